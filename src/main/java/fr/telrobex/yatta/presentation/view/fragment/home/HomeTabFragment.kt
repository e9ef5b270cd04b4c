/*
 * Shows the home tab. It picks one of two layouts from the view model and builds a
 * HomeSectionsAdapter whose click and visibility callbacks mostly forward to tracking calls on
 * HomeTabViewModel. It then lets the base PageFragment render the sections. A scroll listener,
 * added in onViewCreated and removed in onDestroyView, adds up the vertical offset, reports it
 * through onHomePageScrollListener and drives slider visibility tracking. LiveData from the view
 * model controls the alert snackbar and the list's top padding. Video deletions are confirmed
 * through a bottom sheet before the caller's callback runs, and "see more" and event banners open
 * other fragments on MainActivity.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import fr.telrobex.yatta.presentation.presenter.snackbar.controller.KidnappingSnackbarController
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import fr.telrobex.yatta.presentation.view.activity.showError
import fr.telrobex.yatta.presentation.view.activity.setPreviousState
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.telrobex.common.domain.HomeEventBanner
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.hasShownAlertSnackbar
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerHomeTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.HomeTabModule
import fr.telrobex.yatta.presentation.presenter.servicepage.HomeTabViewModel
import fr.telrobex.yatta.presentation.presenter.servicepage.SnackBarAlertHomeDisplayState
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.home.HomeSectionsAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.setAccessibilityFocus
import fr.telrobex.yatta.presentation.view.common.listeners.OnDeleteVideoListener
import fr.telrobex.yatta.presentation.view.fragment.account.sections.MyVideosFragment
import fr.telrobex.yatta.presentation.view.fragment.event.EventPageFragment
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog

/**
 * Implements OnDeleteVideoListener so that getAdapter can pass this fragment as the adapter's
 * onDeleteVideoListener.
 */
class HomeTabFragment : PageFragment(), OnDeleteVideoListener {

    /**
     * The same tag is shared by every instance, e.g. "class
     * fr.telrobex.yatta.presentation.view.fragment.home.HomeTabFragment".
     */
    override fun getFragmentTag(): String = this::class.toString()

    /**
     * Casts the base class's viewModel on every read, so any other type held there throws
     * ClassCastException at the first use.
     */
    private val homeTabViewModel: HomeTabViewModel
        get() = viewModel as HomeTabViewModel
    /**
     * Created in onCreate and replaced only by recycleHomePageListener; the same instance must be
     * added and later removed, because removeOnScrollListener matches the object it was given.
     */
    private lateinit var homePageScrollListener: HomePageScrollListener
    private lateinit var homeSectionsAdapter: HomeSectionsAdapter

    private lateinit var homeAlertSnackBarContainer: FrameLayout
    private lateinit var homeAlertSnackBar: SnackBarComponent

    /**
     * Receives the summed vertical scroll offset in pixels on every onScrolled call; the default
     * is a no-op so the listener can always invoke it.
     */
    var onHomePageScrollListener: ((scrollY: Int) -> Unit) = { }

    companion object {
        /**
         * The deep link, which may be null, is stored in the arguments under
         * "extra.source.deeplink", while title and page name are set directly on the new instance.
         */
        fun newInstance(title: String, deepLinkUrl: String?): HomeTabFragment {
            return HomeTabFragment().apply {
                currentPage = "Accueil France.tv"
                this.title = title
                arguments = Bundle().apply {
                    putString("extra.source.deeplink", deepLinkUrl)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, not per view, so its scrollY carries across view
        // recreation unless recycleHomePageListener replaces it.
        homePageScrollListener = HomePageScrollListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both layouts must contain homeAlertSnackbarContainer and homeAlertSnackbar, otherwise
        // findViewById yields null and the assignments in onViewCreated throw.
        return if (homeTabViewModel.isMeaImmersiveAvailable()) {
            inflater.inflate(R.layout.fragment_home_page, container, false)
        } else {
            inflater.inflate(R.layout.fragment_home_page_old, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeTabViewModel.trackInterstitialScreen()
        homeAlertSnackBarContainer = view.findViewById(R.id.homeAlertSnackbarContainer)
        homeAlertSnackBar = view.findViewById(R.id.homeAlertSnackbar)

        // The listener is an inner class holding this fragment; onDestroyView removes it again so
        // the old RecyclerView drops that reference.
        recyclerView.addOnScrollListener(homePageScrollListener)
        (parentFragment as MainFragment?)?.toolbarLogo?.apply {
            setAccessibilityFocus()
            // isAccessibilityHeading only exists from API 28 (P), so older devices just get the
            // focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                isAccessibilityHeading = true
            }
        }
        trackPage()
    }

    override fun trackPage() {
        homeTabViewModel.sendTemplatePage()
    }

    override fun isNavBarVisible() = true
    override fun isToolbarDisplayed() = false

    override fun getAdapter(): SectionsAdapter {
        // Kept in a field because renderSections reads it, so this must run before the first
        // renderSections.
        // the built adapter pages through its see-more listener (no pagination listener) and tells
        // this fragment of deleted videos
        homeSectionsAdapter = HomeSectionsAdapter(
            listener = this,
            requestManager = Glide.with(this),
            seeMoreClickListener = this,
            onBannerClick = ::onBannerClick,
            onUniqueMeaClick = ::onUniqueMeaClick,
            onUniqueMeaVisible = ::onUniqueMeaVisible,
            onMultipleMeaClick = ::onMultipleMeaClick,
            onMultipleMeaVisible = ::onMultipleMeaVisible,
            onImmersiveMeaClick = ::onImmersiveMeaClick,
            onImmersiveMeaVisible = ::onImmersiveMeaVisible,
            onImmersiveCtaMeaVisible = ::onImmersiveMeaCtaVisible,
            onImmersiveCtaMeaClick = ::onImmersiveMeaCtaClick,
            onSliderClick = ::onSliderClicked,
            onDeleteVideoListener = this,
        )
        return homeSectionsAdapter
    }

    override fun renderSections(sections: Collection<Section>) {
        // Computed over the whole collection before super.renderSections, so the adapter already
        // holds the margin flag when it binds the new items.
        val shouldReduceMarginBetweenMeaAndMeaUnique = shouldReduceMarginBetweenMeaAndMeaUnique(sections)
        homeSectionsAdapter.shouldReduceMarginBetweenMeaAndMeaUnique(shouldReduceMarginBetweenMeaAndMeaUnique)
        super.renderSections(sections)
    }

    override fun injectDependencies() {
        DaggerHomeTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .homeTabModule(HomeTabModule(deepLinkUrl, this)).build().inject(this)
    }

    /**
     * Opens MyVideosFragment whatever sliderTitle and seeMoreUrl are, passing the section type as
     * its ordinal, so the receiver depends on the declaration order of SectionType.
     */
    override fun onSeeMoreClick(videoSectionType: SectionType, sliderTitle: String?, seeMoreUrl: String?) {
        (activity as MainActivity?)?.replaceFragment(
            MyVideosFragment.newInstance(videoSectionType.ordinal, currentPage),
            addToBackStack = true
        )
        // Tracking also runs when activity is null and nothing was opened.
        homeTabViewModel.trackSliderSeeMoreClick()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only AlertPresent states act; every other state leaves the snackbar as it was.
        homeTabViewModel.displayStateSnackBar.observe(viewLifecycleOwner) { displayState ->
            if (displayState is SnackBarAlertHomeDisplayState.AlertPresent) {
                handleHomeSnackBar(displayState)
            }
        }
        // true removes the top inset; false pushes the list down by toolbar_height pixels.
        homeTabViewModel.stateMeaImmersive.observe(viewLifecycleOwner) { isFragmentImmersive ->
            recyclerView.setPadding(0, if (isFragmentImmersive) 0 else resources.getDimensionPixelSize(R.dimen.toolbar_height), 0, 0)
        }
    }

    override fun onDetach() {
        (requireActivity() as? MainActivity)?.setPreviousState()
        super.onDetach()
    }

    override fun onDestroy() {
        (requireActivity() as? MainActivity)?.setPreviousState()
        super.onDestroy()
    }

    override fun onDestroyView() {
        recyclerView.removeOnScrollListener(homePageScrollListener)
        super.onDestroyView()
    }

    override fun onDeleteVideo(item: Video, position: Int, origin: SectionType, confirmDelete: () -> Unit) {
        // Origin RECOMMENDATIONS selects RECOMMENDATION_DELETE and the recommendation title; every
        // other origin falls back to DOWNLOAD_DELETE and the resumable-video title.
        val (analyticsTag, bottomSheetTitle) = if (origin == SectionType.RECOMMENDATIONS) {
            (AdditionalPropertiesKeys.RECOMMENDATION_DELETE to R.string.recommendation_video_delete_title)
        } else {
            (AdditionalPropertiesKeys.DOWNLOAD_DELETE to R.string.my_resumable_video_delete_title)
        }

        // The chosen title string is formatted with the video title, and a null title becomes an
        // empty string.
        val bottomDialog = BottomSheetDialog.newInstance(
            targetFragment = this,
            message = getString(bottomSheetTitle, item.title.orEmpty()),
            confirmationText = getString(R.string.my_resumable_video_delete),
            cancelText = getString(R.string.my_resumable_video_cancel)
        ).apply {
            // The deletion itself is left to the caller's confirmDelete; tracking only runs after
            // it returns, so an exception there also skips the click tracking.
            onConfirmationClick = {
                confirmDelete()
                homeTabViewModel.trackDeleteVideoClick(analyticsTag, item, position)
            }
            onCancelClick = {
            }
        }
        // The delete screen is tracked as soon as the sheet is shown, whether or not the user
        // confirms.
        bottomDialog.showDialog()
        homeTabViewModel.trackDeleteVideoScreen(analyticsTag, item.markerPiano)
    }

    /**
     * The error goes through MainActivity; with no attached activity nothing is shown.
     */
    override fun onDeleteVideoError() {
        (activity as MainActivity?)?.showError(getString(R.string.my_resumable_video_delete_error))
    }

    inner class HomePageScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Starts at zero for each new listener and sums dy from then on, which is why
         * recycleHomePageListener resets the offset.
         */
        private var scrollY = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollY += dy

            // Reads the first section to learn whether the list opens with an immersive MEA.
            val firstItem = (recyclerView.adapter as SectionsAdapter).getItem(0)

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // Example: with an immersive first item and last visible position 3 this is true and
            // slider counting starts after it; while position 0 is the last visible one it stays
            // false.
            val isHomeImmersiveFirstItem = lastVisibleItem != 0 && firstItem.type == SectionType.MEA_IMMERSIVE

            onHomePageScrollListener.invoke(scrollY)
            onScrollSliderVisibility(
                recyclerView = recyclerView,
                adapter = recyclerView.adapter as HomeSectionsAdapter,
                action = ::trackSliderVisibility,
                // an immersive first item is not a slider: the count starts after it
                startWithFirstSlider = !isHomeImmersiveFirstItem
            )
        }
    }

    /**
     * Removing the old listener first stops it from still reporting its stale offset beside the
     * new one, whose scrollY restarts at zero.
     */
    fun recycleHomePageListener() {
        recyclerView.removeOnScrollListener(homePageScrollListener)
        homePageScrollListener = HomePageScrollListener()
        recyclerView.addOnScrollListener(homePageScrollListener)
    }

    // True when the first section is a MEA_UNIQUE directly followed by a MEA
    private fun shouldReduceMarginBetweenMeaAndMeaUnique(sections: Collection<Section>): Boolean {
        // Copies the collection into a list so it can be indexed. Example: [MEA_UNIQUE, MEA, …]
        // gives true, while [MEA, MEA_UNIQUE] or a single section gives false.
        val sectionList = sections.toMutableList()
        if (sectionList.size > 1) {
            val firstSection = sectionList[0]
            val nextSectionAfterFirst = sectionList[1]
            if (firstSection.type == SectionType.MEA_UNIQUE && nextSectionAfterFirst.type == SectionType.MEA) {
                return true
            }
        }
        return false
    }

    private fun handleHomeSnackBar(displayState: SnackBarAlertHomeDisplayState.AlertPresent) {
        // Needs the application-wide hasShownAlertSnackbar flag to still be false and a title with
        // non-blank text; this method never sets the flag itself.
        if (!YattaApplication.hasShownAlertSnackbar &&
            displayState.title.isNullOrBlank().not()
        ) {
            val activity = requireActivity()
            if (activity is MainActivity) {
                // A new controller is made for each alert, and validate and cancel both report
                // through the same tracking call, told apart only by the button label passed back.
                KidnappingSnackbarController().displayAlertKidnapping(
                    homeAlertSnackBarContainer,
                    homeAlertSnackBar,
                    displayState.title.orEmpty(),
                    displayState.actionUrl,
                    onValidate = { labelButton -> homeTabViewModel.trackAlertInfoSnackbarClick(labelButton) },
                    onCancel = { labelButton -> homeTabViewModel.trackAlertInfoSnackbarClick(labelButton) }
                )
                // Visibility is tracked right after the display request, and only when the
                // activity is a MainActivity.
                homeTabViewModel.trackAlertInfoSnackbarVisibility()
            }
        }
    }

    private fun onBannerClick(eventBanner: HomeEventBanner) {
        // Opens the event page on the back stack with provenance "accueil", then tracks the
        // banner.
        mainActivity().replaceFragment(EventPageFragment.newInstance(eventBanner.eventId, provenance = "accueil"), true)
        homeTabViewModel.trackEventBanner(eventBanner)
    }

    private fun onImmersiveMeaClick(item: Content, sliderName: String) {
        homeTabViewModel.trackImmersiveMeaClick(item)
        // The click and the CTA click each track their own event and then share
        // handleOnImmersiveMeaClick, so the notify and navigation steps stay the same for both.
        handleOnImmersiveMeaClick(item, sliderName)
    }

    private fun onImmersiveMeaVisible(item: Content) {
        homeTabViewModel.trackImmersiveMeaVisibility(item)
    }

    private fun onImmersiveMeaCtaVisible(item: Content, ctaTitle: String) {
        homeTabViewModel.trackImmersiveMeaCtaVisible(item, ctaTitle)
    }

    private fun onImmersiveMeaCtaClick(item: Content, sliderName: String, ctaTitle: String) {
        homeTabViewModel.trackImmersiveMeaCtaClick(item, ctaTitle)
        handleOnImmersiveMeaClick(item, sliderName)
    }

    private fun handleOnImmersiveMeaClick(item: Content, sliderName: String) {
        // MEA clicks always report position 0 and a null last argument, and processClick gets the
        // literal origin "MEA_IMMERSIVE".
        homeTabViewModel.notifyClick(item, 0, sliderName, null)
        recyclerView.adapter as HomeSectionsAdapter
        processClick(item, currentPage, "MEA_IMMERSIVE")
    }

    private fun onUniqueMeaClick(item: Content, sliderName: String) {
        homeTabViewModel.trackUniqueMeaClick(item)
        homeTabViewModel.notifyClick(item, 0, sliderName, null)
        // Same order as the immersive path (track, notify with position 0, then process), but with
        // origin "MEA_UNIQUE".
        processClick(item, currentPage, "MEA_UNIQUE")
    }

    private fun onUniqueMeaVisible(item: Content) {
        homeTabViewModel.trackUniqueMeaVisibility(item)
    }

    private fun onMultipleMeaVisible() {
        homeTabViewModel.trackMultipleMeaVisibility()
    }

    private fun onMultipleMeaClick(item: Content) {
        // Multiple MEA clicks are only tracked; this fragment starts no navigation for them.
        homeTabViewModel.trackMultipleMeaClick(item)
    }

    /**
     * Passed as the action of onScrollSliderVisibility and called with each slider section that
     * the scroll check reports.
     */
    private fun trackSliderVisibility(slider: Section) {
        homeTabViewModel.trackSliderVisibility(slider)
    }

    private fun onSliderClicked(slide: Section, item: Content, position: Int) {
        // Slider clicks are only tracked here, with the slider, the item and its position.
        homeTabViewModel.trackSliderClick(slide, item, position)
    }
}
