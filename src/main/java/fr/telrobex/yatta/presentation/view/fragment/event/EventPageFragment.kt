/*
 * Shows an event page: a list of sections under a header with a subtitle, a description, an
 * optional countdown and a Compose call-to-action bar for lives, results and program. Dagger
 * injects the view models, using the content id, deep link and fragment. LiveData from
 * EventPageViewModel is copied either into two Compose state holders that the call-to-action bar
 * reads, or straight into the text views. Content, slider and see-more clicks are tracked through
 * the view model before navigation goes through MainActivity.replaceFragment. Downloads go through
 * VideoDownloadViewModel, which can send the user to ExplainAccountActivity and resume the
 * download when it returns.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.compose.CtaConfig
import fr.telrobex.yatta.design.compose.CtaLiveProgramContainer
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.EventMarkerCacheModuleFactory
import fr.telrobex.yatta.presentation.internal.di.components.DaggerEventPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.EventPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadState
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper
import fr.telrobex.yatta.presentation.presenter.event.EventPageViewModel
import fr.telrobex.yatta.presentation.presenter.event.MetaDataState
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.event.EventSectionsAdapter
import fr.telrobex.yatta.presentation.view.common.ContentDescriptionHelper
import fr.telrobex.yatta.presentation.view.common.ContentPageType
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.fragment.content.ContentPageFragment
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment
import fr.telrobex.yatta.presentation.view.fragment.result.ResultsPageFragment

class EventPageFragment : ImmersivePageFragment(), NewOnSeeMoreClickListener {

    private var contentDescriptionHelper: ContentDescriptionHelper? = null

    private lateinit var composeViewCounter: ComposeView
    private lateinit var subtitleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var guidelineTop: Guideline

    /**
     * Only the OneLive and MultipleLives states assign this, and it is invoked from the live
     * button, so reading it before either state arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSeeLiveClick: () -> Unit

    /**
     * Compose state read inside the call-to-action content, so each write from an observer
     * recomposes the bar; 2 stands for "several lives", not an exact count.
     */
    private val livesCount = mutableStateOf(0)
    private val isProgramEnable = mutableStateOf(false)

    /**
     * Left public and lateinit because Dagger fills it in field injection during inject(this); it
     * must be set before onViewCreated runs observeDownloadIconState.
     */
    lateinit var videoDownloadViewModel: VideoDownloadViewModel

    /**
     * Binds the header views and always shows the top gradient; the content description helper is
     * created only when a context is attached.
     */
    override fun initView(view: View) {
        super.initView(view)
        composeViewCounter = view.findViewById(R.id.composeViewCounter)
        subtitleTextView = view.findViewById(R.id.subtitleTextView)
        guidelineTop = view.findViewById(R.id.guidelineTop)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        view.findViewById<View>(R.id.backgroundGradientTopView).visibility = View.VISIBLE
        context?.let {
            contentDescriptionHelper = ContentDescriptionHelper(it)
        }
    }

    /**
     * Order matters here: download observation needs the injected download view model, and the
     * call-to-action content and counter observer need the views bound in initView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventPageViewModel.trackInterstitialScreen()
        observeDownloadIconState()
        // hasSportResults is evaluated when the content composes; it is not Compose state, so
        // later changes to it do not recompose the bar.
        composeViewCTA?.setContent {
            CtaLiveProgramContainer(
                livesCount = livesCount.value,
                ctaConfig = CtaConfig(
                    isResultEnable = eventPageViewModel.hasSportResults(contentId),
                    isProgramEnable = isProgramEnable.value,
                    iconCtaPrimary = R.drawable.ic_cta_trophy
                ),
                onClickLiveButton = {
                    eventPageViewModel.trackLiveClick(provenance)
                    onSeeLiveClick.invoke()
                },
                onClickResultButton = {
                    eventPageViewModel.trackResultsClick()
                    openResultsPage()
                },
                onClickProgramButton = {
                    eventPageViewModel.trackEpgProgramClick(provenance)
                    openEventEpgFragment(
                        id = contentId,
                        label = title,
                        provenance = provenance
                    )
                },
            )
        }
        // Starts the load whose outcome arrives through counterOlympicState below.
        eventPageViewModel.getOlympicsData()
        // This observer is bound to viewLifecycleOwner, like the observers in
        // observeViewModel.
        eventPageViewModel.counterOlympicState.observe(viewLifecycleOwner) { state ->
            if (state.isSuccess) {
                // A successful state that is not activated, or any other content id, falls to the
                // else branch and hides the counter.
                when {
                    // The countdown is only shown on the Olympics event page
                    state.activated && contentId == "sport_les-jeux-olympiques" -> {
                        composeViewCounter.visibility = View.VISIBLE
                        if (!FtvUtils.isTablet()) {
                            // setGuidelinePercent places the guideline at that fraction of the
                            // parent height: 0.55f on phones and 0.12f on tablets, each paired
                            // with its own counter composable.
                            guidelineTop.setGuidelinePercent(0.55f)

                            composeViewCounter.setContent {
                                EventPageCounterLambda1()
                            }
                        } else {
                            guidelineTop.setGuidelinePercent(0.12f)

                            composeViewCounter.setContent {
                                EventPageCounterLambda2()
                            }
                        }
                    }

                    else -> composeViewCounter.visibility = View.GONE
                }
            } else {
                // An empty error is not logged, but the counter is hidden either way.
                if (state.error.isNotEmpty()) {
                    Log.e("errorRemoteConfig", state.error)
                }
                composeViewCounter.visibility = View.GONE
            }
        }
        // Registered after the adapter exists, because the listener captures recyclerView.adapter
        // once at this point.
        addOnScrollListener()
    }

    /**
     * Casts the view model held by the base fragment on each access; any other view model type
     * throws ClassCastException.
     */
    private val eventPageViewModel: EventPageViewModel
        get() = viewModel as EventPageViewModel

    /**
     * Glide.with(this) ties image loading to this fragment's lifecycle; slider clicks come back
     * through the onSliderClicked reference.
     */
    override fun getAdapter() = EventSectionsAdapter(
        this,
        this,
        ::onSliderClicked,
        requestManager = Glide.with(this)
    )

    /**
     * contentId is read lazily from the arguments here, so the bundle built in newInstance must be
     * in place before injection.
     */
    override fun injectDependencies() {
        DaggerEventPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .eventMarkerCacheComponent(EventMarkerCacheModuleFactory.component)
            .eventPageModule(EventPageModule(contentId, deepLinkUrl, this))
            .videoDownloadVideoModule(VideoDownloadVideoModule(this)).build().inject(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        eventPageViewModel.liveButtonState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Absent resets the count but leaves the previous click action in place; with a
                // count of 0 the bar can decide not to offer it.
                EventButtonHelper.LiveButtonState.Absent -> {
                    livesCount.value = 0
                }

                is EventButtonHelper.LiveButtonState.OneLive -> {
                    livesCount.value = 1
                    // The lambda captures this state's video, so a later OneLive emission replaces
                    // it with the new one.
                    onSeeLiveClick =
                        { processClick(state.video) }
                }

                is EventButtonHelper.LiveButtonState.MultipleLives -> {
                    livesCount.value = 2
                    onSeeLiveClick = { navigateToMultipleLives() }
                }
            }
        }
        // Any state other than Present turns the program button off.
        eventPageViewModel.epgProgramButtonState.observe(viewLifecycleOwner) { state ->
            isProgramEnable.value = state is EventButtonHelper.EpgProgramButtonState.Present
        }
        eventPageViewModel.metaDataState.observe(viewLifecycleOwner) { metaData ->
            updateMetaData(metaData)
        }
    }

    /**
     * Tracks the first slider when the page is ready, because the scroll listener only reports
     * sliders once the user scrolls.
     */
    override fun onPageReady() = trackFirstSlider()

    override fun onSeeMoreClick(section: Section, sliderTitle: String?) {
        // Tracking runs before the type check, so LIVE sections are tracked too; a null title
        // becomes an empty string.
        eventPageViewModel.trackSeeAllClickWithHighlight(sliderTitle.orEmpty())
        // LIVE sections open the live content page instead of the generic see-all page.
        if (section.type == SectionType.LIVE) {
            navigateToMultipleLives()
            return
        }
        navigateToSeeAllDeepPageFragment(section, sliderTitle.orEmpty())
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored entirely: nothing is tracked and nothing is opened.
        content?.let {
            eventPageViewModel.notifyClick(
                content = it,
                contentPosition = contentPosition,
                sliderName = playlistName,
                zoneProvenance = zoneProvenance
            )
            processClick(it, lastPage)
        }
    }

    override fun onIconDownloadClick(video: Video, isExpired: Boolean) {
        iconDownloadClick(video, isExpired, videoDownloadViewModel)
    }

    private fun updateMetaData(meta: MetaDataState) {
        // Present shows the subtitle and channel logo and hides a null or blank description; any
        // other state hides both text views but leaves the logo as it was.
        if (meta is MetaDataState.Present) {
            subtitleTextView.visibility = View.VISIBLE
            subtitleTextView.text = meta.subTitle
            channelLogo?.visibility = View.VISIBLE
            if (meta.description.isNullOrBlank()) {
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = meta.description
            }
        } else {
            subtitleTextView.visibility = View.GONE
            descriptionTextView.visibility = View.GONE
        }
    }

    /**
     * The tag is derived from the class, so every instance of this fragment shares the same tag.
     */
    override fun getFragmentTag() = EventPageFragment::class.toString()

    /**
     * Read from the arguments once, on first access.
     */
    private val contentId: String by lazy { getStringFromBundle("extra.content.id") }

    /**
     * Rebuilt on every access from the current title; with a blank provenance extra the result is
     * just "evenement::" plus the slugified title, with no trailing separator.
     */
    private val provenance: String
        get() = buildString {
            append("evenement")
            append("::")
            append(FtvTextUtils.slugify(title))
            if (getStringFromBundle("extra.provenance.page").isNotBlank()) {
                append("::")
                append(getStringFromBundle("extra.provenance.page"))
            }
        }

    /**
     * The section supplies the link and headline id; the program name comes from the bundle extra
     * "EXTRA_PROGRAM_NAME".
     */
    private fun navigateToSeeAllDeepPageFragment(section: Section, sectionName: String) {
        (activity as? MainActivity)?.replaceFragment(
            fragment = SeeAllDeepPageFragment.newInstance(
                section.link,
                sectionName,
                getStringFromBundle("EXTRA_PROGRAM_NAME"),
                true,
                lastPage,
                DeepPageType.Sections(section.headlineId)
            ),
            true
        )
    }

    // region Scroll & Analytics
    private fun addOnScrollListener() {
        // Captured once, so an adapter swapped in later is not seen by this listener.
        val adapter = recyclerView.adapter

        // On every scroll change, passes the new vertical offset to handleScroll and re-checks
        // which sliders are visible, casting the captured adapter to EventSectionsAdapter.
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            handleScroll(scrollY)
            adapter?.let { sectionAdapter ->
                onScrollSliderVisibility(recyclerView, sectionAdapter as EventSectionsAdapter, {
                    onSliderVisible(it)
                }, false)
            }
        })
    }

    private fun trackFirstSlider() {
        // Guards against a missing or empty adapter before reading item 0.
        if (recyclerView.adapter != null && recyclerView.adapter!!.itemCount > 0) {
            val adapter = recyclerView.adapter as EventSectionsAdapter
            onSliderVisible(adapter.getItem(0))
        }
    }

    private fun onSliderVisible(item: Section) = eventPageViewModel.trackVisibleSlider(item)

    /**
     * Positions are sent one-based: index 0 is tracked as position 1.
     */
    private fun onSliderClicked(section: Section, content: Content, index: Int) {
        eventPageViewModel.trackSliderClick(
            slider = section,
            content = content,
            position = index + 1
        )
    }
    // endregion

    private fun navigateToMultipleLives() {
        (activity as? MainActivity)?.replaceFragment(
            ContentPageFragment.newInstance(
                path = contentId,
                contentType = ContentPageType.LIVE,
                provenance = provenance,
                originTitle = title,
            ), true
        )
    }

    /**
     * Unlike the other navigations here, this one passes false as the second replaceFragment
     * argument.
     */
    private fun openResultsPage() {
        mainActivity().replaceFragment(fragment = ResultsPageFragment.newInstance(), false)
    }

    // Resumes the pending download once the user is back from the connection flow
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 13
                || result.resultCode == 12
            ) {
                // The video is not carried through the intent; it is read back from the
                // UserNotConnected state that made redirectToConnectionPage launch this request,
                // so that state must still be current when the result arrives; any other state
                // resumes nothing.
                val videoToDownload = videoDownloadViewModel.state.value as? VideoDownloadState.UserNotConnected
                // Any result code other than 13 or 12 resumes nothing.
                videoToDownload?.let { videoDownloadViewModel.downloadThisVideo(it.video, requireContext()) }
            }
        }

    private fun observeDownloadIconState() {
        // Cast without a check, so the section adapter must be an EventSectionsAdapter.
        val adapter = getSectionAdapter() as EventSectionsAdapter
        // Called before the observer is attached, so the download states feeding state.value are
        // being collected.
        videoDownloadViewModel.triggerObserveDownloadState(viewLifecycleOwner)
        videoDownloadViewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is VideoDownloadState.UserNotConnected -> {
                    // Each UserNotConnected emission launches the account activity again.
                    redirectToConnectionPage()
                }

                is VideoDownloadState.UpdateDownloadVideo -> {
                    adapter.notifyAdapterWithUpdatedVideo(state)
                }

                else -> {}
            }
        }
    }

    private fun redirectToConnectionPage() {
        // The extras set here are all the launched activity receives; the video stays in the view
        // model state.
        val intent = Intent(requireContext(), ExplainAccountActivity::class.java)
        intent.putExtra(
            "loginActivity.persistRequest", -1
        )
        intent.putExtra("need_login", "download")
        resultLauncher.launch(intent)
    }

    companion object {
        /**
         * The bundle keys match those read by contentId and provenance; a null eventName leaves
         * title and currentPage at their defaults, and the default empty provenance drops the last
         * provenance segment.
         */
        fun newInstance(
            eventId: String?,
            eventName: String? = null,
            deeplinkUrl: String? = null,
            provenance: String = "",
        ): EventPageFragment {
            return EventPageFragment().apply {
                eventName?.let {
                    title = it
                    currentPage = it
                }
                arguments = Bundle().apply {
                    putString("extra.content.id", eventId)
                    putString("extra.source.deeplink", deeplinkUrl)
                    putString("extra.provenance.page", provenance)
                }
            }
        }
    }
}
