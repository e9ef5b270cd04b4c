/*
 * Shows search results as a page fragment with no toolbar, drawing its sections through a results
 * adapter that loads images with Glide. The dependency graph is built from the application's
 * tracking component, and callers hand a query in through setQuery, which passes it on to the view
 * model.
 */
package fr.telrobex.yatta.presentation.view.fragment.search

import fr.telrobex.yatta.presentation.presenter.search.SearchResultsViewModel
import fr.telrobex.yatta.presentation.view.adapters.search.SearchResultsAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment
import com.bumptech.glide.Glide
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerSearchResultsComponent
import fr.telrobex.yatta.presentation.internal.di.modules.SearchResultsModule

class SearchResultsPageFragment : PageFragment() {

    override fun injectDependencies() {
        DaggerSearchResultsComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .searchResultsModule(SearchResultsModule(this))
            .build()
            .inject(this)
    }

    override fun isToolbarDisplayed(): Boolean {
        return false
    }

    override fun getAdapter(): SectionsAdapter {
        val glide = Glide.with(this)
        return SearchResultsAdapter(this, glide)
    }

    /**
     * The as? cast turns this into a no-op when the view model is not a SearchResultsViewModel. In
     * that case the query is dropped, not kept for later.
     */
    fun setQuery(query: String) {
        (viewModel as? SearchResultsViewModel)?.searchForQuery(query)
    }
}
