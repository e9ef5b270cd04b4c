/*
 * Category page built on the immersive page base. newInstance puts the category id, deep link and
 * provenance into the arguments. injectDependencies builds a Dagger component from that id and the
 * deep link, and it supplies the view model that categoryPageViewModel casts. initView must bind
 * the lateinit views before onViewCreated shows the button or the description observer fills the
 * synopsis. See-more clicks push a SubcategoryPageFragment, and this page's title is passed to it
 * as provenance.
 */
package fr.telrobex.yatta.presentation.view.fragment.category

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerCategoryPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryPageModule
import fr.telrobex.yatta.presentation.presenter.categories.CategoryPageViewModel
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.category.CategoryPageAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibility
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment

@StabilityInferred(parameters = 0)
class CategoryPageFragment : ImmersivePageFragment() {

    /**
     * The getter casts on every access and throws if the injected view model is not a
     * CategoryPageViewModel.
     */
    private val categoryPageViewModel
        get() = viewModel as CategoryPageViewModel

    override fun getAdapter(): CategoryPageAdapter {
        // Each call builds a new adapter, and its Glide request manager is bound to this
        // fragment's lifecycle.
        return CategoryPageAdapter(this, this, Glide.with(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_category_page, container, false)
    }

    override fun onSeeMoreClick(
        videoSectionType: SectionType,
        sliderTitle: String?,
        seeMoreUrl: String?
    ) {
        // A null URL skips both the tracking call and the navigation; a null slider title is
        // tracked as an empty string.
        seeMoreUrl?.let { url ->
            categoryPageViewModel.notifySeeMoreClick(sliderTitle.orEmpty())
            (activity as MainActivity?)?.replaceFragment(
                SubcategoryPageFragment.newInstance(url, provenance = title),
                true
            )
        }
    }

    override fun injectDependencies() {
        // The tracking component comes from the application, which must be a YattaApplication, and
        // the module is built from the category id argument, the deep link URL and this fragment.
        DaggerCategoryPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .categoryPageModule(
                CategoryPageModule(getStringFromBundle("extra.content.id"), deepLinkUrl, this)
            )
            .build()
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryPageViewModel.trackInterstitialScreen()
        // The share button is hidden on this page.
        shareImageView?.isVisible = false
        showOkooButton()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observed with the view's lifecycle owner, so description updates stop arriving once the
        // view is destroyed.
        categoryPageViewModel.descriptionState.observe(viewLifecycleOwner) { description ->
            setupAccessibility(description.logoDescription)
            showSynopsisText(description.synopsis)
        }
    }

    override fun isToolbarDisplayed() = true

    private lateinit var okooButtonLottieAnimationView: LottieAnimationView
    private lateinit var synopsisTextView: TextView

    override fun initView(view: View) {
        super.initView(view)
        okooButtonLottieAnimationView = view.findViewById(R.id.lottie_anim_view_button_okoo)
        synopsisTextView = view.findViewById(R.id.synopsisTextView)
    }

    private fun showOkooButton() {
        // The button is visible only for the kids category id, although its click listener is
        // attached in every case.
        okooButtonLottieAnimationView.isVisible = isKidsCategory()
        okooButtonLottieAnimationView.setOnClickListener {
            openOkooPromotionPage()
            categoryPageViewModel.sendOkooButtonClick()
        }
    }

    private fun showSynopsisText(synopsis: String?) {
        // Null, empty and whitespace-only synopses all hide the view; for example, "  " hides it.
        if (synopsis.isNullOrBlank()) {
            synopsisTextView.isVisible = false
        } else {
            synopsisTextView.isVisible = true
            synopsisTextView.text = synopsis
        }
    }

    private fun setupAccessibility(contentDescription: String?) {
        // The back button is set up from lastPage before any logo label is applied.
        setupAccessAndFocus(backImageView, lastPage)
        val logo = logoImageView
        // The kids and culture ids each get a fixed logo label, and a non-null description is
        // applied after it, so the description call always runs last.
        when {
            isKidsCategory() -> logo.setupAccessibility("Okoo")
            isCultureCategory() -> logo.setupAccessibility("CultureBox")
        }
        contentDescription?.let { desc -> logo.setupAccessibility(desc) }
        setupAccessAndFocus(backImageView, lastPage)
    }

    /**
     * Compares the category id argument with fixed ids; a missing argument matches neither.
     */
    private fun isKidsCategory() = getStringFromBundle("extra.content.id") == "enfants"
    private fun isCultureCategory() =
        getStringFromBundle("extra.content.id") == "spectacles-et-culture"

    companion object {
        fun newInstance(
            categoryId: String,
            categoryName: String? = null,
            deepLinkUrl: String? = null,
            provenance: String = ""
        ): CategoryPageFragment {
            return CategoryPageFragment().apply {
                // Title and currentPage are set only when a name is given; otherwise they keep the
                // base class values.
                categoryName?.let {
                    this.title = it
                    this.currentPage = it
                }
                val extras = Bundle()
                extras.putString("extra.content.id", categoryId)
                // A null deep link is still stored under its key, and the provenance defaults to
                // an empty string.
                extras.putString("extra.source.deeplink", deepLinkUrl)
                extras.putString("extra.last.page", provenance)
                arguments = extras
            }
        }
    }
}
