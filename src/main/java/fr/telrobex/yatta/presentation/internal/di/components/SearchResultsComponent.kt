/*
 * Graph entry that injects the dependencies declared by a SearchResultsPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.search.SearchResultsPageFragment

interface SearchResultsComponent {
    fun inject(searchResultsPageFragment: SearchResultsPageFragment)
}
