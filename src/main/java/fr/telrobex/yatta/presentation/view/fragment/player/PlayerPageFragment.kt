/*
 * Shows one video page: the player, its metadata and description, the live and replay sliders or
 * two-tab pagers, and the login, unavailable-video and offline variants. onCreate builds the view
 * model through Dagger from the fragment arguments, onViewCreated binds the views, creates the
 * adapters and asks for the page, and onActivityCreated starts observing displayState. Each
 * display state goes to onStateChanged, which picks the flipper children, starts or locks the
 * player and calls configurePlayerPage; that method subscribes to the secondary LiveData for
 * pagers, sliders, bookmarks and downloads. View and adapter fields are nullable, set from
 * onViewCreated on and nulled again in onDestroyView through clearContent.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import fr.telrobex.yatta.navigation.AppNavigationScreen
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.get
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import fr.telrobex.yatta.presentation.view.activity.onUpdateMyList
import fr.telrobex.yatta.presentation.view.activity.removePlayerPageFragmentFromBackStack
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentOnAttachListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

import fr.telrobex.common.data.exceptions.PlayerPageStateException
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.extensions.isInPictureInPictureModeCompat
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PlayerPianoParams
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.DownloadButton
import fr.telrobex.yatta.design.molecule.description.ParagraphLayout
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.internal.exception.UserNotConnectedException
import fr.telrobex.yatta.domain.offline.OfflineState
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.utils.VideoUtils
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerPlayerPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerPageModule
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel
import fr.telrobex.yatta.presentation.presenter.player.OfflineTutorialState
import fr.telrobex.yatta.presentation.presenter.player.PlayerLiveSliderState
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel
import fr.telrobex.yatta.presentation.presenter.player.PlayerPagersState
import fr.telrobex.yatta.presentation.presenter.player.PlayerReplaySlidersState
import fr.telrobex.yatta.presentation.presenter.player.PlayerSliderTabletLandscapeState
import fr.telrobex.yatta.presentation.presenter.player.PlayerSliderTabletPortraitState
import fr.telrobex.yatta.presentation.presenter.player.PromotionDisplayState
import fr.telrobex.yatta.presentation.presenter.player.UserActionDownloadState
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.ContentDescriptionHelper
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.common.extensions.isPortrait
import fr.telrobex.yatta.presentation.view.common.extensions.isTablet
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.views.YattaNestedHorizontalRecyclerView
import fr.telrobex.yatta.presentation.view.fragment.result.ResultsPageFragment
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog
import fr.telrobex.yatta.presentation.view.views.dialog.LoginNeededDialog
import fr.telrobex.yatta.presentation.view.views.home.BackButtonHandlerInterface
import fr.telrobex.yatta.presentation.view.views.home.OnBackClickListener
import fr.telrobex.yatta.presentation.view.views.player.PlayerMetadataView
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView
import fr.telrobex.yatta.presentation.view.views.player.SliderTabs
import fr.telrobex.yatta.presentation.view.views.tutorial.OfflineTutorialView

/**
 * Receives slider item clicks through OnItemContentClickListener, and back presses through
 * OnBackClickListener, where back only leaves player fullscreen. Login, download and share flows
 * leave the page through startActivityForResult and come back through onActivityResult.
 */
class PlayerPageFragment : BaseFragment(), OnItemContentClickListener, OnBackClickListener {

    /**
     * Set by injectDependencies during onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PlayerPageViewModel
    lateinit var offLineViewModel: OffLineViewModel
    /**
     * Holds the label of the last success state. It becomes the toolbar title and the provenance
     * passed to the next player page. It is empty until the first success state arrives.
     */
    var programTitle: String = ""
        private set
    /**
     * Lazy, so every call gets the same Runnable instance. removeCallbacks in setTimerForRefresh
     * and onDestroyView can only cancel a pending post when it is given that same instance.
     */
    private val refreshRunnable: Runnable by lazy { newRefreshRunnable() }
    /**
     * Checks isRemoving and isAdded before it builds the dialog, because a posted Runnable can run
     * after the fragment has started leaving. getString and showing a dialog need an attached
     * fragment.
     */
    private val popupLoginRunnable: Runnable = Runnable {
        if (!this.isRemoving && isAdded) {
            val message = getString(R.string.dialog_resume_video_message)
            LoginNeededDialog.newInstance(
                message, this, viewModel.getProvenancePage(),
                viewModel.currentVideo()?.programPath, viewModel.currentVideo()?.title
            )
                .showDialog()
        }
    }

    /**
     * The page flipper switches between loading, content and error. The player flipper, further
     * down, switches between video, login needed and unavailable video. onStateChanged sets both.
     */
    private var playerPageViewFlipper: ViewFlipper? = null
    private var playerViewFlipper: ViewFlipper? = null
    /**
     * Not part of the inflated layout. configurePlayerMetadataView builds a new instance and puts
     * it into playerMetadataViewContainer each time it runs.
     */
    private var playerMetadataView: PlayerMetadataView? = null
    private var playerMetadataViewContainer: FrameLayout? = null
    private var loginNeededView: LoginNeededView? = null

    private var offlineTutorialView: OfflineTutorialView? = null

    private var playerReplayRecyclerview: RecyclerView? = null
    private var playerLiveRecyclerview: RecyclerView? = null

    private var toolbar: Toolbar? = null
    private var toolbarTitleTextView: TextView? = null
    private var retryButton: AppCompatButton? = null

    private var playerView: PlayerVideoView? = null

    private var descriptionParagraph: ParagraphLayout? = null

    private var presenter: Presenter? = null

    private var playerSliderTabsForLandscape: SliderTabs? = null

    private var playerViewPagerForLandscape: ViewPager2? = null
    private var playerLiveRecyclerviewForLandscape: YattaNestedHorizontalRecyclerView? = null
    private var playerReplayRecyclerviewForLandscape: YattaNestedHorizontalRecyclerView? = null
    private var replayGuideline: Guideline? = null

    private var playerViewPager: ViewPager2? = null

    /**
     * Portrait and landscape pagers each get their own adapter, because a ViewPager2 keeps the
     * adapter it is given. Both adapters receive the same playlists in configurePagers.
     */
    private var pagerAdapter: PlayerPagerAdapter? = null
    private var pagerAdapterForLandscape: PlayerPagerAdapter? = null
    /**
     * Shared by the portrait replay list, the landscape replay list and the grid shown on live
     * pages. setList therefore updates every list that has this adapter attached.
     */
    private var sliderReplayAdapter: PlayerSliderAdapter? = null
    private var sliderTabletAdapter: PlayerReplayTabletSliderAdapter? = null
    private var sliderTabletRecommendationAdapter: PlayerReplayTabletRecommendationSliderAdapter? =
        null
    private var sliderLiveAdapter: PlayerSliderAdapter? = null
    private var backButtonHandler: BackButtonHandlerInterface? = null
    private var playerPageContainer: ConstraintLayout? = null
    private var descriptionContainer: ConstraintLayout? = null
    private var offlineTutorialViewContainer: FrameLayout? = null
    private var unavailableVideoImageView: ImageView? = null
    private var playerDownloadImageView: DownloadButton? = null
    private var playerReplayWhenPlayerIsLiveRecyclerview: YattaNestedHorizontalRecyclerView? = null
    private var playerReplayRecommendationRecyclerview: YattaNestedHorizontalRecyclerView? = null

    /**
     * Registered with LocalBroadcastManager in onActivityCreated and unregistered in clearContent.
     * It resumes playback when the campaign or form UI closes.
     */
    private var lorroviaReceiver: BroadcastReceiver? = null
    /**
     * Kept so onDestroyView can hand the exact same instance to removeFragmentOnAttachListener.
     */
    private var lorroviaAttachListener: FragmentOnAttachListener? = null

    private var playerSliderTabs: SliderTabs? = null

    /**
     * Created in onAttach, before onCreateOptionsMenu reads it for the share item's content
     * description.
     */
    private lateinit var contentDescriptionHelper: ContentDescriptionHelper

    private var seeEpgProgramButtonCompose: ComposeView? = null

    private var ctaRugbyWorldCupCompose: ComposeView? = null

    override fun getPresenter(): Presenter? {
        return presenter
    }

    /**
     * KClass.toString yields "class " plus the qualified name, for example "class
     * fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment".
     */
    override fun getFragmentTag(): String {
        return PlayerPageFragment::class.toString()
    }

    /**
     * The host only gets back-press callbacks when it implements BackButtonHandlerInterface. The
     * safe cast skips registration for other hosts. setBackgroundContainer casts the activity to
     * MainActivity and throws ClassCastException for any other activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        contentDescriptionHelper = ContentDescriptionHelper(context)
        backButtonHandler = context as? BackButtonHandlerInterface
        backButtonHandler?.let { listener ->
            listener.addBackClickListener(this)
        }
        setBackgroundContainer()
    }

    /**
     * setHasOptionsMenu(true) makes the fragment receive onCreateOptionsMenu for the share item.
     * Injection has to run here, before onViewCreated calls viewModel.getPlayerPage. It reads the
     * arguments, so the fragment must be built through newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        injectDependencies()
    }

    /**
     * Looks up every view by id in the inflated page. findViewById returns null for an id that is
     * not in the inflated layout, so such fields stay null, and each later use goes through ?. and
     * skips them.
     */
    private fun initView(view: View) {
        playerReplayRecyclerview = view.findViewById(R.id.playerReplayRecyclerview)
        playerLiveRecyclerview = view.findViewById(R.id.playerLiveRecyclerview)
        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitleTextView = view.findViewById(R.id.textview_toolbar_title)
        retryButton = view.findViewById(R.id.button_retry)
        playerView = view.findViewById(R.id.playerView)
        playerSliderTabsForLandscape = view.findViewById(R.id.playerSliderTabsForLandscape)
        playerViewPagerForLandscape = view.findViewById(R.id.playerViewPagerForLandscape)
        playerLiveRecyclerviewForLandscape =
            view.findViewById(R.id.playerLiveRecyclerviewForLandscape)
        playerReplayRecyclerviewForLandscape =
            view.findViewById(R.id.playerReplayRecyclerviewForLandscape)
        replayGuideline = view.findViewById(R.id.replayGuideline)
        playerViewFlipper = view.findViewById(R.id.playerViewFlipper)
        playerViewPager = view.findViewById(R.id.playerViewPager)
        playerPageContainer = view.findViewById(R.id.playerPageContainer)
        descriptionContainer = view.findViewById(R.id.descriptionContainer)
        offlineTutorialViewContainer = view.findViewById(R.id.offlineTutorialViewContainer)
        playerReplayWhenPlayerIsLiveRecyclerview =
            view.findViewById(R.id.playerReplayWhenPlayerIsLiveRecyclerview)
        playerReplayRecommendationRecyclerview =
            view.findViewById(R.id.playerReplayRecommendationRecyclerview)
        playerPageViewFlipper = view.findViewById(R.id.playerPageViewFlipper)
        unavailableVideoImageView = view.findViewById(R.id.unavailableVideoImageView)
        playerDownloadImageView = view.findViewById(R.id.playerDownloadImageView)
        loginNeededView = view.findViewById(R.id.loginNeededView)
        playerSliderTabs = view.findViewById(R.id.playerSliderTabs)
        seeEpgProgramButtonCompose = view.findViewById(R.id.seeEpgProgramButtonCompose)
        ctaRugbyWorldCupCompose = view.findViewById(R.id.ctaRugbyWorldCupCompose)
    }

    /**
     * Both pager adapters send item clicks to onContentClick and header clicks to
     * onPagerHeaderClick through function references. Glide.with(this) ties the tablet adapters'
     * image loads to this fragment's lifecycle.
     */
    private fun initAdapters() {
        pagerAdapter =
            PlayerPagerAdapter(this, ::onContentClick, ::onPagerHeaderClick)
        pagerAdapterForLandscape =
            PlayerPagerAdapter(
                this,
                ::onContentClick,
                ::onPagerHeaderClick
            )
        sliderReplayAdapter =
            PlayerSliderAdapter(this)


        sliderLiveAdapter =
            PlayerSliderAdapter(this)
        sliderTabletAdapter = PlayerReplayTabletSliderAdapter(this, Glide.with(this))
        sliderTabletRecommendationAdapter =
            PlayerReplayTabletRecommendationSliderAdapter(this, Glide.with(this))
    }

    /**
     * Offline pages show the metadata view and the download flow only. The view model is told to
     * hide its sliders, and every tab and pager view is set to GONE in both orientations.
     * configurePagers is never called on this path.
     */
    private fun configureOfflinePlayerPage(state: PlayerPageDisplayState) {
        viewModel.hideSliders()
        configurePlayerMetadataView(state)
        configureOffline()
        playerSliderTabs?.visibility = View.GONE
        playerSliderTabsForLandscape?.visibility = View.GONE
        playerViewPager?.visibility = View.GONE
        playerViewPagerForLandscape?.visibility = View.GONE
    }

    /**
     * Handles the tablet landscape slider state. On live pages it sets up the two-column grid, and
     * on tablet landscape it shows that grid in place of the landscape replay list. On tablet
     * portrait it hides the grid, and on a phone it leaves the grid's visibility unchanged. The
     * portrait replay list is hidden whenever isLive is true. Non-live pages get the linear replay
     * lists. In every case the shared replay adapter then receives replaySections.
     */
    private fun configureReplaySliders(state: PlayerSliderTabletLandscapeState.Present) {
        if (state.isLive) {
            setUpReplaySlidersForLivePage()
            if (FtvUtils.isTablet() && FtvUtils.isLandscape(requireContext())) {
                playerReplayWhenPlayerIsLiveRecyclerview?.visibility = View.VISIBLE
                playerReplayRecyclerviewForLandscape?.visibility = View.GONE
            } else if (FtvUtils.isTablet()) {
                playerReplayWhenPlayerIsLiveRecyclerview?.visibility = View.GONE
            }
            playerReplayRecyclerview?.visibility = View.GONE
        } else {
            setUpReplaySliders()
        }
        sliderReplayAdapter?.setList(state.replaySections)
    }

    /**
     * Applies only on tablets in picture-in-picture. It hides the whole landscape side column,
     * moves the guideline to 1.0 so that column gets no width, and sets the player's start margin
     * to 0. The cast throws if the flipper's parent does not use ConstraintLayout.LayoutParams.
     * Assigning layoutParams back makes the view lay out again.
     */
    private fun handleTabletPipMode() {
        if (FtvUtils.isTablet()) {
            playerSliderTabsForLandscape?.visibility = View.GONE
            playerViewPagerForLandscape?.visibility = View.GONE
            playerLiveRecyclerviewForLandscape?.visibility = View.GONE
            playerReplayRecyclerviewForLandscape?.visibility = View.GONE
            replayGuideline?.setGuidelinePercent(1.0f)
            playerViewFlipper?.layoutParams?.also {
                it as ConstraintLayout.LayoutParams
                it.marginStart = 0
                playerViewFlipper?.layoutParams = it
            }
        }
    }

    /**
     * guidePercent is a fraction of the parent's width. A value of 1.0 puts the guideline on the
     * right edge, so the column after it shrinks to zero. requestLayout and invalidate make the
     * new position take effect on the next frame.
     */
    private fun hideLiveSliderForLandscape() {
        playerLiveRecyclerviewForLandscape?.visibility = View.GONE
        playerSliderTabsForLandscape?.visibility = View.GONE
        playerViewPagerForLandscape?.visibility = View.GONE
        replayGuideline?.apply {
            (layoutParams as ConstraintLayout.LayoutParams).guidePercent = 1.0f
            layoutParams = layoutParams
            view?.requestLayout()
            view?.invalidate()
        }
    }

    private fun hideOfflineTutorial() {
        offlineTutorialViewContainer?.visibility = View.GONE
        // Invalidating the root view redraws the area the tutorial overlay covered.
        view?.invalidate()
    }

    /**
     * On tablets each orientation hides the other orientation's views, because the layout holds
     * both sets. In landscape the guideline is 1.0 in fullscreen and 0.7 otherwise. On a screen
     * 2000 px wide, 0.7 puts the guideline at 1400 px. Phones are left unchanged.
     */
    private fun updateVisibilities() {
        if (FtvUtils.isTablet()) {
            if (FtvUtils.isPortrait(requireContext())) {
                playerSliderTabsForLandscape?.visibility = View.GONE
                playerViewPagerForLandscape?.visibility = View.GONE
                playerLiveRecyclerviewForLandscape?.visibility = View.GONE
                playerReplayRecyclerviewForLandscape?.visibility = View.GONE
            } else {
                replayGuideline?.setGuidelinePercent(if (playerView?.ftvPlayerView?.isFullscreen() == true) 1.0f else 0.7f)
                playerSliderTabs?.visibility = View.GONE
                playerViewPager?.visibility = View.GONE
                playerLiveRecyclerview?.visibility = View.GONE
                playerReplayRecyclerview?.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_player_page, container, false)
    }

    /**
     * Binding the views comes first, since the adapters, toolbar and retry button all use the
     * bound fields. getPlayerPage starts the load here, while displayState is only observed later
     * in onActivityCreated. LiveData gives its latest value to a new observer, so the first result
     * still reaches onStateChanged. The share description starts as an empty string.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initAdapters()
        toolbar?.let { setupToolbar(it, "", true, toolbarTitleTextView) }
        retryButton?.setOnClickListener {
            viewModel.getPlayerPage()
        }
        viewModel.getPlayerPage()
        applyConstraintSetForTablet()
        initLorroviaListener()
        setShareButtonContentDescription("", null)
    }

    /**
     * Watches fragments attached to the parent FragmentManager. When a DialogFragment with the
     * campaign banner tag attaches, the player is paused. Playback is resumed later by the
     * broadcast receiver registered in onActivityCreated.
     */
    private fun initLorroviaListener() {
        val listener = FragmentOnAttachListener { _, fragment ->
            if (fragment.tag == "LORROVIA_CAMPAIGN_BANNER_FRAGMENT_TAG") {
                if (fragment is DialogFragment) {
                    playerView?.onActivityPause()
                }
            }
        }
        lorroviaAttachListener = listener
        parentFragmentManager.addFragmentOnAttachListener(listener)
    }

    /**
     * The receiver resumes playback on closeCampaign, and on closeForm only when the intent
     * carries a feedbackResult extra. The filter also accepts com.lorrovia.entries, but no branch
     * handles it, so those broadcasts do nothing. Next, the player gets the view lifecycle owner,
     * displayState is observed with that same owner, and the player configuration observer is
     * registered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lorroviaReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "com.lorrovia.closeCampaign" -> {
                        playerView?.resumePlayback()
                    }

                    "com.lorrovia.closeForm" -> {
                        // Get associated data from the content of the intent
                        intent.getParcelableExtra<FeedbackResult>("feedbackResult")
                            .also { feedbackResult ->
                                if (feedbackResult != null) {
                                    playerView?.resumePlayback()
                                }
                            }
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("com.lorrovia.closeForm")
        filter.addAction("com.lorrovia.closeCampaign")
        filter.addAction("com.lorrovia.entries")
        lorroviaReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(it, filter)
        }

        playerView?.apply {
            setLifecycleOwner(viewLifecycleOwner)
        }

        viewModel.displayState.observe(viewLifecycleOwner) { state ->
            onStateChanged(state)
        }
        configureFtvPlayerConfiguration()
    }

    /**
     * CtaConfigUtils builds one config from the view model, the scheduled-event flag and the event
     * id. That config decides both whether the Compose button is shown and what it renders.
     * setContent replaces any earlier content, so calling this again leaves only the latest
     * event's button.
     */
    private fun displayProgramEvent(hasScheduledEvent: Boolean,eventId: String) {
        val eventConfig = CtaConfigUtils.getConfig(viewModel, hasScheduledEvent, eventId)
        seeEpgProgramButtonCompose?.visibility =
            if (CtaConfigUtils.isGone(eventConfig)) {
                View.GONE
            } else View.VISIBLE

        seeEpgProgramButtonCompose?.setContent {
            ProgramEventCtaContent(eventConfig, this@PlayerPageFragment, eventId)()
        }
    }

    /**
     * With accessibility enabled, the share item's title is cleared, and the content description
     * becomes the label the item exposes. The description is built from iTemContentDescription as
     * it stands when the menu is created.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        setMenuIconsVisibility(menu, false)
        inflater.inflate(R.menu.menu_player, menu)
        colorIcons(menu, ContextCompat.getColor(requireContext(), R.color.icon_tint))
        val menuItem = menu.findItem(R.id.action_share)
        if (menuItem != null) {
            if (AccessibilityUtils.isAccessibilityEnabled(requireActivity())) {
                menuItem.title = ""
            }

            MenuItemCompat.setContentDescription(
                menuItem,
                contentDescriptionHelper.getContentDescriptionShare(
                    iTemContentDescription,
                    true
                )
            )
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returning true consumes the share click. Every other item goes on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            launchShareAction()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Resumes playback each time the fragment resumes, including after a login or share screen
     * returns.
     */
    override fun onResume() {
        super.onResume()
        playerView?.resumePlayback()
    }

    /**
     * The pause is skipped while the activity is in picture-in-picture, so the video keeps playing
     * in the small window until onStop stops it.
     */
    override fun onPause() {
        if (!requireActivity().isInPictureInPictureModeCompat()) {
            playerView?.onActivityPause()
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        playerView?.stopPlayback()
    }

    /**
     * Pending work is cancelled through playerView before the player is released and before
     * clearContent nulls playerView; after that, the refresh post could no longer be removed
     * through it. The attach listener is removed, the shared background is reset, view and adapter
     * fields are nulled, the broadcast receiver is unregistered, and finally MainActivity is asked
     * to take this page off its back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        playerView?.removeCallbacks(refreshRunnable)
        playerView?.release()
        view?.removeCallbacks(popupLoginRunnable)
        lorroviaAttachListener?.let { parentFragmentManager.removeFragmentOnAttachListener(it) }
        lorroviaAttachListener = null
        removeBackgroundContainer()
        clearContent()
        removePlayerPageFragmentFromBackStack()
    }

    /**
     * Repeats the popup cancel and the back-stack removal from onDestroyView, and unregisters the
     * back listener that onAttach added. The metadata fields are nulled here as well, because
     * configurePlayerMetadataView can set them again after onDestroyView.
     */
    override fun onDetach() {
        view?.removeCallbacks(popupLoginRunnable)
        backButtonHandler?.let { listener ->
            listener.removeBackClickListener(this)
        }
        backButtonHandler = null
        playerMetadataView = null
        playerMetadataViewContainer = null
        removePlayerPageFragmentFromBackStack()
        super.onDetach()
    }

    /**
     * The fragment handles rotation itself, so it first reapplies the tablet constraint sets. It
     * then runs configurePlayerPage with the current state and isNotReloading set to false, which
     * stops a stored bookmark error from opening the login page again. Outside picture-in-picture,
     * every adapter is rebound so items are laid out for the new size, and the visibilities for
     * the new orientation are applied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        applyConstraintSetForTablet()
        configurePlayerPage(viewModel.displayState.value, false)
        if (requireActivity().isInPictureInPictureModeCompat()) {
            handleTabletPipMode()
        } else {
            sliderLiveAdapter?.notifyDataSetChanged()
            pagerAdapter?.notifyDataSetChanged()
            pagerAdapterForLandscape?.notifyDataSetChanged()
            sliderReplayAdapter?.notifyDataSetChanged()
            sliderTabletAdapter?.notifyDataSetChanged()
            sliderTabletRecommendationAdapter?.notifyDataSetChanged()
            updateVisibilities()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The player gets the picture-in-picture change so it can switch its own UI.
        getPlayer()?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    /**
     * For request 6538, when the current state is a non-live Success, resultCode is used as the
     * new video id: a result of 4242 opens the player page for video "4242" with the same channel
     * and page number. The current entry is popped first, then the new page replaces it. The
     * method does not return here, so the resultCode branches below are also checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 6538) {
            val state = viewModel.displayState.value
            if (state is PlayerPageDisplayState.SuccessVideo.Success) {
                if (!state.video.isLive) {
                    val fragment = newInstance(
                        videoId = resultCode.toString(),
                        isLive = state.video.isLive,
                        provenance = programTitle,
                        channelUrl = state.video.channelUrl,
                        pageNumber = state.video.pageNumber
                    )
                    val mainActivity = requireActivity() as MainActivity
                    parentFragmentManager.popBackStack()
                    mainActivity.replaceFragment(fragment, true)
                }
            }
        }

        // Result codes 12 and 13 mark the user as logged in whatever the request code was,
        // including the 9864 used by the login buttons. Only requests 8874 and 8875 trigger the
        // extra download or bookmark step. These are the codes redirectToConnectionPage receives
        // from the download and bookmark observers.
        when (resultCode) {
            13, 12 -> {
                viewModel.userLogged()
                // Login requested from the download button
                if (requestCode == 8874) {
                    viewModel.updateDownloadStatusAfterConnexion(requireContext())
                }

                // Login requested from the bookmark button
                if (requestCode == 8875) {
                    // The bookmark is set 300 ms after the result, posted on the main looper,
                    // instead of straight away inside onActivityResult.
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewModel.setBookmarkStatus(isBookmarked = true, postEvent = true)
                    }, 300L)
                }
            }

            // Results 7001 and 7002 only count for request 7000, and each sends one tracking
            // notification.
            7001 -> {
                if (requestCode == 7000) {
                    viewModel.notifySignInClick()
                }
            }

            7002 -> {
                if (requestCode == 7000) {
                    viewModel.notifySignUpClick()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Read by onCreateOptionsMenu as the accessibility text of the share action.
     */
    private var iTemContentDescription: String = ""

    /**
     * For a live video the text is the state label; otherwise it is the subtitle, a space and the
     * title, e.g. "Episode 3" and "News" give "Episode 3 News". A null video, or a live video with
     * a null label, makes let yield null, and the elvis turns that into "".
     */
    private fun setShareButtonContentDescription(label: String?, video: Video?) {
        iTemContentDescription = video?.let { myVideo ->
            if (myVideo.isLive) label else myVideo.subTitle + " " + myVideo.title
        } ?: ""
    }

    /**
     * Returns true, consuming the back press, only when the player was fullscreen and is now taken
     * out of it with cause BACK. In every other case it returns false, so the host goes on with
     * normal back navigation.
     */
    override fun onBackClick(): Boolean {
        val player = playerView ?: return false
        if (!player.ftvPlayerView.isFullscreen()) return false
        player.ftvPlayerView.setFullScreen(false, FullScreenCause.BACK)
        return true
    }

    private fun getPlayer(): FtvPlayer? {
        return playerView?.getPlayer()
    }

    /**
     * Tablet only. Constraints are copied from another layout resource and applied to the
     * containers that are already inflated, so the page rearranges without inflating it again.
     * Landscape and portrait each take one set for the page container and one for the description
     * container. Phones keep the constraints from fragment_player_page.
     */
    private fun applyConstraintSetForTablet() {
        if (FtvUtils.isTablet()) {
            if (FtvUtils.isLandscape(requireContext())) {
                val set = ConstraintSet()
                set.clone(requireContext(), R.layout.view_player_page)
                set.applyTo(playerPageContainer)
                val descriptionSet = ConstraintSet()
                descriptionSet.clone(requireContext(), R.layout.view_player_page_description_landscape)
                descriptionSet.applyTo(descriptionContainer)
            } else {
                val set = ConstraintSet()
                set.clone(requireContext(), R.layout.view_player_page_portrait)
                set.applyTo(playerPageContainer)
                val descriptionSet = ConstraintSet()
                descriptionSet.clone(requireContext(), R.layout.view_player_page_description_portrait)
                descriptionSet.applyTo(descriptionContainer)
            }
        }
    }

    /**
     * Added and Deleted update the bookmark icon with isRefresh set to true; RefreshBookmarkStatus
     * shows the fetched status. An error is acted on only when its cause is
     * UserNotConnectedException and the call did not come from a configuration change. In that
     * case the icon is reset and the connection page opens with request 8875, so onActivityResult
     * can bookmark the video after login.
     */
    private fun configureBookmarks(isNotReloading: Boolean) {
        viewModel.bookmarkState.observe(
            viewLifecycleOwner,
            { bookmarkState ->
                when (bookmarkState) {
                    is BookmarkState.BookmarkAdded -> playerMetadataView?.updateBookmark(
                        bookmarkAdded = true,
                        isRefresh = true
                    )
                    is BookmarkState.BookmarkDeleted -> playerMetadataView?.updateBookmark(
                        bookmarkAdded = false,
                        isRefresh = true
                    )
                    is BookmarkState.RefreshBookmarkStatus -> {
                        playerMetadataView?.updateBookmark(bookmarkState.isBookmarked)
                    }
                    is BookmarkState.BookmarkError -> {
                        val isNotConnectedException =
                            bookmarkState.error?.cause is UserNotConnectedException
                        if (isNotConnectedException && isNotReloading) {
                            // Clearing the value means an observer attached later, for example
                            // after rotation, does not receive the same error again and open the
                            // connection page a second time.
                            viewModel.bookmarkState.value = null
                            playerMetadataView?.updateBookmark(false)
                            redirectToConnectionPage(8875, "add_to_list")
                        }
                    }
                    else -> Unit
                }
            }
        )
        // Passes every my-list update on to MainActivity. The !! throws if the LiveData emits
        // null.
        viewModel.myListState.observe(viewLifecycleOwner, { myListState ->
            (requireActivity() as MainActivity).onUpdateMyList(myListState!!)
        })
    }

    /**
     * Each configuration value starts a coroutine in the view lifecycle scope, so the work is
     * cancelled when the view is destroyed. VideoPlayerHelper comes from Koin through get, and
     * null ids are passed as empty strings.
     */
    private fun configureFtvPlayerConfiguration() {
        viewModel.ftvPlayerConfigurationState.observe(viewLifecycleOwner) { configuration ->
            viewLifecycleOwner.lifecycleScope.launch {
                get<VideoPlayerHelper>().setUpVideoPlayerConfiguration(configuration.publicId.orEmpty(), configuration.visitorId.orEmpty())
            }
        }
    }

    /**
     * Wires the download dialogs, the download icon states and the offline tutorial. It runs from
     * both configurePlayerPage and configureOfflinePlayerPage.
     */
    private fun configureOffline() {
        configureDownloadUserInteractions()
        configureDownloadState()
        configureOfflineTutorial()
    }

    /**
     * For Present, old content is removed from the container and a new tutorial view is built each
     * time. Its highlight is anchored on the metadata view's download icon. When the hide
     * animation ends, OfflineTutorialAbsentAction runs. The value 1500 goes to showTutorial
     * unchanged. Any other state, including null, hides the container.
     */
    private fun configureOfflineTutorial() {
        viewModel.offlineTutorialState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is OfflineTutorialState.Present -> {
                    offlineTutorialViewContainer?.apply {
                        visibility = View.VISIBLE
                        removeAllViews()
                        offlineTutorialView = OfflineTutorialView(requireContext())
                        offlineTutorialView?.setTitle(R.string.tutorial_offline_player_page_title)
                        offlineTutorialView?.setMessage(R.string.tutorial_offline_player_page_message)
                        offlineTutorialView?.setHighLightIcon(R.drawable.ic_download_dark_48dp)
                        offlineTutorialView?.onHideAnimationEnd = OfflineTutorialAbsentAction(this@PlayerPageFragment)::invoke
                        addView(offlineTutorialView)
                        offlineTutorialView?.showTutorial(
                            playerMetadataView?.downloadIcon,
                            requireActivity(),
                            1500
                        )
                    }
                }
                else -> hideOfflineTutorial()
            }
        }
    }

    /**
     * configureOffline runs each time the page is configured, and the early return keeps one
     * active observer, so one user action does not open several bottom sheets. Each state shows a
     * confirm and cancel bottom sheet with its own actions, then reports its visibility to
     * tracking with a state label and property key.
     */
    private fun configureDownloadUserInteractions() {
        if (viewModel.userActionDownloadState.hasActiveObservers()) return
        viewModel.userActionDownloadState.observe(viewLifecycleOwner) { userAskDownloadState ->
            when (userAskDownloadState) {
                UserActionDownloadState.SuspendDownload -> {
                    val message = getString(R.string.dialog_download_delete_message)
                    val confirm = getString(R.string.dialog_download_delete_button)
                    val cancel = getString(R.string.dialog_download_cancel_button)
                    BottomSheetDialog.newInstance(this, message, confirm, cancel).apply {
                        onConfirmationClick = PendingDownloadDeleteAction(this@PlayerPageFragment)::invoke
                        onCancelClick = PendingDownloadCancelAction(this@PlayerPageFragment)::invoke
                        showDialog()
                    }
                    viewModel.notifyBottomSheetVisibility(
                        "en_attente",
                        AdditionalPropertiesKeys.DOWNLOAD_DELETE
                    )
                }

                UserActionDownloadState.StopDownloading -> {
                    val message = getString(R.string.dialog_download_delete_message)
                    val confirm = getString(R.string.dialog_download_delete_button)
                    val cancel = getString(R.string.dialog_download_cancel_button)
                    BottomSheetDialog.newInstance(this, message, confirm, cancel).apply {
                        onConfirmationClick = InProgressDownloadDeleteAction(this@PlayerPageFragment)::invoke
                        onCancelClick = InProgressDownloadCancelAction(this@PlayerPageFragment)::invoke
                        showDialog()
                    }
                    viewModel.notifyBottomSheetVisibility(
                        "en_cours_de_telechargement",
                        AdditionalPropertiesKeys.DOWNLOAD_DELETE
                    )
                }

                UserActionDownloadState.RetryDownload -> {
                    val message = getString(R.string.dialog_download_retry_message)
                    val confirm = getString(R.string.dialog_download_retry_button)
                    val cancel = getString(R.string.dialog_download_cancel_button)
                    BottomSheetDialog.newInstance(this, message, confirm, cancel).apply {
                        // Inside apply, this is the bottom sheet itself, so the retry action is
                        // also given the dialog it was started from.
                        onConfirmationClick = DownloadErrorRetryAction(this@PlayerPageFragment, this)::invoke
                        onCancelClick = DownloadErrorCancelAction(this@PlayerPageFragment)::invoke
                        showDialog()
                    }
                    viewModel.notifyBottomSheetVisibility(
                        "erreur",
                        AdditionalPropertiesKeys.DOWNLOAD_RETRY
                    )
                }
            }
        }
    }

    /**
     * observeDownloadState(this) starts the download state feed for this fragment.
     * USER_NOT_CONNECTED first clears the value, so a later observer does not redirect again, then
     * updates the icon and opens the connection page with request 8874. All other listed states
     * only update the download icon, and null falls through to else.
     */
    private fun configureDownloadState() {
        viewModel.observeDownloadState(this)
        viewModel.offlineState.observe(viewLifecycleOwner) { downLoadState ->
            when (downLoadState) {
                is OfflineState.USER_NOT_CONNECTED -> {
                    viewModel.offlineState.value = null
                    playerMetadataView?.updateDownloadIcon(downLoadState)
                    redirectToConnectionPage(8874, "download")
                }

                is OfflineState.NOT_STARTED -> {
                    playerMetadataView?.updateDownloadIcon(downLoadState)
                }

                is OfflineState.QUEUED -> {
                    playerMetadataView?.updateDownloadIcon(downLoadState)
                }

                is OfflineState.DOWNLOADING -> {
                    playerMetadataView?.updateDownloadIcon(downLoadState)
                }

                is OfflineState.DOWNLOADED -> {
                    playerMetadataView?.updateDownloadIcon(downLoadState)
                }

                is OfflineState.ERROR -> {
                    playerMetadataView?.updateDownloadIcon(downLoadState)
                }
                else -> Unit
            }
        }
    }

    private fun newRefreshRunnable() = Runnable {
        viewModel.refresh()
    }

    /**
     * Removing first keeps at most one refresh pending. View.postDelayed takes milliseconds, so 60
     * * 1000 = 60000 runs viewModel.refresh one minute after the latest live slider update; every
     * Present state moves that deadline again.
     */
    private fun setTimerForRefresh() {
        playerView?.removeCallbacks(refreshRunnable)
        playerView?.postDelayed(refreshRunnable, 60 * 1000)
    }

    /**
     * The observer is only registered when the device is a tablet in landscape at the moment of
     * the call. onConfigurationChanged calls configurePlayerPage again, which registers the
     * observer for the new orientation. Absent hides both replay lists. Present fills the replay
     * sliders and the recommendation slider.
     */
    private fun configureTabletLandscapeSlider() {
        if (FtvUtils.isTablet() && FtvUtils.isLandscape(requireContext())) {
            viewModel.tabletLandscapeSlidersState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is PlayerSliderTabletLandscapeState.Absent -> {
                        playerReplayRecyclerview?.visibility = View.GONE
                        playerReplayWhenPlayerIsLiveRecyclerview?.visibility = View.GONE
                    }

                    is PlayerSliderTabletLandscapeState.Present -> {
                        configureReplaySliders(state)
                        configureRecommendationsSlider(state)
                    }
                }
            }
        }
    }

    private fun configureRecommendationsSlider(
        state: PlayerSliderTabletLandscapeState.Present,
    ) {
        // setupRecyclerView attaches this adapter to the recommendation list, with the same flag
        // the portrait slider uses, before the sections are set.
        sliderTabletRecommendationAdapter?.apply {
            setupRecyclerView(this, playerReplayRecommendationRecyclerview, true)
            setSections(state.recommendationSections)
        }
    }

    /**
     * Same gating as the landscape variant, for tablets in portrait. Present attaches the tablet
     * adapter to the portrait replay list and hands it the sections.
     */
    private fun configureTabletPortraitSlider() {
        if (FtvUtils.isTablet() && FtvUtils.isPortrait(requireContext())) {
            viewModel.tabletPortraitSlidersState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is PlayerSliderTabletPortraitState.Absent -> {
                        playerReplayRecyclerview?.visibility = View.GONE
                    }

                    is PlayerSliderTabletPortraitState.Present -> {
                        sliderTabletAdapter?.apply {
                            setupRecyclerView(this, playerReplayRecyclerview, true)
                            setSections(state.sections)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only configurePagers' Absent branch calls this, so live sliders appear only on pages without
     * pagers. Present sets up the lists, arms the refresh timer and fills the shared live adapter.
     * Any other value hides both live lists.
     */
    private fun configureLiveSliders() {
        viewModel.liveSlidersState.observe(viewLifecycleOwner) { state ->
            if (state is PlayerLiveSliderState.Present) {
                setUpLiveSliders()
                setTimerForRefresh()
                sliderLiveAdapter?.setList(state.liveSliders)
            } else {
                playerLiveRecyclerview?.visibility = View.GONE
                playerLiveRecyclerviewForLandscape?.visibility = View.GONE
            }
        }
    }

    /**
     * Observes the replay sliders for phones and non-tablet layouts. Present attaches the shared
     * replay adapter to both linear lists and fills it; Absent hides the portrait replay list.
     */
    private fun configureReplaySliders() {
        viewModel.replaySlidersState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PlayerReplaySlidersState.Present -> {
                    setUpReplaySliders()
                    sliderReplayAdapter?.setList(state.replaySliders)
                }

                is PlayerReplaySlidersState.Absent -> playerReplayRecyclerview?.visibility = View.GONE
            }
        }
    }

    /**
     * Both tab bars and both pager adapters get the same titles and playlists, and setUpPager then
     * attaches only the pair for the current orientation. The portrait live list is hidden, since
     * the pager takes its place. On tablet portrait, live pages also hide the replay list. Absent
     * hides every tab and pager view and falls back to the live sliders.
     */
    private fun configurePagers() {
        viewModel.pagersState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PlayerPagersState.Present -> {
                    playerSliderTabs?.setTabTitles(state.firstTitle, state.secondTitle)
                    playerSliderTabsForLandscape?.setTabTitles(state.firstTitle, state.secondTitle)
                    pagerAdapter?.setContent(state.firstPlaylist, state.secondPlaylist)
                    pagerAdapterForLandscape?.setContent(state.firstPlaylist, state.secondPlaylist)
                    playerLiveRecyclerview?.visibility = View.GONE
                    setUpPager()
                    if (FtvUtils.isTablet() && FtvUtils.isPortrait(requireContext()) && state.isLive) {
                        playerReplayRecyclerview?.visibility = View.GONE
                    }
                }

                is PlayerPagersState.Absent -> {
                    playerSliderTabs?.visibility = View.GONE
                    playerSliderTabsForLandscape?.visibility = View.GONE
                    playerViewPager?.visibility = View.GONE
                    playerViewPagerForLandscape?.visibility = View.GONE
                    configureLiveSliders()
                }
            }
        }
    }

    /**
     * Returns the view model's current promotion value, which is null until one is posted.
     */
    fun getPromotionState(): PromotionDisplayState? = viewModel.promotionDisplayState.value

    /**
     * The extras tell the account screen what the login is for and which page asked for it. code
     * comes back as the request code that onActivityResult checks.
     */
    private fun redirectToConnectionPage(code: Int, requestLogin: String) {
        val intent = Intent(requireContext(), ExplainAccountActivity::class.java)
            .apply {
                putExtra("loginActivity.persistRequest", 1)
                putExtra("need_login", requestLogin)
                putExtra("page_provenance_login", "player_page")
            }
        requireActivity().startActivityForResult(intent, code)
    }

    /**
     * Runs only for SuccessVideo states; Loading, Error and a missing value do nothing. The title,
     * subject, message and URL all come from VideoUtils, with the URL built on the production web
     * service base URL. A null title becomes "".
     */
    private fun launchShareAction() {
        val state = viewModel.displayState.value
        if (state is PlayerPageDisplayState.SuccessVideo) {
            defaultAction(
                VideoUtils.getShareContentTitle(state.video).orEmpty(),
                VideoUtils.getShareSubject(state.video),
                VideoUtils.getShareMessage(state.video),
                VideoUtils.getShareUrl(state.video, ProdEnvironment.wsBaseUrl)
            )
        }
    }

    private fun defaultAction(
        contentTitle: String,
        subject: String,
        message: String,
        url: String
    ) {
        // The share intent and its tracking are skipped once the fragment is no longer attached,
        // because startActivity needs a host.
        if (isAdded && !isRemoving && activity != null) {
            startActivity(
                ShareUtils.getShareIntent(
                    AppNavigationScreen.ShareScreen(
                        label = contentTitle,
                        subject = subject,
                        message = message,
                        url = url
                    )
                )
            )
            viewModel.notifyPlayerShareClick()
        }
    }

    private fun onStateChanged(state: PlayerPageDisplayState) {
        // Page flipper children: 0 loading, 1 content, 2 error.
        // Player flipper children: 0 video, 1 login needed, 2 unavailable video.
        when (state) {
            // The inner player flipper is left untouched while loading.
            PlayerPageDisplayState.Loading -> {
                playerPageViewFlipper?.displayedChild = 0
            }

            // The error child keeps the retry button set up in onViewCreated, and the state is
            // also logged as an exception.
            PlayerPageDisplayState.Error -> {
                playerPageViewFlipper?.displayedChild = 2
                logException(
                    PlayerPageStateException(
                        "Error on PlayerPageFragment.onStateChanged() method, state PlayerPageFragment.PlayerPageDisplayState.Error"
                    )
                )
            }

            is PlayerPageDisplayState.SuccessVideo.Success -> {
                // Success starts playback with the tracking marker, updates the title and toolbar,
                // and asks whether a promotion should be shown for the video's category, with ""
                // when the category is null. Then the full page is configured. programTitle is set
                // before configurePlayerPage, and the event-button callback reads it when clicked.
                playerPageViewFlipper?.displayedChild = 1
                playerViewFlipper?.displayedChild = 0
                successVideo(state.video, state.marker)
                programTitle = state.label
                setToolbar(programTitle)
                viewModel.showPromotionPageIfNeeded(state.video.category.orEmpty())
                configurePlayerPage(state)
                setShareButtonContentDescription(state.label, state.video)
            }

            is PlayerPageDisplayState.SuccessVideo.OfflineSuccess -> {
                // Offline playback starts without a tracking marker and configures only the
                // offline page, with no pagers, sliders or bookmarks. The offline view is reported
                // to tracking.
                playerPageViewFlipper?.displayedChild = 1
                playerViewFlipper?.displayedChild = 0
                successVideo(state.video, null)
                programTitle = state.label
                setToolbar(programTitle)
                configureOfflinePlayerPage(state)
                viewModel.notifyOffline(state.video)
                setShareButtonContentDescription(state.label, state.video)
            }

            is PlayerPageDisplayState.SuccessVideo.NeedLogin -> {
                // The login overlay replaces the video. The player is locked, and the overlay's
                // background is the largest 16:9 image available, or "" when neither is set. The
                // page below is still configured, so metadata and sliders appear.
                playerPageViewFlipper?.displayedChild = 1
                playerViewFlipper?.displayedChild = 1
                successVideoWithLoginRequire(state.video)
                displayLoginNeeded(
                    state.description,
                    null,
                    null,
                    (state.video.imageXXLarge16x9 ?: state.video.imageXLarge16x9).orEmpty()
                )
                configurePlayerPage(state)
                programTitle = state.label
                setToolbar(programTitle)
                viewModel.notifyNeedLogin(state.video)
                setShareButtonContentDescription(state.label, state.video)
            }

            is PlayerPageDisplayState.SuccessVideo.UnavailableVideo -> {
                // The player flipper shows the unavailable-video child. Playback is disabled, the
                // page is configured, and the still image and metadata are filled in by
                // displayVideoUnavailable.
                playerPageViewFlipper?.displayedChild = 1
                playerViewFlipper?.displayedChild = 2
                unavailableVideo()
                configurePlayerPage(state)
                programTitle = state.label
                setToolbar(programTitle)
                displayVideoUnavailable(state)
                setShareButtonContentDescription(state.label, state.video)
            }
        }
    }

    /**
     * isNotReloading is true for state changes and false when onConfigurationChanged calls this.
     * Every call rebuilds the metadata view and runs each configure step again.
     */
    private fun configurePlayerPage(state: PlayerPageDisplayState?, isNotReloading: Boolean = true) {
        configurePlayerMetadataView(state)
        configurePagers()
        configureReplaySliders()
        configureTabletPortraitSlider()
        configureTabletLandscapeSlider()
        configureBookmarks(isNotReloading)
        configureOffline()
    }

    /**
     * The still image loads only when both the URL and the image view exist. The metadata view is
     * bound here, because configurePlayerMetadataView does not bind it for this state.
     */
    private fun displayVideoUnavailable(state: PlayerPageDisplayState.SuccessVideo.UnavailableVideo) {
        if (state.video.imageLarge16x9 != null && unavailableVideoImageView != null) {
            Glide.with(this)
                .load(state.video.imageLarge16x9)
                .into(unavailableVideoImageView!!)
        }

        playerMetadataView?.bind(state.video)
    }

    /**
     * The icon and subtitle are applied only when given, and onStateChanged passes neither. The
     * sign-in and sign-up buttons call signInCallback and signUpCallback through function
     * references.
     */
    private fun displayLoginNeeded(
        @StringRes label: Int,
        @StringRes subTitle: Int? = null,
        @DrawableRes icon: Int? = null,
        backgroundImageUrl: String
    ) {
        loginNeededView?.apply {
            icon?.let { setIcon(it) }
            subTitle?.let { setSubTitle(it) }
            setTitle(label)
            setLoginCallback(::signInCallback)
            setSignUpCallback(::signUpCallback)
            setLoginBackground(backgroundImageUrl)
        }
    }

    /**
     * Opens LoginActivity on sign-up with request code 9864. The provenance is the tracker's
     * program-name variable, and null when there is no tracker. After that, the sign-up click is
     * reported.
     */
    private fun signUpCallback() {
        requireActivity().startActivityForResult(
            LoginActivity.newIntent(
                requireContext(),
                LoginActivity.Companion.LoginDestination.SIGN_UP,
                provenancePage = viewModel.tracker?.getCustomVariable(
                    CustomVariable.PROGRAM_NAME
                )),
            9864
        )
        viewModel.notifySignUpClick()
    }

    /**
     * Same flow as signUpCallback, with the sign-in destination and the sign-in click report.
     */
    private fun signInCallback() {
        requireActivity().startActivityForResult(
            LoginActivity.newIntent(
                requireContext(),
                LoginActivity.Companion.LoginDestination.SIGN_IN,
                provenancePage = viewModel.tracker?.getCustomVariable(
                    CustomVariable.PROGRAM_NAME
                )),
            9864
        )
        viewModel.notifySignInClick()
    }

    /**
     * A null title leaves the toolbar as it is; an empty string still updates it.
     */
    private fun setToolbar(programTitle: String?) {
        programTitle?.let {
            toolbar?.let { setupToolbar(it, programTitle, true, toolbarTitleTextView) }
        }
    }

    /**
     * Starts the player on the video. Video changes from the player go to onVideoChanged and
     * fullscreen changes to onPlayerFullScreenChanged. The tracking params hold the marker plus
     * the slider type and thumbnail position from the arguments. Auto fullscreen and playing are
     * then enabled, while the login and unavailable paths disable both.
     */
    private fun successVideo(video: Video, markerPiano: MarkerPiano?) {
        playerView?.apply {
            startPlayer(
                video = video,
                videoChangedListener = ::onVideoChanged,
                playerFullScreenListener = ::onPlayerFullScreenChanged,
                pianoParams = PlayerPianoParams(
                    markerPiano,
                    getStringFromBundle("extra.slider.type"),
                    getStringFromBundle("extra.thumbnail.position"),
                    null
                )
            )
            updateAutoFullscreen(true)
            setPlayingEnabled(true)
        }
    }

    /**
     * Leaves fullscreen, turns off auto fullscreen and playback, and shows only the video info, so
     * the login overlay is not hidden by a fullscreen player.
     */
    private fun successVideoWithLoginRequire(video: Video) {
        playerView?.apply {
            ftvPlayerView.setFullScreen(false, FullScreenCause.CLICK)
            updateAutoFullscreen(false)
            setPlayingEnabled(false)
            updateVideoInfo(video)
        }
    }

    private fun unavailableVideo() {
        playerView?.apply {
            updateAutoFullscreen(false)
            setPlayingEnabled(false)
        }
    }

    /**
     * Passes the new channel URL to the view model, which refreshes the page.
     */
    internal fun onChannelChanged(channelUrl: String) {
        viewModel.refreshChannel(channelUrl)
    }

    /**
     * Called by the player when it moves to another video. The view model is updated, checks
     * whether the new video needs login, and the metadata view is bound to it.
     */
    internal fun onVideoChanged(video: Video) {
        viewModel.onVideoChanged(video)
        viewModel.showIfLoginNeeded(video)
        playerMetadataView?.bind(video)
    }

    /**
     * Only for a tablet in portrait entering fullscreen. After 500 ms on the main looper, the
     * landscape column is hidden and the guideline moves to 1.0. Handler.postDelayed takes
     * milliseconds.
     */
    internal fun onPlayerFullScreenChanged(isPlayerFullScreen: Boolean) {
        if (requireContext().isTablet() && requireContext().isPortrait() && isPlayerFullScreen) {
            Handler(Looper.getMainLooper()).postDelayed({
                hideLiveSliderForLandscape()
            }, 500)
        }
    }

    /**
     * The tracking component comes from the application, which is cast to YattaApplication. The
     * module reads the argument keys that newInstance writes, so a renamed key in either place
     * gives the module null, false or the default int.
     */
    private fun injectDependencies() {
        DaggerPlayerPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .playerPageModule(
                PlayerPageModule(
                    fragment = this,
                    videoId = getStringFromBundle("extra.content.id"),
                    deeplinkUrl = getStringFromBundle("extra.source.deeplink"),
                    isLive = getBooleanFromBundle("EXTRA_IS_LIVE"),
                    channelUrl = getStringFromBundle("EXTRA_CHANNEL_URL"),
                    pageNumber = getIntFromBundle("extra.page.number"),
                    sliderType = getStringFromBundle("extra.slider.type"),
                    thumbnailPosition = getStringFromBundle("extra.thumbnail.position"),
                )
            )
            .build()
            .inject(this)
    }

    /**
     * Each call puts a new PlayerMetadataView into the container, so listeners from an earlier
     * instance are dropped. Inside onEventButtonClicked, programTitle is the fragment's field;
     * inside onProgramButtonClicked, the lambda parameter of the same name hides it. The when then
     * binds by state: Success also updates the player info, fetches the bookmark and reports
     * download visibility; OfflineSuccess only binds and adds the CTAs; NeedLogin also fetches the
     * bookmark. Other states bind nothing here.
     */
    private fun configurePlayerMetadataView(initialState: PlayerPageDisplayState?) {
        playerMetadataViewContainer = view?.findViewById(R.id.playerMetadataViewContainer)
        playerMetadataViewContainer?.removeAllViews()
        playerMetadataView = PlayerMetadataView(requireContext())
        playerMetadataViewContainer?.addView(playerMetadataView)

        descriptionParagraph = view?.findViewById(R.id.descriptionParagraph)
        descriptionParagraph?.onSeeMoreExpanded = {
            viewModel.trackSeeMoreClick()
        }

        // Click callbacks of the metadata view
        playerMetadataView?.setOnDownloadClickListener {
            viewModel.onDownloadButtonClick(requireContext())
        }
        playerMetadataView?.setEventListeners(
            onDescriptionSeeMoreExpanded = viewModel::notifyPlayerVideoInfoClick,
            onFavoriteChanged = { _, isBookmark ->
                viewModel.setBookmarkStatus(isBookmark)
            },
            onProgramButtonClicked = { path, programCode, programTitle ->
                viewModel.notifyProgramSquareClick(programTitle)
                openProgramPage(
                    programCode = programCode,
                    provenance = programTitle,
                    programLink = path
                )
            },
            onEventButtonClicked = { code, title ->
                viewModel.notifyEventSquareClick(title)
                openEventPage(
                    eventId = code,
                    eventName = title,
                    provenance = programTitle
                )
            },
        )

        when (initialState) {
            is PlayerPageDisplayState.SuccessVideo.Success -> {
                playerMetadataView?.bind(initialState.video)
                playerView?.updateVideoInfo(initialState.video)
                viewModel.getBookmarkStatus()
                // Download visibility is reported only for non-live videos whose isDownloadable is
                // exactly true; null counts as not downloadable.
                if (!initialState.video.isLive && initialState.video.isDownloadable == true) {
                    viewModel.notifyDownloadButtonVisibility(initialState.video)
                }
                displayProgramEvent(initialState.video.hasScheduledEvent, initialState.video.eventPath.orEmpty())
                displayCtaRugbyWorldCup(initialState.video.eventPath.orEmpty(), initialState.video.eventTitle.orEmpty())
            }

            is PlayerPageDisplayState.SuccessVideo.OfflineSuccess -> {
                playerMetadataView?.bind(initialState.video)
                displayProgramEvent(initialState.video.hasScheduledEvent, initialState.video.eventPath.orEmpty())
                displayCtaRugbyWorldCup(initialState.video.eventPath.orEmpty(), initialState.video.eventTitle.orEmpty())
            }

            is PlayerPageDisplayState.SuccessVideo.NeedLogin -> {
                playerMetadataView?.bind(initialState.video)
                viewModel.getBookmarkStatus()
                displayProgramEvent(initialState.video.hasScheduledEvent, initialState.video.eventPath.orEmpty())
                displayCtaRugbyWorldCup(initialState.video.eventPath.orEmpty(), initialState.video.eventTitle.orEmpty())
            }
            else -> Unit
        }
    }

    /**
     * The config is built with hasScheduledEvent set to false. Unlike displayProgramEvent, this
     * method never changes the Compose view's visibility, and it replaces any earlier content.
     */
    private fun displayCtaRugbyWorldCup(eventPath: String, title: String) {
        val config = CtaConfigUtils.getConfig(viewModel, false, eventPath)
        ctaRugbyWorldCupCompose?.setContent {
            RugbyWorldCupCtaContent(title, config, this@PlayerPageFragment)()
        }
    }


    /**
     * Only the pager for the current orientation gets its adapter, tab bar and pager link. The
     * other one stays detached, and updateVisibilities hides it.
     */
    private fun setUpPager() {
        if (FtvUtils.isTablet() && FtvUtils.isLandscape(requireContext())) {
            playerViewPagerForLandscape?.also { viewPager ->
                viewPager.adapter = pagerAdapterForLandscape
                playerSliderTabsForLandscape?.attachPager(viewPager)
                pagerAdapterForLandscape?.setPager(viewPager)
            }
        } else {
            playerViewPager?.also { viewPager ->
                viewPager.adapter = pagerAdapter
                playerSliderTabs?.attachPager(viewPager)
                pagerAdapter?.setPager(viewPager)
            }
        }
    }

    /**
     * A two-column grid is used for the replay list of live pages. Items of view type 2 fill the
     * row; for example a type 2 header at position 0 takes a full row, and the two items after it
     * share the next row.
     */
    private fun setUpReplaySlidersForLivePage() {
        playerReplayWhenPlayerIsLiveRecyclerview?.apply {
            adapter = sliderReplayAdapter
            val layoutManager = GridLayoutManager(requireContext(), 2)
            layoutManager.orientation = RecyclerView.VERTICAL
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view type 2 take the whole row
                override fun getSpanSize(position: Int): Int {
                    return if (sliderReplayAdapter?.getItemViewType(position) == 2) {
                        2
                    } else 1
                }
            }
            setLayoutManager(layoutManager)
            isNestedScrollingEnabled = true
        }
    }

    /**
     * Both the portrait and landscape replay lists get a vertical LinearLayoutManager and the same
     * shared adapter, so one setList fills both.
     */
    private fun setUpReplaySliders() {
        playerReplayRecyclerview?.apply {
            val layoutManager =
                LinearLayoutManager(requireContext()).apply { orientation = RecyclerView.VERTICAL }
            setLayoutManager(layoutManager)
            adapter = sliderReplayAdapter
            isNestedScrollingEnabled = true
        }
        playerReplayRecyclerviewForLandscape?.apply {
            layoutManager =
                LinearLayoutManager(requireContext())
                    .apply { orientation = RecyclerView.VERTICAL }
            adapter = sliderReplayAdapter
            isNestedScrollingEnabled = true
        }
    }

    /**
     * Phones get a vertical linear list. Tablets swap in a two-column GridLayoutManager, which is
     * a LinearLayoutManager subclass, with the same full-row rule for view type 2. The orientation
     * is set again after the if so it covers both cases. The landscape live list always stays
     * linear.
     */
    private fun setUpLiveSliders() {
        playerLiveRecyclerview?.apply {
            var layoutManager: LinearLayoutManager =
                LinearLayoutManager(requireContext())
            if (FtvUtils.isTablet()) {
                layoutManager = GridLayoutManager(requireContext(), 2)
                layoutManager.orientation = RecyclerView.VERTICAL
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Items of view type 2 take the whole row
                    override fun getSpanSize(position: Int): Int {
                        return if (sliderLiveAdapter?.getItemViewType(position) == 2) {
                            2
                        } else 1
                    }
                }
            }
            layoutManager.orientation = RecyclerView.VERTICAL
            setLayoutManager(layoutManager)
            adapter = sliderLiveAdapter
            isNestedScrollingEnabled = true
        }

        playerLiveRecyclerviewForLandscape?.apply {
            layoutManager =
                LinearLayoutManager(requireContext())
                    .apply { orientation = RecyclerView.VERTICAL }
            adapter = sliderLiveAdapter
            isNestedScrollingEnabled = true
        }
    }

    /**
     * Paints the activity's main frame with the cosmos color while this page is attached.
     * removeBackgroundContainer sets it back to transparent in onDestroyView.
     */
    private fun setBackgroundContainer() {
        val frameLayout =
            (requireActivity() as MainActivity).findViewById<FrameLayout>(R.id.main_framelayout)
        frameLayout?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.cosmos))
    }

    private fun removeBackgroundContainer() {
        (requireActivity() as MainActivity).findViewById<FrameLayout>(R.id.main_framelayout)
            .setBackgroundColor(
                Color.TRANSPARENT
            )
    }


    /**
     * Only reports which pager header was clicked; event or not is passed through as is.
     */
    internal fun onPagerHeaderClick(isEvent: Boolean) {
        viewModel.notifyPagerClick(isEvent)
    }

    /**
     * Puts the results page in place of this page through the mainActivity helper.
     */
    internal fun openResultsPage() {
        mainActivity().replaceFragment(ResultsPageFragment.newInstance(), false)
    }


    /**
     * Any non-null content is reported, with null playlist names sent as "". Only Video content
     * opens a new player page; other content types are reported and nothing else happens.
     */
    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        content?.let {
            viewModel.notifySliderContentClick(
                content,
                contentPosition,
                playlistName.orEmpty(),
                playlistType.orEmpty()
            )
        }
        if (content is Video) {
            launchNewVideoFromClick(content)
        }
    }

    /**
     * The new page carries the clicked video's id, live flag, channel and page number, and this
     * page's programTitle as provenance.
     */
    private fun launchNewVideoFromClick(content: Video) {
        val fragment = newInstance(
            videoId = content.id.toString(),
            isLive = content.isLive,
            provenance = programTitle,
            channelUrl = content.channelUrl,
            pageNumber = content.pageNumber
        )
        (requireActivity() as MainActivity).replaceFragment(fragment, false)
    }

    /**
     * Nulls every view, the metadata view and the tutorial view, so the destroyed hierarchy is not
     * kept while the fragment object lives. The adapters are nulled too and are built again in the
     * next onViewCreated. The broadcast receiver is unregistered here, which needs requireContext,
     * so this must run while the fragment is still attached.
     */
    private fun clearContent() {
        ctaRugbyWorldCupCompose = null
        seeEpgProgramButtonCompose = null
        descriptionParagraph = null
        playerReplayRecyclerview = null
        playerLiveRecyclerview = null
        toolbar = null
        toolbarTitleTextView = null
        retryButton = null
        playerView = null
        playerSliderTabsForLandscape = null
        playerViewPagerForLandscape = null
        replayGuideline = null

        playerViewFlipper = null
        playerViewPager = null

        playerPageContainer = null
        descriptionContainer = null
        offlineTutorialViewContainer = null

        playerPageViewFlipper = null
        unavailableVideoImageView = null
        playerDownloadImageView = null
        loginNeededView = null

        playerReplayWhenPlayerIsLiveRecyclerview = null
        playerReplayRecommendationRecyclerview = null

        playerLiveRecyclerviewForLandscape = null
        playerReplayRecyclerviewForLandscape = null

        playerMetadataView = null
        playerMetadataViewContainer = null
        offlineTutorialView = null

        playerSliderTabs = null

        sliderLiveAdapter = null
        pagerAdapter = null
        pagerAdapterForLandscape = null
        sliderReplayAdapter = null
        sliderTabletAdapter = null
        sliderTabletRecommendationAdapter = null

        lorroviaReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
        lorroviaReceiver = null
    }

    /**
     * Any exception, including the IllegalStateException from requireActivity on a detached
     * fragment or a failed cast, is logged instead of thrown. This keeps a failure during teardown
     * from crashing onDestroyView or onDetach.
     */
    private fun removePlayerPageFragmentFromBackStack() {
        try {
            (requireActivity() as MainActivity).removePlayerPageFragmentFromBackStack()
        } catch (exception: Exception) {
            logException(exception, "removePlayerPageFragmentFromBackStack() crash + ${exception.stackTrace}")
        }
    }

    companion object {

        /**
         * pageNumber is the only required argument. Null strings are stored as null, and the keys
         * must match those read in injectDependencies and successVideo.
         */
        fun newInstance(
            videoId: String? = null,
            recommandationId: String? = null,
            deeplinkUrl: String? = null,
            isLive: Boolean = false,
            provenance: String = "",
            channelUrl: String? = null,
            pageNumber: Int,
            sliderType: String? = null,
            position: String? = null,
        ) = PlayerPageFragment().apply {
            arguments = Bundle().apply {
                putString("extra.content.id", videoId)
                putString("EXTRA_RECOMMANDATION_ID", recommandationId)
                putBoolean("EXTRA_IS_LIVE", isLive)
                putString("extra.source.deeplink", deeplinkUrl)
                putString("EXTRA_CHANNEL_URL", channelUrl)
                putString("extra.last.page", provenance)
                putInt("extra.page.number", pageNumber)
                putString("extra.slider.type", sliderType)
                putString("extra.thumbnail.position", position)
            }
        }

        /**
         * Builds a page for an already loaded video. isLive, the deeplink, the slider type and the
         * thumbnail position keep their defaults.
         */
        fun newInstanceFromVideo(
            video: Video,
            provenance: String
        ) = newInstance(
            videoId = video.id.toString(),
            provenance = provenance,
            channelUrl = video.channelUrl,
            pageNumber = video.pageNumber
        )
    }
}
