package fr.telrobex.yatta.presentation.view.fragment.search

import fr.telrobex.yatta.presentation.presenter.search.SearchHomeViewModel
import fr.telrobex.yatta.presentation.view.adapters.search.SearchHomeAdapter
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import fr.telrobex.yatta.presentation.internal.YattaApplication

import unnamed.DaggerHomeComponent
import unnamed.HomeModule

class SearchHomeFragment : BaseFragment() {

    override fun injectDependencies() {
        // Injects this fragment from a home graph built on the application component.
        DaggerHomeComponent.builder()
            .homeComponent((requireActivity().application as YattaApplication).appComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun createAdapter(): SearchHomeAdapter {
        val glide = Glide.with(this)
        return SearchHomeAdapter(this, glide)
    }

    override fun onViewCreated(view: View, pSavedInstanceState: Bundle?) {
        super.onViewCreated(view, pSavedInstanceState)
        // Runs on every view creation, so content is requested again whenever the view is
        // recreated; with any other view model type nothing is loaded.
        if (viewModel is SearchHomeViewModel) {
            (viewModel as SearchHomeViewModel).loadContent()
        }
    }
}
