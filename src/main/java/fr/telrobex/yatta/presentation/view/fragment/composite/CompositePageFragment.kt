/*
 * Shows a composite page on the immersive page base, using CompositeSectionsAdapter for its
 * sections. newInstance puts the id, deeplink source and provenance in the arguments, and sets the
 * display name straight on the instance. injectDependencies passes the id read back from those
 * arguments, the deeplink URL and the fragment itself to the Dagger composite module.
 * observeViewModel adds a button-state observer only when the injected view model is a
 * CompositePageViewModel.
 */
package fr.telrobex.yatta.presentation.view.fragment.composite

import android.os.Bundle

import com.bumptech.glide.Glide

import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerCompositePageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.CompositePageModule
import fr.telrobex.yatta.presentation.presenter.composite.CompositePageViewModel
import fr.telrobex.yatta.presentation.view.adapters.composite.CompositeSectionsAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment

class CompositePageFragment : ImmersivePageFragment() {

    override fun getAdapter() = CompositeSectionsAdapter(
        this,
        this,
        true,
      Glide.with(this)
    )

    override fun injectDependencies() {
        DaggerCompositePageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .compositePageModule(CompositePageModule(
                    getStringFromBundle("extra.content.id"),
                    deepLinkUrl,
                    this))
            .build()
            .inject(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Other view model types get only the base observers.
        if (viewModel is CompositePageViewModel) {
            val compositePageViewModel: CompositePageViewModel = viewModel as CompositePageViewModel
            // The emitted state is not read; each emission only reruns the back button setup with
            // lastPage.
            compositePageViewModel.buttonState.observe(viewLifecycleOwner, { state ->
                backImageView.setupAccessAndFocus(lastPage)
            })
        }
    }

    companion object {
        /**
         * Unlike the collection factory, no deeplink flag is written to the arguments.
         */
        fun newInstance(
                compositeId: String?,
                compositeName: String? = null,
                deeplinkUrl: String? = null,
                provenance: String = ""
        ): CompositePageFragment {
            return CompositePageFragment().apply {
                // Unlike the id, the name is set on the instance rather than stored in the
                // arguments bundle, and only when it is not null.
                compositeName?.let {
                    currentPage = compositeName
                    title = compositeName
                }
                arguments = Bundle().apply {
                    putString("extra.content.id", compositeId)
                    putString("extra.source.deeplink", deeplinkUrl)
                    putString("extra.last.page", provenance)
                }
            }
        }
    }
}
