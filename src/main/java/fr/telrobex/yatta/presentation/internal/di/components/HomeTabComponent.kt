/*
 * Graph entry that injects the dependencies of a HomeTabFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.HomeTabFragment

interface HomeTabComponent {
    fun inject(homeTabFragment: HomeTabFragment)
}
