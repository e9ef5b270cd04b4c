/*
 * Graph entry that injects the dependencies a SubcategoryPageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.category.SubcategoryPageFragment

interface SubcategoryPageComponent {
    fun inject(subcategoryPageFragment: SubcategoryPageFragment)
}
