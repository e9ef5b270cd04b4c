package fr.telrobex.yatta.presentation.view.fragment.search

import fr.telrobex.yatta.presentation.presenter.search.SearchResultsViewModel
import fr.telrobex.yatta.presentation.view.adapters.search.SearchResultsAdapter
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import com.bumptech.glide.Glide
import fr.telrobex.yatta.presentation.internal.YattaApplication

import unnamed.DaggerSearchComponent
import unnamed.SearchModule

class SearchResultsPageFragment : BaseFragment() {

    /**
     * If the view model is not a SearchResultsViewModel, a refresh does nothing.
     */
    override fun onRefresh() {
        (viewModel as? SearchResultsViewModel)?.refresh()
    }

    override fun injectDependencies() {
        DaggerSearchComponent.builder()
            .activityComponent((requireActivity().application as YattaApplication).appComponent)
            .searchModule(SearchModule(this))
            .build()
            .inject(this)
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun createAdapter(): SearchResultsAdapter {
        val glide = Glide.with(this)
        return SearchResultsAdapter(this, glide)
    }

    /**
     * Forwards the query unchanged, an empty string included; nothing happens when the view model
     * has another type.
     */
    fun submitQuery(query: String) {
        (viewModel as? SearchResultsViewModel)?.search(query)
    }
}
