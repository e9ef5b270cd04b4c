/*
 * Graph entry that injects the dependencies a SeeAllDeepPageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment

interface SeeAllDeepPageComponent {
    fun inject(seeAllDeepPageFragment: SeeAllDeepPageFragment)
}
