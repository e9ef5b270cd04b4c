/*
 * Graph entry with two inject overloads, one for CompositePageFragment and one for
 * ImmersiveCompositePageFragment, picked by the argument's static type.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.composite.CompositePageFragment
import fr.telrobex.yatta.presentation.view.fragment.composite.ImmersiveCompositePageFragment

interface CompositePageComponent {
    fun inject(compositePageFragment: CompositePageFragment)

    fun inject(immersiveCompositePageFragment: ImmersiveCompositePageFragment)
}
