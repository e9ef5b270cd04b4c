/*
 * Shows the search home screen as a page fragment with no toolbar. It builds its own dependency
 * graph from the application's tracking component, gives the page a search home sections adapter
 * that loads images through Glide, and asks the view model to fetch the page once the view exists.
 */
package fr.telrobex.yatta.presentation.view.fragment.search

import fr.telrobex.yatta.presentation.presenter.search.SearchHomeViewModel
import fr.telrobex.yatta.presentation.view.adapters.search.SearchHomeAdapter
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerSearchHomeComponent
import fr.telrobex.yatta.presentation.internal.di.modules.SearchHomeModule

class SearchHomeFragment : PageFragment() {

    override fun injectDependencies() {
        // Injects this fragment from the search home graph built on the application's tracking component.
        DaggerSearchHomeComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .searchHomeModule(SearchHomeModule(this))
            .build()
            .inject(this)
    }

    override fun isToolbarDisplayed(): Boolean {
        return false
    }

    override fun getAdapter(): SectionsAdapter {
        // Glide is bound to this fragment, so the adapter's image requests follow the fragment's
        // lifecycle.
        val glide = Glide.with(this)
        return SearchHomeAdapter(this, glide)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch runs only when the injected view model is a SearchHomeViewModel. It runs on
        // every view creation, so a view recreated from the back stack fetches again.
        if (viewModel is SearchHomeViewModel) {
            (viewModel as SearchHomeViewModel).fetchPage()
        }
    }
}
