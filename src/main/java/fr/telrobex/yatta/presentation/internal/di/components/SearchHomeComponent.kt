/*
 * Graph entry that injects the dependencies of a SearchHomeFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.search.SearchHomeFragment

interface SearchHomeComponent {
    fun inject(searchHomeFragment: SearchHomeFragment)
}
