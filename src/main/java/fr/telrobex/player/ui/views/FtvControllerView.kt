/*
 * Builds the on-screen playback controller for a video player: it turns taps, double taps, pinches
 * and seek bar drags into calls on a host-supplied Listener, and updates buttons, labels and
 * overlays as position, tracks, timeshift programs and display mode change. updateMode derives a
 * VideoMode from the current video, and VideoMode.isCompatible then decides which views
 * setVisibility may show; an integrator-controlled set of FtvPlayerControllerItem values further
 * gates the optional buttons. init must run first, because it creates the seek bar listener, the
 * BackwardForwardManager and the gesture detector that later callbacks rely on;
 * onMediaPlayingStarted then refreshes every item. Fields such as currentPosition, totalDuration,
 * isSeeking and timeshiftState are shared by position updates, seek handling and label text, and
 * many layout changes are posted so they run after measurement.
 */
package fr.telrobex.player.ui.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.extensions.isVisible
import fr.telrobex.player.manager.BackwardForwardManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.tracking.tracker.ComingNextAction
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.SkipSectionManager
import fr.telrobex.player.ui.SpriteSheetManager
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.DisplayMode.Fullscreen
import fr.telrobex.player.ui.display.TunnelAdapter
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.utils.ScaleAndClickGestureDetector
import fr.telrobex.player.utils.TimeshiftUiUtil
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.SkipSection
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList
import java.util.Date

/**
 * Playback controller view whose layout comes from getLayoutId. Visibility decisions combine two
 * gates: the current VideoMode, which must list a view's id, and integratorEnabledViews, which
 * holds the optional items the host has turned on. Seek requests always go out through
 * listener.onSeekEvent, with a SeekMode that records where the seek came from: drag, skip section,
 * backward or forward button, double tap or highlight.
 */
internal open class FtvControllerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractFtvControllerView(context, attrs, defStyle) {

    /**
     * Computed once, on first use. It picks the media route button scale, the bottom margins of
     * the secondary buttons and the tunnel view rule, and setVisibilityTemporarilyForLoader dims
     * buttons only when this is false.
     */
    private val isTablet: Boolean by lazy { DeviceUtil.isTabletDevice(context) }
    /**
     * Looked up through rootView rather than this view, so the search covers the whole hierarchy
     * this view is attached to. It uses the same id as pipButton; pipView receives the click
     * listener and the visibility updates.
     */
    private val pipView: View? by lazy { rootView?.findViewById(R.id.ftv_player_pip) }
    private val labelTextColor: Int by lazy {
        ContextCompat.getColor(context, R.color.ftv_player_label_text_color)
    }
    private val liveTextColor: Int by lazy {
        ContextCompat.getColor(context, R.color.ftv_player_live_text_color)
    }

    /**
     * Audio tracks last reported by onAudioTrackDetected. With two or more entries the
     * accessibility button is shown; the list size is passed to onShowAccessibilityScreen, and
     * null counts as 0.
     */
    private var audioTrackCodesEnabled: ArrayList<TrackFormat>? = null
    /**
     * Subtitle tracks last reported by onSubtitlesTrackDetected. Any non-empty list is enough to
     * show the accessibility button, even with a single audio track.
     */
    private var subtitlesTrackCodesEnabled: ArrayList<TrackFormat>? = null
    /**
     * Broadcast time of the program being played in timeshift. It is recomputed in
     * onMediaPlayingStarted and replaced by onTimeshiftProgramChanged, and it is read when
     * choosing the seek mode, the metadata and the live segment.
     */
    private var currentBroadcastTime: BroadcastTime? = null
    /**
     * Starts at LIVE and is reset to LIVE by onMediaPlayingStarted and timeshiftToLive. In a
     * timeshift mode, any other value makes the label show the delayed text and makes the right
     * (back to live) button visible.
     */
    private var timeshiftState = TimeshiftState.LIVE
    /**
     * Stays UNDEFINED until updateMode runs. UNDEFINED lists no view ids, so until then
     * setVisibility hides every view passed to it.
     */
    protected var currentMode = VideoMode.UNDEFINED

    // Views
    private val leftButton by lazy { findViewById<ImageButton>(R.id.ftv_player_left_button) }
    private val backwardButton by lazy {
        findViewById<BackwardForwardView>(R.id.ftv_player_backward_button)
    }
    private val playButton by lazy { findViewById<ImageButton>(R.id.ftv_player_play_button) }
    private val forwardButton by lazy {
        findViewById<BackwardForwardView>(R.id.ftv_player_forward_button)
    }
    private val rightButton by lazy { findViewById<ImageButton>(R.id.ftv_player_right_button) }
    /**
     * Copies of the backward and forward buttons that handleDoubleTap uses while the controller is
     * hidden. The manager callbacks set both back to GONE once the seek has been applied.
     */
    private val forwardButtonOutsideControls by lazy {
        findViewById<BackwardForwardView>(R.id.ftv_player_forward_button_outside_controls)
    }
    private val backwardButtonOutsideControls by lazy {
        findViewById<BackwardForwardView>(R.id.ftv_player_backward_button_outside_controls)
    }
    protected val backwardForwardAnchorView: View by lazy {
        findViewById(R.id.ftv_player_backward_forward_button_anchor)
    }
    private val spriteSheetView by lazy { findViewById<SpriteSheetView>(R.id.ftv_player_spritesheet) }
    private val highlightView by lazy { findViewById<HighlightView>(R.id.ftv_player_highlight) }
    private val highlightAccessibilityView by lazy {
        findViewById<HighlightAccessibilityView>(R.id.ftv_player_highlight_accessibility)
    }
    /**
     * Used only when the current media carries a segment list: it follows the drag position and
     * receives program times from onTimeshiftNewPrograms.
     */
    internal val livePreviewView by lazy { findViewById<LivePreviewView>(R.id.ftv_player_live_preview_view) }
    private val seekbar by lazy { findViewById<TimeshiftSeekbar>(R.id.ftv_player_seek_bar) }
    private val positionView by lazy { findViewById<TextView>(R.id.ftv_player_position) }
    private val remainingTimeView by lazy { findViewById<TextView>(R.id.ftv_player_remaining_time) }
    private val skipIntroView by lazy { findViewById<SkipSectionView>(R.id.ftv_player_skip_intro) }
    private val skipRecapView by lazy { findViewById<SkipSectionView>(R.id.ftv_player_skip_recap) }
    private val comingNextView by lazy { findViewById<SkipSectionView>(R.id.ftv_player_coming_next) }
    private val backArrowView by lazy { findViewById<View>(R.id.ftv_player_back_arrow) }
    private val liveView by lazy { findViewById<TextView>(R.id.ftv_player_live) }
    private val metadataView: MetadataView by lazy { findViewById(R.id.ftv_player_metadata_view) }
    private val settingsButton by lazy { findViewById<ImageButton>(R.id.ftv_player_settings) }
    private val ecoButton by lazy { findViewById<ImageButton>(R.id.ftv_player_eco_button) }
    private val accessibilityButton by lazy {
        findViewById<ImageButton>(R.id.ftv_player_accessibility)
    }
    private val fullscreenButton by lazy { findViewById<ImageButton>(R.id.ftv_player_fullscreen) }
    private val pipButton by lazy { findViewById<ImageButton>(R.id.ftv_player_pip) }
    /**
     * The views with the dai prefix start GONE in init and are shown or hidden by
     * showClickThrough, hide, showControllerAndAds and updateDaiMoreInfoView.
     */
    private val daiCounter by lazy { findViewById<TextView>(R.id.ftv_player_dai_counter) }
    private val daiMoreInfoView by lazy {
        findViewById<ComposeView>(R.id.ftv_player_dai_more_info)
    }
    private val daiMoreInfoViewController by lazy {
        findViewById<ComposeView>(R.id.ftv_player_dai_more_info_controller)
    }
    private val daiTopGradient by lazy { findViewById<View>(R.id.ftv_player_dai_top_gradient) }
    private val tunnelView by lazy { findViewById<TunnelView>(R.id.ftv_player_tunnel_view) }
    /**
     * Reserves layout room for the tunnel. setTunnelViewVisibility makes it visible whenever the
     * tunnel is eligible, even while the tunnel itself stays hidden during a hide animation.
     */
    private val tunnelViewSpace: View by lazy { findViewById(R.id.ftv_player_tunnel_view_space) }
    protected val rightSpace: View by lazy { findViewById(R.id.ftv_player_right_space) }
    private val leftSpace by lazy { findViewById<View>(R.id.ftv_player_left_space) }
    private val topSpace by lazy { findViewById<View>(R.id.ftv_player_top_space) }
    private val accessibilityToggleView: View by lazy {
        findViewById(R.id.accessibility_toggle_view)
    }
    private val castButtonWrapper by lazy<ViewGroup> {
        findViewById<ViewGroup>(R.id.ftv_player_cast_button_wrapper)
    }
    /**
     * Its visibility alone defines isVisible(). setVisibilityTemporarilyForSeekbarGroup dims its
     * direct children, and getViewsToAnimate always includes it.
     */
    protected val mainLayout by lazy<ConstraintLayout> {
        findViewById(R.id.ftv_player_controller_main)
    }

    /**
     * Left at full opacity when the other controls are dimmed during a seek.
     */
    private val overlayView by lazy { findViewById<View>(R.id.ftv_player_overlay) }
    /**
     * Assigned in initClickListener, the last step of init. The BackwardForwardManager callbacks
     * call onBackwardForwardApplied on it, so those callbacks depend on init having completed.
     */
    private lateinit var gestureDetector: ScaleAndClickGestureDetector

    /**
     * Created in init with the offlineProvider held at that moment, so setOfflineProvider must be
     * called before init for the manager to receive a provider.
     */
    private var spriteSheetManager: SpriteSheetManager? = null
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is true,
     * onPositionUpdated does not move the seek bar, so playback ticks do not fight the user's
     * thumb. It also hides the click-through views and stops showControllerAndAds from
     * re-evaluating skip sections.
     */
    private var isSeeking = false
    /**
     * Last position and duration given to updateUIPosition, in the same units as the seek bar
     * progress and max. resetPosition sets both to 0.
     */
    private var currentPosition: Int = 0
    private var totalDuration: Int = 0
    /**
     * Set by showClickThrough. It decides whether hide reveals the dai gradient and counter and
     * whether updateDaiMoreInfoView shows a more-info view.
     */
    private var showClickThrough = false
    /**
     * Taken from HighlightList.timeDelay, or 0 when no list is given. It is passed to
     * TimeUtil.calculateTimeBeforeProgram whenever a highlight date is converted into a seek
     * position.
     */
    internal var highlightServerDelay: Long = 0L

    /**
     * Items the host has enabled. Five are on by default; TUNNEL, PICTURE_IN_PICTURE and
     * BACK_ARROW stay off until addControllerItem adds them.
     */
    private var integratorEnabledViews =
        mutableSetOf(
            FtvPlayerControllerItem.FULLSCREEN,
            FtvPlayerControllerItem.METADATA,
            FtvPlayerControllerItem.ACCESSIBILITY,
            FtvPlayerControllerItem.SETTINGS,
            FtvPlayerControllerItem.ECO_MODE
        )

    /**
     * Stays null until initSkipSectionViews runs; every use goes through ?. so skip sections are
     * simply inactive before that.
     */
    private var skipSectionManager: SkipSectionManager? = null
    private lateinit var backwardForwardManager: BackwardForwardManager
    /**
     * Built by initSkipAnimator when a skip view is shown. It animates the right margin of the
     * last secondary button from 0 up to the skip view's width, and reverse() slides the button
     * back. onMediaStopped drops it.
     */
    private var secondaryButtonsAnimator: ValueAnimator? = null

    override val bottomSpace: Space by lazy { findViewById(R.id.ftv_player_seek_bar_space) }

    /**
     * Read without checks by click handlers, seek callbacks, show and onConfigurationChanged, so
     * it must be assigned before init and before any user interaction.
     */
    lateinit var listener: Listener

    private var offlineProvider: FtvOfflineProvider? = null
    var playerAttrs: FtvPlayerAttrs? = null

    /**
     * Chooses the delayed label only when the mode is a timeshift mode and the state is not LIVE.
     * For example, TIMESHIFT_AUTO with LIVE shows the live label, while TIMESHIFT_MANUAL with any
     * other state shows the delayed offset. The label text is then copied into the metadata
     * prefix, so a screen reader reads the metadata with that prefix.
     */
    private val setLiveLabelRunnable: () -> Unit = {
        val isTimeShifted = (currentMode == VideoMode.TIMESHIFT_MANUAL ||
                currentMode == VideoMode.TIMESHIFT_AUTO) && timeshiftState != TimeshiftState.LIVE
        if (isTimeShifted) showTimeshiftLabel(currentPosition, totalDuration) else showLiveLabel()
        metadataView.prefixContentDescription = liveView.text.toString()
    }

    /**
     * Scales the route button up on tablets and down on phones. It also gives the button a
     * generated id, which changeFocusOrderForTouchExploration uses as a traversal target. Nothing
     * is added when mediaRouteButton is null.
     */
    private fun addMediaRouteButton() {
        if (isTablet) {
            mediaRouteButton?.scaleX = 1.2f
            mediaRouteButton?.scaleY = 1.1f
        } else {
            mediaRouteButton?.scaleX = 0.9f
            mediaRouteButton?.scaleY = 0.8f
        }
        mediaRouteButton?.let {
            it.id = View.generateViewId()
            castButtonWrapper.addView(mediaRouteButton)
        }
    }

    /**
     * The order matters. The route button is added before changeFocusOrderForTouchExploration
     * reads its id; click handlers refer to backwardForwardManager only when a click happens, and
     * it is assigned later in this method; the visibility refreshes come after every listener has
     * been wired; initClickListener, which sets gestureDetector, runs last.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun init(eventsManager: EventsManager) {
        super.init(eventsManager)
        addMediaRouteButton()
        clipChildren = false
        // Outside the timeshift modes the right button requests the next video; in both timeshift
        // modes it jumps back to live.
        rightButton?.setOnClickListener {
            if (currentMode != VideoMode.TIMESHIFT_MANUAL && currentMode != VideoMode.TIMESHIFT_AUTO) {
                listener.onItemClick(FtvPlayerControllerButton.Next)
            } else {
                timeshiftToLive()
            }
        }
        // MANUAL goes back to the start of the timeshift window, AUTO to the start of the program,
        // and every other mode asks for the previous video.
        leftButton?.setOnClickListener {
            when (currentMode) {
                VideoMode.TIMESHIFT_MANUAL -> {
                    timeshiftToBeginning()
                }
                VideoMode.TIMESHIFT_AUTO -> {
                    timeshiftToProgramBeginning()
                }
                else -> listener.onItemClick(FtvPlayerControllerButton.Prev)
            }
        }
        // Turns the backward button's animation the other way from the forward button's.
        backwardButton?.clockwise = false
        // The manager's inputCount is read after the seek call, and show(true) keeps the
        // controller on screen with a delayed hide.
        backwardButton?.setOnClickListener {
            backwardForwardManager.seekBackward()
            backwardButton.animate(backwardForwardManager.inputCount)
            show(true)
        }
        forwardButton?.setOnClickListener {
            backwardForwardManager.seekForward()
            forwardButton.animate(backwardForwardManager.inputCount)
            show(true)
        }
        backwardButtonOutsideControls?.clockwise = false
        // Built with the application context, and given the offlineProvider held at this point.
        spriteSheetManager = SpriteSheetManager(
            context.applicationContext,
            offlineProvider,
            spriteSheetView
        )

        val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            // The third parameter is SeekBar's fromUser flag. It is false for programmatic updates
            // such as updateSeekbar, so thumbnails, the live preview and the controller re-show
            // react only to user changes, while the highlight view receives every change.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, moreThanOne: Boolean) {
                if (moreThanOne) {
                    show(true)
                    // Sprite sheet thumbnails follow the drag only for media without timeshift.
                    if (!seekbar.timeshiftActivated) {
                        spriteSheetManager?.onUpdatePosition(progress, seekbar.max)
                    }

                    // With touch exploration on, each user change is committed as a seek at once
                    // by calling onStopTrackingTouch directly.
                    if (accessibilityManager?.isTouchExplorationEnabled == true) {
                        onStopTrackingTouch(seekBar)
                    }
                    // Only media with a segment list update the live preview and the seek bar
                    // segments while dragging.
                    currentFtvVideo?.internalMedia?.segmentList?.let {
                        livePreviewView.updatePosition(progress, seekbar.max)
                        seekbar.updateUiSegments(progress)
                    }
                }
                // Posted, so the highlight view handles the change after the current message; the
                // fromUser flag is passed through unchanged.
                if (currentFtvVideo?.highlightList != null) {
                    highlightView?.post {
                        highlightView?.onProgressChanged(
                            progress,
                            seekbar.max,
                            moreThanOne
                        )
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                listener.onStartSeeking()
                // Reports the start of a seek at the thumb's current progress, using
                // ON_START_SEEK.
                seekBar?.progress?.let { eventsManager.onSeekEvent(it, UiManager.SeekMode.ON_START_SEEK) }
                show(true)
                // The thumbnail popup and the live preview replace the other controls while
                // dragging: the controls are set to alpha 0 instead of being hidden, so the layout
                // does not move.
                spriteSheetManager?.takeIf { !seekbar.timeshiftActivated }?.apply {
                    onStartTrackingTouch()
                    setVisibilityTemporarilyForSeekbarGroup(View.GONE)
                }

                currentFtvVideo?.internalMedia?.segmentList?.let {
                    livePreviewView.onStartTrackingTouch()
                    setVisibilityTemporarilyForSeekbarGroup(View.GONE)
                }
            }

            // Sends one seek whose mode the seek bar works out from duration, video, timeshift
            // state and broadcast time, along with any focused highlight. It then restores the
            // dimmed controls and reapplies the loader dimming, so buttons stay faded if the
            // loader is still shown.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                listener.onStopSeeking()
                listener.onSeekEvent(
                    seekbar.progress,
                    seekbar.getSeekMode(
                        totalDuration,
                        currentFtvVideo, timeshiftState,
                        currentBroadcastTime
                    ),
                    highlightView?.getFocusedHighlight()
                )
                spriteSheetManager?.takeIf { !seekbar.timeshiftActivated }?.apply {
                    onStopTrackingTouch()
                    setVisibilityTemporarilyForSeekbarGroup(View.VISIBLE)
                    setVisibilityTemporarilyForLoader(loaderVisibility)
                }

                currentFtvVideo?.internalMedia?.segmentList?.let {
                    livePreviewView.onStopTrackingTouch()
                    setVisibilityTemporarilyForSeekbarGroup(View.VISIBLE)
                    setVisibilityTemporarilyForLoader(loaderVisibility)
                }

                currentFtvVideo?.internalMedia?.highlightList?.let {
                    highlightView?.onStopTrackingTouch()
                    setVisibilityTemporarilyForSeekbarGroup(View.VISIBLE)
                    setVisibilityTemporarilyForLoader(loaderVisibility)
                }
            }
        }
        // A null display mode is treated as Fullscreen here and everywhere else in this view.
        highlightView.init(highlightViewListener(eventsManager, this), displayMode ?: Fullscreen)
        highlightAccessibilityView.seekbar = seekbar
        // Accessibility highlight entries seek by date through seekTo, using HIGHLIGHT as the seek
        // mode.
        highlightAccessibilityView.listener = object : HighlightAccessibilityView.Listener {
            override fun seekTo(date: Date?) {
                this@FtvControllerView.seekTo(date, highlightServerDelay, UiManager.SeekMode.HIGHLIGHT)
            }
        }

        seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener)

        // Passes the number of detected audio and subtitle tracks, counting null lists as 0.
        accessibilityButton.setOnClickListener {
            listener.onShowAccessibilityScreen(
                audioTrackCodesEnabled?.size ?: 0,
                subtitlesTrackCodesEnabled?.size ?: 0
            )
        }

        settingsButton.setOnClickListener {
            listener.onItemClick(FtvPlayerControllerButton.Settings)
        }

        ecoButton.setOnClickListener {
            listener.onItemClick(FtvPlayerControllerButton.EcoMode)
        }
        // The eco icon starts from the stored preference; later changes come through
        // updateEcoButtonImage.
        updateEcoButtonImage(UserPrefsUtils.isEcoModeEnabled(context))

        pipView?.setOnClickListener {
            listener.onItemClick(FtvPlayerControllerButton.PictureInPicture)
        }

        // Assigned here, after the button click handlers that use it have been set.
        backwardForwardManager = initBackwardForwardManager()
        // The same composable fills both hosts: true is passed for daiMoreInfoView, which
        // updateDaiMoreInfoView shows while the controller is hidden, and false for the copy
        // inside the controller.
        val daiMoreInfoContent: @Composable (Boolean) -> Unit = { top ->
            PlayerTheme {
                DaiMoreInfoClickThrough(this@FtvControllerView, top)
            }
        }
        daiMoreInfoView.setContent { daiMoreInfoContent(true) }
        daiMoreInfoViewController.setContent { daiMoreInfoContent(false) }
        // Every dai view starts hidden; showClickThrough and the show and hide paths reveal them
        // later.
        daiTopGradient.visibility = View.GONE
        daiCounter.visibility = View.GONE
        daiMoreInfoView.visibility = View.GONE
        daiMoreInfoViewController.visibility = View.GONE
        refreshAccessibilityButtonVisibility()
        setLeftRightButtonVisibility()
        setMetadataViewVisibility()
        changeFocusOrderForTouchExploration()
        resetPosition()
        initClickListener()
    }

    /**
     * Configures only the sections that are not null; the coming-next view also requires the host
     * to report a next video. Each configured view starts GONE and goes to the manager in the
     * order intro, recap, coming next. Without a prior call, skip sections stay inactive because
     * the manager remains null.
     */
    internal fun initSkipSectionViews(
        skipIntro: SkipSection?,
        skipRecap: SkipSection?,
        comingNext: SkipSection?
    ) {
        val skipSectionViews = ArrayList<SkipSectionView>()
        skipIntroView.takeIf { skipIntro != null }?.apply {
            visibility = View.GONE
            skipSection = skipIntro
            type = SkipSectionType.INTRO
            skipSectionViews.add(this)
        }
        skipRecapView?.takeIf { skipRecap != null }?.apply {
            visibility = View.GONE
            skipSection = skipRecap
            type = SkipSectionType.RECAP
            skipSectionViews.add(this)
        }
        comingNextView?.takeIf { comingNext != null && listener.hasNextVideo() }?.apply {
            visibility = View.GONE
            skipSection = comingNext
            type = SkipSectionType.COMING_NEXT
            skipSectionViews.add(this)
        }
        skipSectionManager = SkipSectionManager(skipSectionViews, object : SkipSectionManager.Listener {
            // Slides the secondary buttons back by reversing the margin animation, but only while
            // the controller is fully shown.
            override fun onHide() {
                if (!hiding && isVisible()) {
                    secondaryButtonsAnimator?.cancel()
                    secondaryButtonsAnimator?.duration = 200
                    secondaryButtonsAnimator?.reverse()
                }
            }

            // Reports the matching show event for the section type, then posts the rest so the
            // skip view has been measured. The animator end value is the offset dimension plus the
            // view's width: an offset of 16 px and a width of 120 px animate the margin from 0 to
            // 136.
            override fun onShow(skipView: SkipSectionView, withAnimation: Boolean) {
                when (skipView.type) {
                    SkipSectionType.INTRO -> eventsManager.onSkipIntroShown()
                    SkipSectionType.RECAP -> eventsManager.onSkipRecapShown()
                    SkipSectionType.COMING_NEXT -> eventsManager.onComingNextEvent(ComingNextAction.SHOW)
                    else -> {
                    }
                }
                skipView.post {
                    initSkipAnimator(
                        getDimen(R.dimen.ftv_player_skip_intro_settings_offset) + skipView.measuredWidth
                    )
                    if (!hiding && isVisible() && withAnimation) {
                        secondaryButtonsAnimator?.cancel()
                        secondaryButtonsAnimator?.duration = 200
                        secondaryButtonsAnimator?.start()
                    }
                }
            }

            // Intro and recap seek to the position the manager gives; coming next ignores the
            // position and asks for the next item.
            override fun seekTo(position: Int, type: SkipSectionType) {
                when (type) {
                    SkipSectionType.INTRO ->
                        listener.onSeekEvent(position, UiManager.SeekMode.SKIP_INTRO)
                    SkipSectionType.RECAP ->
                        listener.onSeekEvent(position, UiManager.SeekMode.SKIP_RECAP)
                    SkipSectionType.COMING_NEXT ->
                        listener.onItemClick(FtvPlayerControllerButton.ComingNext)
                }
            }
        })
    }

    /**
     * Adding the TUNNEL item also refreshes the tunnel visibility. Dragging up while the
     * controller is shown toggles it away; while the controller is hiding, the drag animates the
     * tunnel into view instead. Expanding always toggles the controller after expanding, and
     * slides or touches push the auto-hide back.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initTunnelView(adapter: TunnelAdapter) {
        addControllerItem(FtvPlayerControllerItem.TUNNEL)
        tunnelView.enable(adapter, object : TunnelView.Listener {
            override fun onDraggingUp() {
                if (!hiding) {
                    toggle()
                } else {
                    animateView(tunnelView)
                }
            }

            override fun onExpand() {
                if (!hiding) {
                    tunnelView.expand()
                    toggle()
                }
            }

            override fun onExpanded() {
                eventsManager.onTunnelViewExpanded()
            }

            override fun onScrollHorizontally() {
                eventsManager.onTunnelViewScroll()
            }

            override fun onSlideVertically() {
                delayHide()
            }

            override fun onTouchEvent() {
                delayHide()
            }

            override fun onVideoSelected(position: Int) {
                eventsManager.onTunnelViewVideoClick(position)
                listener.onVideoSelected(position)
            }
        })
    }

    /**
     * accessibilityTraversalBefore exists from API 22. It makes screen readers visit the play
     * button before the first target available in this order: the route button, then the eco
     * button if ECO_MODE is enabled, then settings.
     */
    private fun changeFocusOrderForTouchExploration() {
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            val rightFocusableView = mediaRouteButton?.id
                ?: if (isControllerItemEnabled(FtvPlayerControllerItem.ECO_MODE)) R.id.ftv_player_eco_button
                else R.id.ftv_player_settings
            playButton.accessibilityTraversalBefore = rightFocusableView
        }
    }

    /**
     * These overrides give the base class the concrete views it drives: accessibility toggle, back
     * arrow, fullscreen and play/pause.
     */
    override fun findAccessibilityToggleView(): View = accessibilityToggleView

    override fun findBackArrowView(): View = backArrowView

    override fun findFullscreenView(): ImageButton = fullscreenButton

    override fun findPlayPauseView(): ImageButton = playButton

    /**
     * Every touch is sent to the gesture detector. The plain click listener toggles only when
     * accessibility is enabled, so an accessibility activation, which is delivered as a click,
     * still shows or hides the controls.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initClickListener() {
        val context = context
        gestureDetector = ScaleAndClickGestureDetector(context, object : ScaleAndClickGestureDetector.Listener {
            // Zoom is handled only in fullscreen landscape. After zooming, highlights and paddings
            // are recomputed for the new video area.
            override fun onZoomIn() {
                if (canZoom()) {
                    listener.onZoomInVideo()
                    refreshHighlight()
                    updateDimensions()
                }
            }

            override fun onZoomOut() {
                if (canZoom()) {
                    listener.onZoomOutVideo()
                    refreshHighlight()
                    updateDimensions()
                }
            }

            override fun onSingleTap() {
                toggle()
            }

            override fun onTouch() {
                delayHide()
            }

            // canDoubleTap asks the host whether seeking is allowed, so double taps do nothing on
            // media the host marks as not seekable.
            override fun onDoubleTap(x: Float) {
                if (canDoubleTap()) {
                    handleDoubleTap(x)
                }
            }

            override fun canDoubleTap(): Boolean = listener.canSeek()
        })
        setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        setOnClickListener {
            if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                toggle()
            }
        }
    }

    /**
     * The manager reads the last reported position and the media duration through this listener.
     * Once it applies a seek, the listener sends a seek mode that tells gestures from clicks,
     * hides both outside buttons and informs the gesture detector.
     */
    private fun initBackwardForwardManager(): BackwardForwardManager {
        return BackwardForwardManager(object : BackwardForwardManager.Listener {
            override fun getCurrentPosition(): Long {
                return currentPosition.toLong()
            }

            override fun getDuration(): Int? {
                return currentFtvVideo?.internalMedia?.duration
            }

            override fun onBackward(position: Int, fromGesture: Boolean) {
                val seekMode =
                    if (fromGesture) UiManager.SeekMode.BACKWARD_FROM_GESTURE else UiManager.SeekMode.BACKWARD_FROM_CLICK
                listener.onSeekEvent(position, seekMode)
                forwardButtonOutsideControls.visibility = View.GONE
                backwardButtonOutsideControls.visibility = View.GONE
                gestureDetector.onBackwardForwardApplied()
            }

            override fun onForward(position: Int, fromGesture: Boolean) {
                val seekMode =
                    if (fromGesture) UiManager.SeekMode.FORWARD_FROM_GESTURE else UiManager.SeekMode.FORWARD_FROM_CLICK
                listener.onSeekEvent(position, seekMode)
                forwardButtonOutsideControls.visibility = View.GONE
                backwardButtonOutsideControls.visibility = View.GONE
                gestureDetector.onBackwardForwardApplied()
            }
        }
        )
    }

    /**
     * Pinch zoom is limited to fullscreen in landscape orientation.
     */
    private fun canZoom() =
        displayMode == Fullscreen && DeviceUtil.isLandscape(context)

    fun refreshHighlight() {
        highlightView?.updateHighlightList(
            currentFtvVideo?.highlightList,
            displayMode ?: Fullscreen
        )
    }

    /**
     * The view is split at half its width. With a width of 1080, a double tap at x = 400 is below
     * 540 and seeks backward, while x = 700 seeks forward. When the controller is shown, the
     * in-controller button animates; otherwise the matching outside button is shown, its opposite
     * hidden, and the outside one animates.
     */
    private fun handleDoubleTap(x: Float) {
        delayHide()
        if (x < width / 2) {
            backwardForwardManager.seekBackward(true)
            if (isVisible() && !hiding) {
                backwardButton.animate(backwardForwardManager.inputCount, true)
            } else {
                backwardButtonOutsideControls.visibility = View.VISIBLE
                forwardButtonOutsideControls.visibility = View.GONE
                backwardButtonOutsideControls.animate(backwardForwardManager.inputCount, true)
            }
        } else {
            backwardForwardManager.seekForward(true)
            if (isVisible() && !hiding) {
                forwardButton.animate(backwardForwardManager.inputCount, true)
            } else {
                forwardButtonOutsideControls.visibility = View.VISIBLE
                backwardButtonOutsideControls.visibility = View.GONE
                forwardButtonOutsideControls.animate(backwardForwardManager.inputCount, true)
            }
        }
    }

    /** Sets views visibility when media playing starts */
    override fun onMediaPlayingStarted(video: FtvMedia.FtvVideo) {
        // The timeshift state goes back to LIVE before the mode and items are recomputed.
        timeshiftState = TimeshiftState.LIVE
        updateMode()
        updateVideo(video)
        // Posted, so the play state is applied after the current message.
        post { setPlaying(true, false) }
        // Derived from the video, the previous broadcast time and the last reported position; a
        // missing media duration counts as 0.
        this.currentBroadcastTime = TimeshiftUtil.getCurrentProgramBroadcastTime(
            video,
            currentBroadcastTime,
            currentPosition,
            video.internalMedia?.duration ?: 0
        )
        // refreshItems runs before show, so the controller appears with visibilities that already
        // match the mode.
        refreshItems()
        show(true)
        seekbar.onMediaPlayingStarted()
    }

    /** Sets views visibility when media stops */
    override fun onMediaStopped() {
        // Clears the position and drops the animator; the next skip section that is shown builds a
        // new one.
        super.onMediaStopped()
        highlightView?.onMediaStopped()
        resetPosition()
        secondaryButtonsAnimator?.cancel()
        secondaryButtonsAnimator = null
    }

    /** Collapses the tunnel view when media is paused */
    override fun onMediaPaused() {
        super.onMediaPaused()
        // Only an enabled tunnel that is not already collapsed gets collapsed.
        if (isControllerItemEnabled(FtvPlayerControllerItem.TUNNEL) && !tunnelView.isCollapsed()) {
            tunnelView.collapse()
        }
    }

    /**
     * Passes the overlay visibility change on to the host after the base class has handled it.
     */
    override fun onControllerOverlayNotVisible(animationDuration: Long) {
        super.onControllerOverlayNotVisible(animationDuration)
        listener.onControllerOverlayNotVisible(animationDuration)
    }

    override fun onControllerOverlayVisible() {
        super.onControllerOverlayVisible()
        listener.onControllerOverlayVisible()
        // When the controller appears, the last secondary button is moved out of the way of a
        // visible skip view.
        updateLastSecondaryButtonPosition()
    }

    /**
     * Posted, so the skip views have been measured. The first visible skip view, in the order
     * intro, recap, coming next, sets the right margin to the offset dimension plus its width, the
     * same end value the animator uses; with no skip view visible the margin is 0.
     */
    private fun updateLastSecondaryButtonPosition() {
        lastSecondaryButton?.let { secondaryButton ->
            post {
                val params = secondaryButton.layoutParams as ConstraintLayout.LayoutParams
                params.rightMargin =
                    if (skipIntroView.isVisible) {
                        getDimen(R.dimen.ftv_player_skip_intro_settings_offset) + skipIntroView.measuredWidth
                    } else if (skipRecapView.isVisible) {
                        getDimen(R.dimen.ftv_player_skip_intro_settings_offset) + skipRecapView.measuredWidth
                    } else if (comingNextView.isVisible) {
                        getDimen(R.dimen.ftv_player_skip_intro_settings_offset) + comingNextView.measuredWidth
                    } else {
                        0
                    }
                secondaryButton.layoutParams = params
                secondaryButton.requestLayout()
            }
        }
    }

    /**
     * When no secondary button is visible, no animator is built and secondaryButtonsAnimator keeps
     * its previous value.
     */
    private fun initSkipAnimator(width: Int) {
        lastSecondaryButton?.let { lastSecondaryButton ->
            secondaryButtonsAnimator = ValueAnimator.ofInt(0, width).apply {
                duration = 200
                addUpdateListener { animator ->
                    (lastSecondaryButton.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                        params.rightMargin = animator.animatedValue as Int
                        lastSecondaryButton.layoutParams = params
                        lastSecondaryButton.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * The first visible button in the order fullscreen, pip, accessibility, cast wrapper. It is
     * the button that skip views displace and line up with, and it is null when none is visible.
     */
    private val lastSecondaryButton: View?
        get() {
            return when {
                fullscreenButton.isVisible -> fullscreenButton
                pipButton.isVisible -> pipButton
                accessibilityButton.isVisible -> accessibilityButton
                castButtonWrapper.isVisible -> castButtonWrapper
                else -> null
            }
        }

    /**
     * Update UI with a new position
     * @param position The played time
     * @param duration The total duration
     */
    fun onPositionUpdated(position: Int, duration: Int, bufferPercent: Int?) {
        // Position updates are ignored during a drag so the thumb stays where the user holds it.
        if (!isSeeking) {
            updateUIPosition(position, duration)
        }
        // If timeshift is activated, we don't display buffer percent
        bufferPercent?.takeIf { !seekbar.timeshiftActivated }?.run {
            seekbar.setSecondaryProgress(this * seekbar.max / 100)
        }
        // Skip sections are re-evaluated on every tick, but only once initSkipSectionViews has
        // created the manager.
        skipSectionManager?.let {
            it.onPositionUpdated(
                this,
                position,
                isVisible() && !hiding
            )
            updateSkipSectionsVisibility()
        }
        // In TIMESHIFT_AUTO the left button's description follows the position; other modes return
        // without change.
        updateLeftButtonAccessibility(position, duration)
    }

    /**
     * Only the timeshift modes refresh the label after a discontinuity; other modes return at
     * once.
     */
    fun onSeekDiscontinuity() {
        if (currentMode != VideoMode.TIMESHIFT_MANUAL && currentMode != VideoMode.TIMESHIFT_AUTO) {
            return
        }
        setLiveLabel()
    }

    /**
     * A new size changes where highlights and thumbnails sit, so both are recomputed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshHighlight()
        setSpriteSheetPosition()
    }

    fun onSpriteSheetUpdated(spriteSheet: SpriteSheet?) {
        spriteSheetManager?.onUpdateSpriteSheet(spriteSheet)
    }

    /** Refresh all the items and their actions */
    private fun refreshItems() {
        setSettingsViewVisibility()
        setEcoViewVisibility()
        refreshTimeshift()
        setSeekbarVisibility()
        setVisibility(
            findFullscreenView(),
            isControllerItemEnabled(FtvPlayerControllerItem.FULLSCREEN)
        )
        setVisibility(liveView)
        if (currentMode != VideoMode.REPLAY) {
            setLiveLabel()
        } else {
            unsetLiveLabel()
            setSpriteSheetPosition()
        }
        refreshAccessibilityButtonVisibility()
        setBackwardForwardButtonVisibility()
        setLeftRightButtonsResources()
        setLeftRightButtonVisibility()
        setMetadataViewVisibility()
        setPiPViewVisibility()
        setBackArrowVisibility()
        setHighlightViewsVisibility()
        updateDimensions()
    }

    /** Refresh only timeshift and live views when in timeshift mode */
    private fun refreshItemsForTimeshift() {
        refreshTimeshift()
        setLiveLabel()
        setLeftRightButtonsResources()
        setLeftRightButtonVisibility()
    }

    /** Refresh timeshift labels */
    private fun refreshTimeshift() {
        // In MANUAL the position view shows the broadcast date of the work; in AUTO the seek bar's
        // live segment is recomputed. The AUTO branch requires currentFtvVideo to be non-null and
        // throws otherwise.
        when (currentMode) {
            VideoMode.TIMESHIFT_MANUAL -> {
                positionView.text = TimeUtil.formatDate((currentFtvVideo?.infoOeuvre as? InfoOeuvreVideo)?.broadcastedAt)
            }
            VideoMode.TIMESHIFT_AUTO -> {
                val liveBroadcastTime = TimeshiftUtil.getLiveBroadcastTime(
                    currentFtvVideo!!,
                    currentBroadcastTime,
                    currentFtvVideo?.internalMedia?.duration ?: 0
                )
                seekbar.updateLiveSegment(liveBroadcastTime)
            }
            else -> {
            }
        }
    }

    /**
     * Stores the new program's broadcast time before the timeshift views are refreshed.
     */
    internal fun onTimeshiftProgramChanged(broadcastTime: BroadcastTime?) {
        this.currentBroadcastTime = broadcastTime
        shouldShowMetadata()
        refreshItemsForTimeshift()
    }

    /**
     * Keeps the seek bar's copy of the state in step before the label and buttons are refreshed.
     */
    internal fun onTimeshiftStateChanged(state: TimeshiftState) {
        timeshiftState = state
        seekbar?.timeshiftState = timeshiftState
        refreshItemsForTimeshift()
    }

    /**
     * Requires the current media to have a segment list and throws otherwise. The seek bar gets
     * that segment list, while the live preview gets the flattened broadcast times and delay of
     * the list passed in.
     */
    internal fun onTimeshiftNewPrograms(segmentList: TimeshiftSegmentList, liveBroadcastTime: BroadcastTime?) {
        seekbar.updateSegments(currentFtvVideo?.internalMedia?.segmentList!!, liveBroadcastTime)
        livePreviewView.updatePrograms(segmentList.flatBroadcastTimes, segmentList.timeDelay)
    }

    fun onSubtitlesTrackDetected(trackFormats: ArrayList<TrackFormat>?) {
        subtitlesTrackCodesEnabled = trackFormats
        refreshAccessibilityButtonVisibility()
    }

    /**
     * Shown only when ACCESSIBILITY is enabled and there is something to choose: any subtitle
     * track, or at least two audio tracks. For example, one audio track and no subtitles hides it,
     * while two audio tracks show it. setVisibility also hides it in UNDEFINED.
     */
    private fun refreshAccessibilityButtonVisibility() {
        setVisibility(accessibilityButton,
            isControllerItemEnabled(FtvPlayerControllerItem.ACCESSIBILITY) &&
                    ((subtitlesTrackCodesEnabled != null && subtitlesTrackCodesEnabled!!.isNotEmpty())
                            || (audioTrackCodesEnabled?.size ?: 0) >= 2))
    }

    fun onAudioTrackDetected(trackFormats: ArrayList<TrackFormat>?) {
        audioTrackCodesEnabled = trackFormats
        refreshAccessibilityButtonVisibility()
    }

    /**
     * These buttons appear only in modes whose id list contains them, so never in LIVE or
     * UNDEFINED.
     */
    private fun setBackwardForwardButtonVisibility() {
        setVisibility(backwardButton)
        setVisibility(forwardButton)
    }

    /**
     * Both timeshift modes use the start-over and back-to-live icons. In TIMESHIFT_AUTO,
     * updateLeftButtonAccessibility later replaces the left description according to the position.
     */
    private fun setLeftRightButtonsResources() {
        leftButton.setImageResource(
            if (currentMode == VideoMode.TIMESHIFT_MANUAL
                || currentMode == VideoMode.TIMESHIFT_AUTO
            ) {
                R.drawable.ftv_player_ic_timeshift_start_over_ripple
            } else {
                R.drawable.ftv_player_ic_previous_ripple
            }
        )
        leftButton.contentDescription = context.getString(
            when (currentMode) {
                VideoMode.TIMESHIFT_MANUAL -> {
                    R.string.ftv_player_desc_timeshift_program_beginning
                }
                VideoMode.TIMESHIFT_AUTO -> {
                    R.string.ftv_player_desc_timeshift_startover
                }
                else -> {
                    R.string.ftv_player_desc_previous
                }
            }
        )
        rightButton.setImageResource(
            if (currentMode == VideoMode.TIMESHIFT_MANUAL
                || currentMode == VideoMode.TIMESHIFT_AUTO
            ) {
                R.drawable.ftv_player_ic_timeshift_back_live_ripple
            } else {
                R.drawable.ftv_player_ic_next_ripple
            }
        )
        rightButton.contentDescription = context.getString(
            when {
                currentMode == VideoMode.TIMESHIFT_MANUAL
                        || currentMode == VideoMode.TIMESHIFT_AUTO -> {
                    R.string.ftv_player_desc_timeshift_backtolive
                }
                else -> {
                    R.string.ftv_player_desc_next
                }
            }
        )
    }

    /**
     * Used for REPLAY, where there is no live label and no metadata prefix.
     */
    private fun unsetLiveLabel() {
        liveView.text = ""
        metadataView.prefixContentDescription = ""
    }

    /**
     * Posting runs the label update on liveView's queue after the current work, so it reads the
     * position and state as they stand by then.
     */
    private fun setLiveLabel() {
        liveView.removeCallbacks { setLiveLabelRunnable() }
        liveView.post { setLiveLabelRunnable() }
    }

    /**
     * The when covers every VideoMode, so adding a mode requires a new branch. In REPLAY the host
     * decides whether there is a previous video.
     */
    private fun setLeftButtonVisibility() {
        setVisibility(
            leftButton,
            when (currentMode) {
                VideoMode.TIMESHIFT_MANUAL, VideoMode.TIMESHIFT_AUTO -> true
                VideoMode.REPLAY -> listener.hasPreviousVideo()
                VideoMode.LIVE, VideoMode.UNDEFINED -> false
            }
        )
    }

    /**
     * In the timeshift modes the back-to-live button is needed only when playback is away from
     * live.
     */
    private fun setRightButtonVisibility() {
        setVisibility(
            rightButton,
            when (currentMode) {
                VideoMode.TIMESHIFT_MANUAL, VideoMode.TIMESHIFT_AUTO -> {
                    timeshiftState != TimeshiftState.LIVE
                }
                VideoMode.REPLAY -> listener.hasNextVideo()
                VideoMode.LIVE, VideoMode.UNDEFINED -> false
            }
        )
    }

    private fun setLeftRightButtonVisibility() {
        setLeftButtonVisibility()
        setRightButtonVisibility()
    }

    /**
     * With no condition, only the mode decides: REPLAY shows all three, TIMESHIFT_MANUAL shows no
     * remaining time, TIMESHIFT_AUTO only the seek bar, LIVE none.
     */
    private fun setSeekbarVisibility() {
        setVisibility(seekbar)
        setVisibility(positionView)
        setVisibility(remainingTimeView)
    }

    private fun setPiPViewVisibility() {
        setVisibility(pipView, isControllerItemEnabled(FtvPlayerControllerItem.PICTURE_IN_PICTURE))
    }

    /**
     * Fullscreen always qualifies. Outside fullscreen, tablets and landscape phones qualify only
     * for a replay with a next video, and portrait phones never do. shouldShowMetadata must agree
     * as well. When metadata qualifies, liveView is dropped from accessibility because the
     * metadata view already reads the label text as its prefix.
     */
    private fun setMetadataViewVisibility() {
        val isFitViewEnabledAndMetadataValid = if (isControllerItemEnabled(
                FtvPlayerControllerItem.METADATA
            )
        ) {
            if (Fullscreen == displayMode) {
                true
            } else if (isTablet || DeviceUtil.isLandscape(context)) {
                currentMode == VideoMode.REPLAY && listener.hasNextVideo()
            } else {
                false
            }
        } else {
            false
        }
        setVisibility(metadataView, isFitViewEnabledAndMetadataValid && shouldShowMetadata())
        liveView.importantForAccessibility =
            if (isFitViewEnabledAndMetadataValid)
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            else
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    private fun setBackArrowVisibility() {
        setVisibility(backArrowView, isControllerItemEnabled(FtvPlayerControllerItem.BACK_ARROW))
    }

    /**
     * The accessibility highlight view is shown only while accessibility is enabled.
     */
    private fun setHighlightViewsVisibility() {
        setVisibility(highlightView)
        setVisibility(highlightAccessibilityView, AccessibilityUtils.isAccessibilityEnabled(context))
    }

    /**
     * A null view is left alone. A null condition lets the mode alone decide, and false hides the
     * view regardless of mode. For example, in REPLAY liveView becomes GONE because the live id is
     * absent from REPLAY.
     */
    private fun setVisibility(view: View?, condition: Boolean? = null) {
        if (view == null) {
            // Nothing to do here
            return
        }
        if (!currentMode.isCompatible(view.id) || condition == false) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * The base class asks this so the backward button follows the same mode rule as setVisibility.
     */
    override fun canShowBackwardButton(): Boolean {
        return currentMode.isCompatible(R.id.ftv_player_backward_button)
    }

    // Layout
    override fun getLayoutId(): Int {
        return R.layout.ftv_player_controller_view
    }

    /**
     * Sends the requested state: true when the view is not currently fullscreen, so one click asks
     * to enter and the next asks to leave.
     */
    override fun onFullscreenClicked() {
        super.onFullscreenClicked()
        listener.onItemClick(FtvPlayerControllerButton.Fullscreen(displayMode != Fullscreen))
    }

    /**
     * Both the icon and the spoken description follow the given eco state.
     */
    internal fun updateEcoButtonImage(isEcoModeEnabled: Boolean) {
        ecoButton.setImageResource(if (isEcoModeEnabled) R.drawable.ftv_player_ic_eco_enabled_ripple
        else R.drawable.ftv_player_ic_eco_disabled_ripple)
        ecoButton.contentDescription = if (isEcoModeEnabled) context.getString(R.string.ftv_player_eco_switch_button_text_enabled)
        else context.getString(R.string.ftv_player_eco_switch_button_text_disabled)
    }

    /**
     * These click handlers pass the action straight to the host without changing local state.
     */
    override fun onPauseClick() {
        listener.onItemClick(FtvPlayerControllerButton.Pause)
    }

    override fun onPlayClick() {
        listener.onItemClick(FtvPlayerControllerButton.Play)
    }

    override fun onStopClick() {
        listener.onItemClick(FtvPlayerControllerButton.Stop)
    }

    override fun onBackArrowClicked() {
        listener.onItemClick(FtvPlayerControllerButton.BackArrow)
    }

    /**
     * A display mode change affects metadata eligibility, tunnel eligibility, highlight layout,
     * paddings, skip placement and which more-info view appears.
     */
    override fun onDisplayModeChanged(displayMode: DisplayMode?) {
        super.onDisplayModeChanged(displayMode)
        setMetadataViewVisibility()
        setTunnelViewVisibility()
        highlightView.onDisplayModeChanged(displayMode ?: Fullscreen)
        updateDimensions()
        updateSkipSectionsVisibility(true)
        updateDaiMoreInfoView()
    }

    /**
     * While the tunnel is expanded, a toggle only collapses and hides it. Otherwise the tunnel's
     * state is made consistent and the more-info view updated before the base toggle runs.
     */
    override fun toggle() {
        if (tunnelView.isExpanded()) {
            tunnelView.collapseAndHide()
        } else {
            tunnelView.fixIncoherentState()
            updateDaiMoreInfoView()
            super.toggle()
        }
    }

    /**
     * The dai gradient and counter belong to the hidden-controller state, so they are animated in
     * when click-through is on. Dimmed controls are restored so they are at full opacity the next
     * time the controller shows.
     */
    override fun hide(animationDuration: Long) {
        super.hide(animationDuration)
        if (showClickThrough) {
            animateView(daiTopGradient)
            animateView(daiCounter)
        }

        skipSectionManager?.onControllerHide(animationDuration)
        highlightView?.hide()
        setVisibilityTemporarilyForSeekbarGroup(View.VISIBLE)
        updateDaiMoreInfoView()
    }

    /**
     * The tunnel animates with the main layout only when it is eligible; each call that includes
     * it also reports the tunnel enabled event.
     */
    override fun getViewsToAnimate(): Array<View> = if (canAnimateTunnelViewVisibility()) {
        onTunnelViewAnimated()
        arrayOf(mainLayout, tunnelView)
    } else {
        arrayOf(mainLayout)
    }

    /**
     * Lets the seek bar react once the hide animation has finished.
     */
    override fun onHideViewFinished() {
        super.onHideViewFinished()
        seekbar.onControlsHidden()
    }

    protected fun onTunnelViewAnimated() {
        eventsManager.onTunnelViewEnabled()
    }

    /**
     * Checked in priority order: MANUAL timeshift, AUTO timeshift, live, then REPLAY. A video
     * whose infoOeuvre is not an InfoOeuvreVideo and is not live, or a null currentFtvVideo, falls
     * through to REPLAY.
     */
    private fun updateMode() {
        currentMode = when {
            (currentFtvVideo?.infoOeuvre as? InfoOeuvreVideo)?.timeshiftMode ==
                    InfoOeuvreVideo.TimeshiftMode.MANUAL -> {
                VideoMode.TIMESHIFT_MANUAL
            }
            (currentFtvVideo?.infoOeuvre as? InfoOeuvreVideo)?.timeshiftMode ==
                    InfoOeuvreVideo.TimeshiftMode.AUTO -> {
                VideoMode.TIMESHIFT_AUTO
            }
            currentFtvVideo?.isLive() == true -> {
                VideoMode.LIVE
            }
            else -> {
                VideoMode.REPLAY
            }
        }
    }

    /**
     * Live style: live color and background, a fixed text and a leading circle icon.
     */
    private fun showLiveLabel() {
        liveView.apply {
            setTextColor(liveTextColor)
            setBackgroundResource(R.drawable.ftv_player_label_live_background)
            text = context.getString(R.string.ftv_player_live)
            contentDescription = text
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ftv_player_ic_white_circle_live,
                0,
                0,
                0
            )
        }
    }

    /**
     * The label reads the delayed-label string, a space, then the offset text built from position
     * and duration; the description uses a separate spoken form. The leading icon is removed.
     */
    private fun showTimeshiftLabel(currentPosition: Int, totalDuration: Int) {
        val timeshiftLabelContentDescription =
            TimeshiftUiUtil.getDifferedLabelContentDescription(currentPosition, totalDuration)
        val timeshiftLabelString = context.getString(
            R.string.ftv_player_dvr
        ) + " " + TimeshiftUiUtil.getDifferedLabelText(
            currentPosition,
            totalDuration
        )

        liveView.apply {
            setTextColor(labelTextColor)
            setBackgroundResource(R.drawable.ftv_player_label_background)
            text = timeshiftLabelString
            contentDescription =
                context.getString(R.string.ftv_player_dvr) + " " + timeshiftLabelContentDescription
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    // Live
    private fun timeshiftToLive() {
        timeshiftState = TimeshiftState.LIVE
        listener.onItemClick(FtvPlayerControllerButton.TimeshiftToLive)
        setLiveLabel()
        setLeftRightButtonVisibility()
    }

    // Start of program
    private fun timeshiftToProgramBeginning() {
        listener.onItemClick(FtvPlayerControllerButton.TimeshiftToProgramBeginning)
        setLeftRightButtonVisibility()
    }

    // Start over
    private fun timeshiftToBeginning() {
        listener.onItemClick(FtvPlayerControllerButton.TimeshiftToBeginning)
        setLeftRightButtonVisibility()
    }

    /**
     * In picture-in-picture nothing is shown or refreshed. Otherwise labels and button visibility
     * are brought up to date before the controller appears.
     */
    private fun showOnConfigChanged(hideWithDelay: Boolean, isConfigChanged: Boolean) {
        if (listener.isInPiPMode()) return

        if (
            currentMode == VideoMode.TIMESHIFT_MANUAL ||
            currentMode == VideoMode.TIMESHIFT_AUTO
        ) {
            setLiveLabel()
        }
        setLeftRightButtonVisibility()
        setMetadataViewVisibility()
        showControllerAndAds(hideWithDelay, isConfigChanged)
    }

    /**
     * Every show call goes through the same refresh path, with the config-changed flag false.
     */
    override fun show(hideWithDelay: Boolean) {
        showOnConfigChanged(hideWithDelay, false)
    }

    /**
     * Resets the stored values, the seek bar and both time labels to zero, so a stopped player
     * shows 0 everywhere.
     */
    @SuppressLint("SetTextI18n")
    private fun resetPosition() {
        currentPosition = 0
        totalDuration = 0
        seekbar.reset()
        updateSeekbar(0, 0)
        positionView.text = TimeUtil.formatTime(0)
        remainingTimeView.text = TimeUtil.formatTime(0)
    }

    /**
     * Does nothing beyond the base class in picture-in-picture. A turn to landscape while visible
     * shows the controller again with a delayed hide.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (listener.isInPiPMode()) return

        updateDaiMoreInfoView()
        setMetadataViewVisibility()
        if (isControllerItemEnabled(FtvPlayerControllerItem.TUNNEL)) {
            setTunnelViewVisibility()
            tunnelView.refreshHeight()
            // Make sure to scroll on the currently selected item after rotating
            tunnelView.scrollToCurrent()
        }
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isVisible()) {
            showOnConfigChanged(true, true)
        }
        updateSkipSectionsVisibility(true)
        highlightView.onConfigurationChanged(displayMode ?: Fullscreen)
    }

    /** Updates UI position views */
    @SuppressLint("SetTextI18n")
    private fun updateUIPosition(progress: Int, duration: Int) {
        this.currentPosition = progress
        this.totalDuration = duration
        if (this.currentFtvVideo != null) {
            updateSeekbar(progress, duration)
        }
    }

    /** Refreshes seek bar max and position */
    @SuppressLint("SetTextI18n")
    private fun updateSeekbar(progress: Int, duration: Int) {
        seekbar.max = duration
        if (!seekbar.timeshiftActivated) {
            positionView.text = TimeUtil.formatTime(progress)
            remainingTimeView.text = TimeUtil.formatTime(duration - progress)
        }
        seekbar.progress = progress
    }

    /**
     * The position is read before posting, so the manager gets the value at call time, and the
     * visibility check happens after the post.
     */
    private fun updateSkipSectionsVisibility(displayOrConfigChanged: Boolean = false) {
        val position = currentPosition.toFloat()
        post {
            skipSectionManager?.showOrHide(position, isVisible() && !hiding, displayOrConfigChanged)
        }
    }

    /** Add an item to the controller view */
    fun addControllerItem(item: FtvPlayerControllerItem) {
        if (item === FtvPlayerControllerItem.PICTURE_IN_PICTURE && !DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) {
            Log.e("View", "Can't enable PiP button on low API")
        } else {
            integratorEnabledViews.add(item)
            refreshItemVisibility(item)
        }
    }

    /** Remove an item from the controller view */
    fun removeControllerItem(item: FtvPlayerControllerItem) {
        // Removing an item that is absent still refreshes its visibility.
        integratorEnabledViews.remove(item)
        refreshItemVisibility(item)
    }

    fun isControllerItemEnabled(item: FtvPlayerControllerItem): Boolean {
        return integratorEnabledViews.contains(item)
    }

    /** Refresh the visibility of the controller items
     * @param item the item to refresh
     */
    fun refreshItemVisibility(item: FtvPlayerControllerItem) {
        when (item) {
            FtvPlayerControllerItem.METADATA -> setMetadataViewVisibility()
            FtvPlayerControllerItem.TUNNEL -> setTunnelViewVisibility()
            FtvPlayerControllerItem.FULLSCREEN -> setVisibility(
                findFullscreenView(),
                isControllerItemEnabled(item)
            )
            FtvPlayerControllerItem.ACCESSIBILITY -> refreshAccessibilityButtonVisibility()
            FtvPlayerControllerItem.SETTINGS -> setSettingsViewVisibility()
            FtvPlayerControllerItem.ECO_MODE -> setEcoViewVisibility()
            FtvPlayerControllerItem.PICTURE_IN_PICTURE -> setPiPViewVisibility()
            FtvPlayerControllerItem.BACK_ARROW -> setBackArrowVisibility()
            else -> {
            }
        }
    }

    override fun onLoaderDisplayed(show: Boolean) {
        super.onLoaderDisplayed(show)
        setVisibilityTemporarilyForLoader(show)
    }

    /**
     * Applies on phones only. A visible loader sets the transport buttons to alpha 0 and disables
     * them; a hidden loader restores alpha 1 and enables them.
     */
    private fun setVisibilityTemporarilyForLoader(isVisible: Boolean) {
        // Only applied on phones
        if (!isTablet) {
            val alpha = if (!isVisible) 1f else 0f
            val isEnabled = !isVisible
            leftButton.apply {
                setAlpha(alpha)
                setEnabled(isEnabled)
            }
            rightButton.apply {
                setAlpha(alpha)
                setEnabled(isEnabled)
            }
            playButton.apply {
                setAlpha(alpha)
                setEnabled(isEnabled)
            }
            backwardButton.apply {
                setAlpha(alpha)
                setEnabled(isEnabled)
            }
            forwardButton.apply {
                setAlpha(alpha)
                setEnabled(isEnabled)
            }
            backwardButtonOutsideControls.apply {
                setAlpha(alpha)
                setEnabled(isEnabled)
            }
            forwardButtonOutsideControls.apply {
                setAlpha(alpha)
                setEnabled(isEnabled)
            }
        }
    }

    /**
     * Changes only alpha, never visibility, so the layout does not move; the seek bar, its labels,
     * the overlay and the preview, thumbnail and highlight views are skipped so they stay visible
     * during a drag. Any value other than VISIBLE gives alpha 0.
     */
    internal fun setVisibilityTemporarilyForSeekbarGroup(visibility: Int) {
        val alpha = if (visibility == View.VISIBLE) 1f else 0f
        for (i in 0 until mainLayout.childCount) {
            val currentView = mainLayout.getChildAt(i)
            currentView?.apply {
                if (currentView == overlayView
                    || currentView == spriteSheetView
                    || currentView == livePreviewView
                    || currentView == highlightView
                    || currentView == seekbar
                    || currentView == positionView
                    || currentView == remainingTimeView
                ) {
                    return@apply
                }
                setAlpha(alpha)
            }
        }
    }

    /**
     * Posted, so the seek bar has a laid-out position; the thumbnail range is the inner track from
     * left plus left padding to right minus right padding.
     */
    private fun setSpriteSheetPosition() {
        seekbar.post {
            spriteSheetManager?.setMinMaxPositions(
                seekbar.left + seekbar.paddingLeft,
                seekbar.right - seekbar.paddingRight
            )
            livePreviewView?.setSeekbar(seekbar)
            highlightView?.setSeekbar(seekbar, displayMode ?: Fullscreen)
        }
    }

    /**
     * When eligible, the tunnel is made visible only while the controller is fully shown, but its
     * alpha and space are always restored. When not eligible, an expanded tunnel is collapsed
     * first, then both views become GONE.
     */
    private fun setTunnelViewVisibility() {
        if (isControllerItemEnabled(FtvPlayerControllerItem.TUNNEL) && tunnelView.shouldShow(isTablet, displayMode ?: Fullscreen)) {
            if (!hiding && isVisible()) {
                tunnelView.visibility = View.VISIBLE
            }
            tunnelView.alpha = 1f
            tunnelViewSpace.visibility = View.VISIBLE
        } else {
            if (tunnelView.isExpanded()) {
                tunnelView.collapse()
            }
            tunnelView.visibility = View.GONE
            tunnelViewSpace.visibility = View.GONE
        }
    }

    /**
     * Offline media never shows the eco button, whatever the host enables.
     */
    private fun setEcoViewVisibility() {
        setVisibility(
            ecoButton,
            currentFtvVideo?.type != FtvMedia.Type.OFFLINE && isControllerItemEnabled(FtvPlayerControllerItem.ECO_MODE)
        )
    }

    private fun setSettingsViewVisibility() {
        setVisibility(
            settingsButton, isControllerItemEnabled(FtvPlayerControllerItem.SETTINGS)
        )
    }

    /** Updates the UI for the current video
     * @param ftvVideo the current ftvVideo
     */
    internal fun updateVideo(ftvVideo: FtvMedia.FtvVideo) {
        currentFtvVideo = ftvVideo
        seekbar.timeshiftActivated = ftvVideo.isTimeshiftable()
        ftvVideo.internalMedia?.let { media ->
            media.duration.let { duration ->
                if (seekbar.visibility == View.VISIBLE) {
                    seekbar.max = duration
                }
            }
        }
    }

    /**
     * Tablets use the full margin. Phones subtract the button padding so the visible icon lines
     * up: a margin of 24 px with 8 px of padding gives 16 px.
     */
    private fun updateBottomMargins() {
        val bottomMarginFullscreen = getDimen(R.dimen.ftv_player_controller_padding_top)
        if (isTablet) {
            (fullscreenButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen
            (pipButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen
            (accessibilityButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen
            (castButtonWrapper.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen
        } else {
            val buttonPadding = getDimen(R.dimen.ftv_player_button_padding)
            (fullscreenButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen - buttonPadding
            (accessibilityButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen - buttonPadding
            (pipButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen - buttonPadding
            (castButtonWrapper.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                bottomMarginFullscreen - buttonPadding
        }
    }

    /** Update the dimensions of the controller (generally based on padding and displayMode) */
    override fun updateDimensions() {
        val leftPadding = horizontalSpaceWidth + cutoutLeftInset
        val rightPadding = horizontalSpaceWidth + cutoutRightInset
        val topPadding = verticalSpaceHeight + cutoutTopInset
        rightSpace.layoutParams.width = rightPadding
        leftSpace.layoutParams.width = leftPadding
        topSpace.layoutParams.height = topPadding
        tunnelView.updateHorizontalPadding(horizontalSpaceWidth)
        livePreviewView.updateDimensions()
        spriteSheetView.updateDimensions()
        if (currentMode.isCompatible(R.id.ftv_player_live)) {
            updateLiveViewMargin()
        }
        if (currentMode.isCompatible(R.id.ftv_player_skip_intro)) {
            moveSkipNextToSecondaryButtons(rightPadding)
        }
        alignDaiCounterWithLiveView(topPadding)
        alignDaiMoreInfoViews(topPadding)
        updateBottomMargins()
        updateNavigationButtonsMargin()
        requestLayout()
    }

    /**
     * With a back arrow, the live label sits next to it using the arrow's padding; otherwise it
     * uses the plain button padding.
     */
    private fun calculateLiveViewMargin(): Int {
        return if (isControllerItemEnabled(FtvPlayerControllerItem.BACK_ARROW)) {
            getDimen(R.dimen.ftv_player_back_arrow_padding_right)
        } else {
            getDimen(R.dimen.ftv_player_button_padding)
        }
    }

    private fun updateLiveViewMargin() {
        val layoutParams = this.liveView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = calculateLiveViewMargin()
        this.liveView.layoutParams = layoutParams
        this.liveView.requestLayout()
    }

    /**
     * Posted, so the secondary buttons have been laid out. Each skip view gets the right padding,
     * is measured unconstrained, and is centered on the last secondary button: y = button y + half
     * its height - half the view's height, so 900 + 48 - 32 = 916.
     */
    private fun moveSkipNextToSecondaryButtons(rightPadding: Int) {
        post {
            skipSectionManager?.skipSectionViews?.let { views ->
                views.forEach { view ->
                    (view.layoutParams as ConstraintLayout.LayoutParams).rightMargin = rightPadding
                    view.measure(0, 0)
                    lastSecondaryButton?.let { secondaryButton ->
                        view.y = secondaryButton.y + secondaryButton.height / 2 - view.measuredHeight / 2
                    }
                }
            }
        }
    }

    /**
     * Aligns the counter with the live label: the top margin adds the label's top margin to the
     * padding, and without a back arrow the left margin also includes the left space's width.
     */
    private fun alignDaiCounterWithLiveView(topPadding: Int): Boolean {
        return post {
            (daiCounter.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.topMargin =
                    topPadding + getDimen(R.dimen.ftv_player_live_label_margin_top)
                layoutParams.leftMargin =
                    if (isControllerItemEnabled(FtvPlayerControllerItem.BACK_ARROW)) {
                        calculateLiveViewMargin()
                    } else {
                        leftSpace.width + calculateLiveViewMargin()
                    }
                daiCounter.layoutParams = layoutParams
                daiCounter.requestLayout()
            }
        }
    }

    /**
     * A null topPadding leaves the top margin unchanged; the end margin always follows the right
     * space and cutout.
     */
    private fun alignDaiMoreInfoViews(topPadding: Int?): Boolean {
        return post {
            (daiMoreInfoView.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                topPadding?.let { layoutParams.topMargin = it }
                layoutParams.marginEnd = horizontalSpaceWidth + cutoutRightInset
                daiMoreInfoView.layoutParams = layoutParams
                daiMoreInfoView.requestLayout()
            }
        }
    }

    /**
     * The center margins are set on the backward and forward buttons, inside and outside, only
     * when both are visible; the left and right button margins are set in every case.
     */
    private fun updateNavigationButtonsMargin() {
        val centerMargin = getDimen(R.dimen.ftv_player_center_margin)
        if (backwardButton.visibility == View.VISIBLE && forwardButton.visibility == View.VISIBLE) {
            (backwardButton.layoutParams as ConstraintLayout.LayoutParams).rightMargin = centerMargin
            (backwardButtonOutsideControls.layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                centerMargin
            (forwardButton.layoutParams as ConstraintLayout.LayoutParams).leftMargin = centerMargin
            (forwardButtonOutsideControls.layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                centerMargin
            (leftButton.layoutParams as ConstraintLayout.LayoutParams).rightMargin = centerMargin
            (rightButton.layoutParams as ConstraintLayout.LayoutParams).leftMargin = centerMargin
        } else {
            (leftButton.layoutParams as ConstraintLayout.LayoutParams).rightMargin = centerMargin
            (rightButton.layoutParams as ConstraintLayout.LayoutParams).leftMargin = centerMargin
        }
    }

    /**
     * Both more-info views are hidden when click-through is off or a drag is in progress.
     * Otherwise the top copy is shown while the controller is hidden or hiding, and the controller
     * copy is shown, with the top one hidden, while it is visible.
     */
    private fun updateDaiMoreInfoView(): Boolean {
        return post {
            if (!showClickThrough || isSeeking) {
                hideView(daiMoreInfoView, 200L)
                hideView(daiMoreInfoViewController, 200L)
            } else {
                if (!isVisible() || hiding) {
                    animateView(daiMoreInfoView)
                } else if (isVisible()) {
                    animateView(daiMoreInfoViewController)
                    hideView(daiMoreInfoView, 200L)
                }
            }
        }
    }

    /**
     * The base show runs first. The posted block then re-evaluates skip sections unless the user
     * is dragging, and hides the dai gradient and counter, which belong only to the hidden state.
     */
    private fun showControllerAndAds(hideWithDelay: Boolean, displayModeOrConfigChanged: Boolean) {
        super.show(hideWithDelay)
        post {
            if (!isSeeking) {
                skipSectionManager?.showOrHide(
                    currentPosition.toFloat(),
                    isVisible() && !hiding,
                    displayModeOrConfigChanged
                )
            }
            hideView(daiCounter, 200L)
            hideView(daiTopGradient, 200L)
            updateDaiMoreInfoView()
        }
    }

    /**
     * Turning click-through off hides the counter and gradient at once. Turning it on shows them
     * only while the controller is hidden, because hide reveals them otherwise.
     */
    fun showClickThrough(show: Boolean) {
        this.showClickThrough = show
        if (!show) {
            hideView(daiCounter, 200L)
            hideView(daiTopGradient, 200L)
        } else {
            if (!isVisible()) {
                animateView(daiCounter)
                animateView(daiTopGradient)
            }
        }
        updateDaiMoreInfoView()
    }

    /**
     * The tunnel animates only when enabled, eligible for this device and display mode, and either
     * collapsed or successfully reset from a drag from the top.
     */
    protected fun canAnimateTunnelViewVisibility(): Boolean {
        return isControllerItemEnabled(FtvPlayerControllerItem.TUNNEL) && tunnelView.shouldShow(isTablet, displayMode ?: Fullscreen) &&
                (tunnelView.isCollapsed() || tunnelView.fixDraggingFromTopForAnimation())
    }

    /**
     * Removing the item hides the tunnel before it is disabled.
     */
    fun disableTunnelView() {
        removeControllerItem(FtvPlayerControllerItem.TUNNEL)
        tunnelView.disable()
    }

    /**
     * Delegates the decision to the metadata view, using the current video, the broadcast time and
     * the listener from the base class.
     */
    private fun shouldShowMetadata(): Boolean {
        return metadataView.shouldShow(
            currentFtvVideo,
            currentBroadcastTime,
            liveMetadataListener
        )
    }

    /**
     * The controller counts as shown whenever the main layout is VISIBLE, including during a hide
     * animation; callers pair this check with hiding.
     */
    override fun isVisible(): Boolean {
        return mainLayout.visibility == View.VISIBLE
    }

    /**
     * Applies only to non-live video with a start position in (0, duration]. For example, start
     * 120 with duration 3600 sets progress 120 and max 3600, while start 0 or 4000 leaves the seek
     * bar as it is.
     */
    internal fun prepareSeekbarProgress(video: FtvMedia.FtvVideo) {
        if (!video.isLive()) {
            if (video.internalMedia?.duration != null
                && video.startPositionSec > 0
                && video.startPositionSec <= video.internalMedia!!.duration
            ) {
                updateSeekbar(video.startPositionSec, video.internalMedia?.duration!!)
            }
        }
    }

    /**
     * Passes the position straight to the tunnel view.
     */
    fun scrollTunnelViewToItem(itemPosition: Int) {
        tunnelView.scrollToItem(itemPosition)
    }

    /**
     * The delay is stored before the list is shown, so later highlight seeks use it; the
     * accessibility view is fed only when accessibility is enabled.
     */
    fun onHighlightUpdated(highlightList: HighlightList?) {
        highlightServerDelay = highlightList?.timeDelay ?: 0L
        highlightView?.updateHighlightList(
            highlightList,
            displayMode ?: Fullscreen
        )
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            highlightAccessibilityView?.updateHighlights(highlightList?.highlights)
        }
    }

    /**
     * Seeks to the highlight's time with the stored server delay.
     */
    fun onHighlightSelected(highlight: Highlight) {
        seekTo(highlight.highlightedAt, highlightServerDelay, UiManager.SeekMode.HIGHLIGHT)
    }

    /**
     * Converts a date into a seek bar position using the current max and the delay. When the
     * conversion returns null, no seek is sent.
     */
    internal fun seekTo(date: Date?, serverDelay: Long, seekMode: UiManager.SeekMode) {
        TimeUtil.calculateTimeBeforeProgram(date?.time, seekbar.max, serverDelay)?.let {
            listener.onSeekEvent(it.toInt(), seekMode)
        }
    }

    /**
     * Only in TIMESHIFT_AUTO with a segment list: the description says whether the next tap goes
     * to this program's start or to the previous program's start.
     */
    private fun updateLeftButtonAccessibility(progress: Int, duration: Int) {
        if (currentMode == VideoMode.TIMESHIFT_AUTO &&
            currentFtvVideo?.internalMedia?.segmentList != null
        ) {
            val isStartOfProgram =
                TimeshiftUtil.shouldSeekToProgramBeginning(currentFtvVideo, progress, duration)
            leftButton.contentDescription = context.getString(
                if (isStartOfProgram)
                    R.string.ftv_player_desc_timeshift_program_beginning
                else
                    R.string.ftv_player_desc_timeshift_previous_program_beginning
            )
        }
    }

    /**
     * Must be called before init, because init passes the provider to SpriteSheetManager once.
     */
    fun setOfflineProvider(offlineProvider: FtvOfflineProvider?) {
        this.offlineProvider = offlineProvider
    }

    companion object

    /**
     * Each mode lists the view ids it may show, and isCompatible checks membership. UNDEFINED
     * lists none. LIVE has no seek bar, time labels, backward, forward or right button. REPLAY has
     * no live label, dai or highlight ids but is the only mode with skip intro. TIMESHIFT_AUTO has
     * no position or remaining-time view, and TIMESHIFT_MANUAL has no remaining-time view.
     */
    protected enum class VideoMode(private vararg val viewIds: Int) {
        UNDEFINED,
        LIVE(
            R.id.ftv_player_back_arrow,
            R.id.ftv_player_left_button,
            R.id.ftv_player_play_button,
            R.id.ftv_player_accessibility,
            R.id.ftv_player_fullscreen,
            R.id.ftv_player_pip,
            R.id.ftv_player_settings,
            R.id.ftv_player_eco_button,
            R.id.ftv_player_live,
            R.id.ftv_player_metadata_view,
            R.id.ftv_player_dai_top_gradient,
            R.id.ftv_player_dai_more_info,
            R.id.ftv_player_dai_more_info_controller,
            R.id.ftv_player_dai_counter,
            R.id.ftv_player_highlight,
            R.id.ftv_player_highlight_accessibility
        ),
        REPLAY(
            R.id.ftv_player_back_arrow,
            R.id.ftv_player_left_button,
            R.id.ftv_player_backward_button,
            R.id.ftv_player_play_button,
            R.id.ftv_player_forward_button,
            R.id.ftv_player_right_button,
            R.id.ftv_player_position,
            R.id.ftv_player_seek_bar,
            R.id.ftv_player_remaining_time,
            R.id.ftv_player_accessibility,
            R.id.ftv_player_fullscreen,
            R.id.ftv_player_pip,
            R.id.ftv_player_settings,
            R.id.ftv_player_eco_button,
            R.id.ftv_player_metadata_view,
            R.id.ftv_player_skip_intro
        ),
        TIMESHIFT_MANUAL(
            R.id.ftv_player_back_arrow,
            R.id.ftv_player_left_button,
            R.id.ftv_player_backward_button,
            R.id.ftv_player_play_button,
            R.id.ftv_player_forward_button,
            R.id.ftv_player_right_button,
            R.id.ftv_player_position,
            R.id.ftv_player_seek_bar,
            R.id.ftv_player_accessibility,
            R.id.ftv_player_fullscreen,
            R.id.ftv_player_pip,
            R.id.ftv_player_settings,
            R.id.ftv_player_eco_button,
            R.id.ftv_player_live,
            R.id.ftv_player_metadata_view,
            R.id.ftv_player_dai_top_gradient,
            R.id.ftv_player_dai_more_info,
            R.id.ftv_player_dai_more_info_controller,
            R.id.ftv_player_dai_counter,
            R.id.ftv_player_highlight,
            R.id.ftv_player_highlight_accessibility
        ),
        TIMESHIFT_AUTO(
            R.id.ftv_player_back_arrow,
            R.id.ftv_player_left_button,
            R.id.ftv_player_backward_button,
            R.id.ftv_player_play_button,
            R.id.ftv_player_forward_button,
            R.id.ftv_player_right_button,
            R.id.ftv_player_seek_bar,
            R.id.ftv_player_accessibility,
            R.id.ftv_player_fullscreen,
            R.id.ftv_player_pip,
            R.id.ftv_player_settings,
            R.id.ftv_player_eco_button,
            R.id.ftv_player_live,
            R.id.ftv_player_metadata_view,
            R.id.ftv_player_dai_top_gradient,
            R.id.ftv_player_dai_more_info,
            R.id.ftv_player_dai_more_info_controller,
            R.id.ftv_player_dai_counter,
            R.id.ftv_player_highlight,
            R.id.ftv_player_highlight_accessibility
        );

        /**
         * A linear search over the mode's ids; an id that is not listed is never shown by
         * setVisibility.
         */
        fun isCompatible(viewId: Int) =
            viewIds.contains(viewId)
    }

    /**
     * Host callbacks. The query methods are called during visibility and gesture decisions, so
     * they need to answer from current state without side effects on this view.
     */
    interface Listener {
        fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton)

        fun onControllerOverlayVisible()
        fun onControllerOverlayNotVisible(animationDuration: Long)

        fun canSeek(): Boolean
        fun hasNextVideo(): Boolean
        fun hasPreviousVideo(): Boolean
        fun isInPiPMode(): Boolean

        fun onVideoSelected(position: Int)

        fun onStartSeeking()
        fun onStopSeeking()

        fun onShowAccessibilityScreen(
            audioTrackNb: Int,
            subtitleTrackNb: Int
        )

        /**
         * highlight defaults to null; only drag seeks pass the highlight focused on the seek bar.
         */
        fun onSeekEvent(position: Int, mode: UiManager.SeekMode, highlight: Highlight? = null)

        fun onZoomInVideo()
        fun onZoomOutVideo()
    }
}
