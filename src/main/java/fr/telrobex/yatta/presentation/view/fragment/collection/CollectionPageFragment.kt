/*
 * Shows a collection page on top of the shared immersive page base. newInstance stores the
 * collection id, deeplink source, deeplink flag and provenance in the arguments bundle, and
 * injectDependencies reads the id back under the same key to build the Dagger collection
 * component. onViewCreated binds the subtitle and description views, and observeViewModel then
 * watches the collection state, filling those views and the current page name once the state is
 * Present.
 */
package fr.telrobex.yatta.presentation.view.fragment.collection

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide

import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerCollectionComponent
import fr.telrobex.yatta.presentation.internal.di.modules.CollectionModule
import fr.telrobex.yatta.presentation.presenter.collection.CollectionPageViewModel
import fr.telrobex.yatta.presentation.presenter.collection.CollectionState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.adapters.collection.CollectionSectionsAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment

/**
 * newInstance always calls this with no argument, so on that path getPresenter returns null.
 */
class CollectionPageFragment(
        private val presenter: Presenter? = null
) : ImmersivePageFragment() {

    /**
     * Lateinit and assigned in onViewCreated; renderCollection writes to both, so they must be
     * bound before the first Present state is delivered.
     */
    private lateinit var descriptionTextView: TextView
    private lateinit var subtitleTextView: TextView

    override fun getPresenter(): Presenter? = presenter

    /**
     * Built from the class reference's string form, so every instance shares the same tag.
     */
    override fun getFragmentTag(): String = CollectionPageFragment::class.toString()

    /**
     * Cast on each access, so it throws a ClassCastException if the injected view model is not a
     * CollectionPageViewModel.
     */
    private val collectionPageViewModel: CollectionPageViewModel
        get() = viewModel as CollectionPageViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectionPageViewModel.trackInterstitialScreen()
        subtitleTextView = view.findViewById(R.id.subtitleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        // The top gradient view is forced visible on this page.
        val clearView: View = view.findViewById(R.id.backgroundGradientTopView)
        clearView.visibility = View.VISIBLE
    }

    override fun observeViewModel() {
        super.observeViewModel()
        renderCollection()
    }

    private fun renderCollection() {
        collectionPageViewModel.collectionState.observe(viewLifecycleOwner, { state ->
            backImageView.setupAccessAndFocus(lastPage)
            // Any other state leaves the subtitle, description and current page as they were.
            if (state is CollectionState.Present) {
                subtitleTextView.text = state.subTitle
                subtitleTextView.visibility = View.VISIBLE

                descriptionTextView.text = state.description
                descriptionTextView.visibility = View.VISIBLE

                // The collection title becomes the current page name.
                currentPage = state.title
            }
        })
    }

    override fun getAdapter() = CollectionSectionsAdapter(
            this,
            this,
            true,
            Glide.with(this)
    )

    override fun injectDependencies() {
        DaggerCollectionComponent.builder()
                .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
                .collectionModule(CollectionModule(getStringFromBundle("extra.content.id"), this, deepLinkUrl))
                .build()
                .inject(this)
    }

    companion object {
        /**
         * A null collectionId is stored as null, and provenance is stored under the last-page key
         * with an empty default.
         */
        fun newInstance(
                collectionId: String?,
                provenance: String = "",
                deeplinkUrl: String? = null,
                isFromDeeplink: Boolean = false
        ): CollectionPageFragment {
            return CollectionPageFragment().apply {
                arguments = Bundle().apply {
                    putString("extra.content.id", collectionId)
                    putString("extra.source.deeplink", deeplinkUrl)
                    putBoolean("extra.bool.deeplink", isFromDeeplink)
                    putString("extra.last.page", provenance)
                }
            }
        }
    }
}
