/*
 * Drives the player's on-screen layers. It builds every overlay view once in init. It then reacts
 * to player callbacks (state changes, media start and stop, buffering, display mode,
 * picture-in-picture, ads) by choosing the view to show through setCurrentView and by forwarding
 * data to the views that need it. User actions come back through anonymous listener objects. Most
 * of them only relay to the inherited listener; some also record analytics through eventsManager,
 * save preferences or update the attributes. Shared state includes the active controller (normal
 * controls or midroll countdown), the display mode, the live and end-of-video flags, and the
 * Compose state and LiveData read by the launcher and pauseroll composables.
 */
package fr.telrobex.player.ui

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.MutableLiveData
import fr.telrobex.player.cast.CastOverlay
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.pip.PiPActionType
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.NoRecommendationCause
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.ui.component.ErrorCustomizer
import fr.telrobex.player.ui.component.InterruptionComponent
import fr.telrobex.player.ui.component.TokenAlmostExpiredCustomizer
import fr.telrobex.player.ui.component.composable.LauncherState
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.ui.pauseroll.Pauseroll
import fr.telrobex.player.ui.views.AccessibilityLayout
import fr.telrobex.player.ui.views.CountdownView
import fr.telrobex.player.ui.views.EcoModeLayout
import fr.telrobex.player.ui.views.FtvControllerView
import fr.telrobex.player.ui.views.FtvLoaderView
import fr.telrobex.player.ui.views.InterruptionLayout
import fr.telrobex.player.ui.views.PlayAgainLayout
import fr.telrobex.player.ui.views.RecommendationLayout
import fr.telrobex.player.ui.views.SettingsLayout
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.extensions.pixelToDp
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList

/**
 * Open so that subclasses can replace the view factories such as initControllerView,
 * initErrorLayout or initRecommendationLayout. offlineProvider may be null and is passed as is to
 * the controller view.
 */
internal open class FtvUiManager(
    context: Context,
    eventsManager: EventsManager,
    private val offlineProvider: FtvOfflineProvider?
) : AbstractUiManager(context, eventsManager), UiManager, PauserollComposeUi {
    /**
     * Every lateinit view below is created in init, so calling any other method before init throws
     * UninitializedPropertyAccessException on the first view it touches.
     */
    private lateinit var playerControllerView: FtvControllerView
    private lateinit var countdownView: CountdownView
    private lateinit var settingsLayout: SettingsLayout
    private lateinit var playAgainLayout: PlayAgainLayout
    private lateinit var ecoModeLayout: EcoModeLayout
    private lateinit var recommendationLayout: RecommendationLayout
    private lateinit var accessibilityLayout: AccessibilityLayout
    private lateinit var errorLayout: InterruptionLayout
    private lateinit var tokenAlmostExpiredLayout: InterruptionLayout
    /**
     * Assigned only by setTunnelListener. While it is null, isAutoPlayNextVideo falls back to the
     * attributes and the settings screen hides the auto-next option.
     */
    private var tunnelListener: FtvTunnelListener? = null
    /**
     * A ComposeView carrying the launcher id, whose content reads launcherViewState;
     * setCurrentView recognises it by that id.
     */
    private lateinit var launcherView: View
    /**
     * Last state passed to onStateChanged. onPictureInPictureModeChanged reads it to keep the
     * parent visible while an error is shown.
     */
    private val currentPlayerState = mutableStateOf<FtvPlayerState?>(null)
    /**
     * Compose state read by the launcher composable. It is only ever replaced through copy(), so
     * each change assigns a new value and triggers recomposition. It starts with the fullscreen
     * button shown, no back arrow, inline mode, no live option and no bottom margin.
     */
    private val launcherViewState = mutableStateOf(
        LauncherState(
            hasFullscreenBtn = true,
            hasBackArrowBtn = false,
            isInFullscreenMode = false,
            hasLiveOptionBtn = false,
            bottomMargin = Dp(0f)
        )
    )

    /**
     * Null until the first onDisplayModeChanged; null is treated as not fullscreen.
     */
    private var displayMode: DisplayMode? = null
    private var ftvMedia: FtvMedia? = null
    /**
     * Taken from the media's live flag at first impression. It removes the auto-next option from
     * settings for live streams.
     */
    private var playingLive = false
    /**
     * True only after a stop whose cause is MediaEndReached. It is reset by onMediaStarted and by
     * onNewMediaSet for videos, and it gates the recommendation swap in onDisplayModeChanged.
     */
    private var videoEndReached = false

    /**
     * Updated only for audio media in onMediaStarted; until then it keeps its initial value of 1.
     */
    private var duration = 1
    /**
     * These three Compose states are written only through setMediaPlaying, setCurrentPosition and
     * setAudioDisplayInfo.
     */
    private val isMediaPlaying = mutableStateOf(false)
    private val currentPosition = mutableIntStateOf(0)
    private val audioDisplayInfo = mutableStateOf<FtvMedia.FtvAudio.DisplayInfo?>(null)
    /**
     * True from onAdsPauserollStarted until onMediaPlaying or onTokenAlmostExpired posts false.
     * postValue is asynchronous, so when several posts land before the main thread runs, only the
     * last value is delivered.
     */
    internal val canDisplayPauserollLiveData = MutableLiveData(false)
    /**
     * Posted true when the FULLSCREEN controller item is removed and false when it is added;
     * Pauseroll receives it as isFullScreenOnly.
     */
    private val isFullscreenIconDisplayedLiveData = MutableLiveData(false)
    /**
     * Mirrors the inverse of fullscreen mode and is refreshed on every display mode change.
     */
    private val isInlineModePauserollLiveData = MutableLiveData(true)
    private val pauserollImageUrlLiveData = MutableLiveData<String?>(null)
    /**
     * A null or empty value means Pauseroll is told that no click-through is available.
     */
    private val pauserollClickThroughUrlLiveData = MutableLiveData("")

    /**
     * Audio and subtitle choices and the settings shortcut are relayed to the listener. Closing
     * the panel goes back to the active controller through onSomeSettingsClosed.
     */
    private fun initAccessibilityView(context: Context): AccessibilityLayout {
        val accessibilityView = AccessibilityLayout(context)
        accessibilityView.listener = object : AccessibilityLayout.Listener {
            override fun onAudioSelected(audioTrack: TrackFormat) {
                listener?.onAudioSelected(audioTrack)
            }

            override fun onSubtitleSelected(subtitlesTrack: TrackFormat?) {
                listener?.onSubtitleSelected(subtitlesTrack)
            }

            override fun onAccessibilitySettings() {
                listener?.onItemClick(FtvPlayerControllerButton.AccessibilitySettings)
            }

            override fun onAccessibilityClosed() {
                onSomeSettingsClosed()
            }
        }
        return accessibilityView
    }

    private fun initCastOverlay(context: Context): CastOverlay? {
        listener?.getCastOverlayLayout(context)
        return null
    }

    /**
     * The countdown view gets its own media route button from the listener, so the cast button
     * stays available while the midroll countdown replaces the controller.
     */
    private fun initCountdownView(context: Context): CountdownView {
        val countdownViewInstance = CountdownView(context)
        countdownViewInstance.setMediaRouteButton(listener?.getMediaRouteButton(context))
        countdownViewInstance.init(eventsManager)
        return countdownViewInstance
    }

    /**
     * Reads playerControllerView, so init must build the controller first, which it does.
     */
    private fun initEcoModeLayout(context: Context): EcoModeLayout {
        val ecoModeLayout = EcoModeLayout(context)
        ecoModeLayout.listener = object : EcoModeLayout.Listener {
            // Enabling selects COMPACT quality and disabling selects AUTOMATIC, passing true as
            // the second argument where the settings screen passes false. The eco button icon on
            // the controller is updated, so both screens show the same state.
            override fun onEcoModeEnabled(enabled: Boolean) {
                listener?.onQualitySelected(
                    if (enabled) QualityUtils.Quality.COMPACT else QualityUtils.Quality.AUTOMATIC,
                    true
                )
                playerControllerView.updateEcoButtonImage(enabled)
                eventsManager.onEcoModeEnabled(enabled)
            }

            override fun onEcoModeWifiSetting() {
                eventsManager.onEcoModeSettingClicked()
            }

            override fun onEcoModeModalShow(active: Boolean) {
                eventsManager.onEcoModeLayoutDisplayed(active)
            }

            override fun onEcoModeClosed() {
                onSomeSettingsClosed()
            }
        }
        return ecoModeLayout
    }

    /**
     * Closing, like the other panels, returns to the active controller.
     */
    private fun initSettingsView(context: Context): SettingsLayout {
        val settingsView = SettingsLayout(context)
        settingsView.listener = object : SettingsLayout.Listener {
            // Only COMPACT counts as eco mode. For example, choosing COMPACT sets the eco icon on
            // and saves true in the user preferences, while any other quality saves false. The
            // choice is then relayed with false as the second argument.
            override fun onQualitySelected(quality: QualityUtils.Quality) {
                val isEcoModeActive = quality == QualityUtils.Quality.COMPACT
                playerControllerView.updateEcoButtonImage(isEcoModeActive)
                UserPrefsUtils.saveEcoModeEnabled(context, isEcoModeActive)
                listener?.onQualitySelected(quality, false)
            }

            override fun onQualityOpen() {
                listener?.onQualityOpen()
            }

            override fun onSpeedOpen() {
                listener?.onSpeedOpen()
            }

            override fun onSpeedSelected(speed: Float) {
                listener?.onSpeedSelected(speed)
            }

            // Autoplay is recorded in three places: analytics, the player attributes, and the
            // tunnel listener when one is set.
            override fun onAutoPlayChanged(autoplay: Boolean) {
                eventsManager.onAutoPlayChanged(autoplay)
                attributes.setAutoPlay(autoplay)
                tunnelListener?.saveAutoPlayNextVideo(autoplay)
            }

            // Auto-next is offered only when a tunnel listener exists and the current media is not
            // live.
            override fun shouldDisplayAutoNextView(): Boolean {
                return tunnelListener != null && !isPlayingLive()
            }

            override fun isAutoPlayNextVideo(): Boolean {
                return this@FtvUiManager.isAutoPlayNextVideo()
            }

            override fun onSettingsClosed() {
                onSomeSettingsClosed()
            }
        }
        return settingsView
    }

    /**
     * A null mode counts as not fullscreen.
     */
    private fun isInFullscreenMode(): Boolean {
        return displayMode == DisplayMode.Fullscreen
    }

    /**
     * Asks the listener for the opposite mode; displayMode itself changes only when
     * onDisplayModeChanged is called back.
     */
    internal fun onFullscreenClick() {
        listener?.onItemClick(FtvPlayerControllerButton.Fullscreen(!isInFullscreenMode()))
    }

    private fun hideTunnelView() {
        playerControllerView.disableTunnelView()
    }

    private fun scrollTunnelViewToItem(itemPosition: Int) {
        playerControllerView.scrollTunnelViewToItem(itemPosition)
    }

    /**
     * The controller is told at once, while adding or removing the loader view is posted to the
     * parent's message queue so that it runs on the UI thread after the current work. The parent
     * check prevents adding the view a second time, since adding a view that already has a parent
     * throws. With no parent set, only the controller is updated.
     */
    private fun setLoaderVisibility(visibility: Int) {
        controllerView.onLoaderDisplayed(visibility == View.VISIBLE)
        parentView?.post {
            if (visibility == View.VISIBLE) {
                if (loaderView.parent == null) {
                    parentView?.addView(loaderView)
                }
            } else {
                parentView?.removeView(loaderView)
            }
        }
    }

    /**
     * Posted like the loader change, so several calls run in order and the last one decides. GONE
     * hides the whole player overlay.
     */
    private fun setParentViewVisible(visible: Boolean) {
        parentView?.post {
            parentView?.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Swaps only when the active controller is the other one, so repeated calls do nothing. For
     * example, two calls with true in a row swap on the first call only.
     */
    private fun switchController(useCountdown: Boolean) {
        if (useCountdown && controllerView == playerControllerView) {
            controllerView = countdownView
            setCurrentView(controllerView)
        } else if (!useCountdown && controllerView == countdownView) {
            controllerView = playerControllerView
            setCurrentView(controllerView)
        }
    }


    /**
     * FULLSCREEN also updates the pauseroll flag and the launcher state, and BACK_ARROW updates
     * the launcher. Every item is passed to the five views that carry controller buttons; the
     * countdown, settings and accessibility views do not receive items.
     */
    override fun addControllerItem(item: FtvPlayerControllerItem) {
        if (item == FtvPlayerControllerItem.FULLSCREEN) {
            isFullscreenIconDisplayedLiveData.postValue(false)
            launcherViewState.value = launcherViewState.value.copy(hasFullscreenBtn = true)
        }
        playerControllerView.addControllerItem(item)
        errorLayout.addControllerItem(item)
        tokenAlmostExpiredLayout.addControllerItem(item)
        playAgainLayout.addControllerItem(item)
        recommendationLayout.addControllerItem(item)
        if (item == FtvPlayerControllerItem.BACK_ARROW) {
            launcherViewState.value = launcherViewState.value.copy(hasBackArrowBtn = true)
        }
    }

    /**
     * Pure relay to the inherited listener. Boolean queries answer false when no listener is set,
     * so the controller treats a missing listener as no PiP, no seeking and no next or previous
     * video.
     */
    protected fun buildControllerListener(): FtvControllerView.Listener {
        return object : FtvControllerView.Listener {
            override fun onZoomInVideo() {
                listener?.onUserZoomIn()
            }

            override fun onZoomOutVideo() {
                listener?.onUserZoomOut()
            }

            override fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton) {
                listener?.onItemClick(ftvPlayerControllerButton)
            }


            override fun onControllerOverlayVisible() {
                listener?.onControllerOverlayVisible()
            }

            override fun onControllerOverlayNotVisible(animationDuration: Long) {
                listener?.onControllerOverlayNotVisible(animationDuration)
            }

            override fun onShowAccessibilityScreen(
                audioTrackNb: Int,
                subtitleTrackNb: Int
            ) {
                listener?.onShowAccessibilityScreen(audioTrackNb, subtitleTrackNb)
            }

            override fun onSeekEvent(
                position: Int,
                mode: UiManager.SeekMode,
                highlight: Highlight?
            ) {
                listener?.onSeekEvent(
                    position,
                    mode,
                    highlight
                )
            }

            override fun onStartSeeking() {
                listener?.onStartSeeking()
            }

            override fun onStopSeeking() {
                listener?.onStopSeeking()
            }

            override fun isInPiPMode(): Boolean {
                return listener?.isInPiPMode() ?: false
            }

            override fun canSeek(): Boolean {
                return listener?.canSeek() ?: false
            }

            override fun onVideoSelected(tunnelViewPosition: Int) {
                listener?.onVideoSelected(tunnelViewPosition)
            }

            override fun hasNextVideo(): Boolean {
                return listener?.hasNextVideo() ?: false
            }

            override fun hasPreviousVideo(): Boolean {
                return listener?.hasPreviousVideo() ?: false
            }
        }
    }

    /**
     * Icon.createWithResource needs API 23, hence the annotation. Actions come in a fixed order:
     * backward (only if seekable), play, pause or stop, the audio toggle, then forward (only if
     * seekable). The list therefore holds 2 or 4 entries; for example, a playing stream that
     * cannot seek or pause gives [STOP, MUTE] while audio is on.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun buildPiPActionList(audioOn: Boolean): MutableList<Pair<PiPActionType, Icon>> {
        val remoteActionList: MutableList<Pair<PiPActionType, Icon>> = ArrayList()

        // Both values are read from the active controller view; the local isMediaPlaying is not
        // the Compose field of the same name.
        val canSeek = controllerView.canShowBackwardButton()
        val isMediaPlaying = controllerView.isPlaying
        if (canSeek) {
            remoteActionList.add(
                PiPActionType.BACKWARD to Icon.createWithResource(
                    context,
                    R.drawable.ftv_player_ic_backward_with_time
                )
            )
        }

        // When not playing, PLAY is offered. When playing, PAUSE is offered if the controller
        // allows pausing, otherwise STOP.
        remoteActionList.add(
            if (!isMediaPlaying) {
                Pair(
                    PiPActionType.PLAY,
                    Icon.createWithResource(context, R.drawable.ftv_player_ic_play_small)
                )
            } else if (controllerView.canPauseVideo()) {
                Pair(
                    PiPActionType.PAUSE,
                    Icon.createWithResource(context, R.drawable.ftv_player_ic_pause_small)
                )
            } else {
                Pair(
                    PiPActionType.STOP,
                    Icon.createWithResource(context, R.drawable.ftv_player_ic_stop_small)
                )
            }
        )
        // With audio on, the action is MUTE with the volume-off icon; otherwise it is AUDIO with
        // the volume-on icon.
        val pipActionType = if (audioOn) PiPActionType.MUTE else PiPActionType.AUDIO
        val iconId = if (audioOn) R.drawable.ftv_player_ic_vol_off else R.drawable.ftv_player_ic_vol_on
        remoteActionList.add(
            pipActionType to Icon.createWithResource(context, iconId)
        )
        if (canSeek) {
            remoteActionList.add(
                PiPActionType.FORWARD to Icon.createWithResource(
                    context,
                    R.drawable.ftv_player_ic_forward_with_time
                )
            )
        }
        return remoteActionList
    }

    /**
     * Also brings the normal controller back if the midroll countdown was active.
     */
    override fun disable() {
        super.disable()
        switchController(false)
    }

    /**
     * Only the first countdown tick swaps in the countdown view; later ticks just update the
     * displayed number.
     */
    override fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int) {
        if (firstCountdown) {
            switchController(true)
        }
        countdownView.updateCountdown(duration)
    }

    /**
     * After a midroll ends, the controls are not forced visible again.
     */
    override fun enable(midrollEnd: Boolean) {
        super.enable(midrollEnd)
        if (!midrollEnd) {
            playerControllerView.show(true)
        }
    }

    /**
     * Returns the value last stored by setCurrentPlayerState, or null before the first state
     * change.
     */
    protected fun getCurrentPlayerState(): FtvPlayerState? {
        return currentPlayerState.value
    }

    /**
     * Returns without building anything when the context is null. The attributes are assigned
     * first because initControllerView reads them. The controller is built before the countdown,
     * settings and eco layouts because their listeners use playerControllerView, and
     * controllerView starts as the normal controller.
     */
    override fun init(attrs: FtvPlayerAttrs) {
        val context = context ?: return
        this.attributes = attrs
        playerControllerView = initControllerView(context)
        controllerView = playerControllerView
        launcherView = initLauncherView(context, launcherViewState)
        playAgainLayout = initPlayAgainView(context)
        loaderView = initLoaderView(context)
        errorLayout = initErrorLayout(context)
        tokenAlmostExpiredLayout = initTokenAlmostExpiredLayout(context)
        accessibilityLayout = initAccessibilityView(context)
        recommendationLayout = initRecommendationLayout(context)
        initCastOverlay(context)
        countdownView = initCountdownView(context)
        settingsLayout = initSettingsView(context)
        ecoModeLayout = initEcoModeLayout(context)
    }

    /**
     * Attributes, listener, media route button and offline provider are set on the view, with
     * init(eventsManager) called in between. The media route button comes from the listener, which
     * may be null at this point.
     */
    protected open fun initControllerView(context: Context): FtvControllerView {
        val controller = FtvControllerView(context)
        controller.playerAttrs = attributes
        controller.listener = buildControllerListener()
        controller.setMediaRouteButton(listener?.getMediaRouteButton(context))
        controller.init(eventsManager)
        controller.setOfflineProvider(offlineProvider)
        return controller
    }

    @VisibleForTesting
    protected open fun initErrorLayout(context: Context): InterruptionLayout {
        val customizer = ErrorCustomizer(context, R.id.ftv_player_error)
        val interruptionLayout = InterruptionLayout(
            context,
            customizer,
            object : InterruptionComponent.Listener {
                override fun onBackClick() {
                    listener?.onItemClick(FtvPlayerControllerButton.BackArrow)
                }

                override fun onFullScreenClick() {
                    onFullscreenClick()
                }

                override fun onButtonClick() {
                    listener?.onItemClick(FtvPlayerControllerButton.Retry)
                }

                override fun isZoomed(): Boolean {
                    return listener?.isZoomed() ?: false
                }
            }
        )
        interruptionLayout.updateButton()
        return interruptionLayout
    }

    /**
     * The layout is inflated without a parent, so full-size, centred layout params are set
     * explicitly. The launcher id lets setCurrentView report LAUNCHER for this otherwise untyped
     * ComposeView. onClickListener is optional and is passed to the launcher content.
     */
    protected fun initLauncherView(
        context: Context,
        launcherState: State<LauncherState>,
        onClickListener: (() -> Unit)? = null,
    ): View {
        return (LayoutInflater.from(context)
            .inflate(R.layout.ftv_launcher_view, null) as ComposeView).apply {
            id = R.id.ftv_player_launcher
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.CENTER
            setLayoutParams(layoutParams)
            setContent { LauncherThemeContent(launcherState, this@FtvUiManager, onClickListener)() }
        }
    }

    /**
     * The composable observes the five LiveData fields, so later posts recompose the ad. The
     * inline flag starts from the current display mode until a value is observed, and visibility
     * and fullscreen-only need an explicit true. Click-through is offered only for a non-empty
     * URL, and the impression flag is always passed as false here.
     */
    override fun initPauserollView(
        adsPauserollView: ComposeView,
        onPreloadError: () -> Unit,
        onPreloadSuccess: () -> Unit,
        onHidePauseroll: () -> Unit,
        onPauserollHidden: () -> Unit
    ) {
        adsPauserollView.setContent {
            val canDisplayPauseroll = canDisplayPauserollLiveData.observeAsState()
            val isFullscreenIconDisplayed = isFullscreenIconDisplayedLiveData.observeAsState()
            val pauserollImageUrl = pauserollImageUrlLiveData.observeAsState()
            val pauserollClickThroughUrl = pauserollClickThroughUrlLiveData.observeAsState()
            val isInlineModePauseroll = isInlineModePauserollLiveData.observeAsState(!isInFullscreenMode())
            Pauseroll(
                imageUrl = pauserollImageUrl.value,
                isInline = isInlineModePauseroll.value,
                isVisible = canDisplayPauseroll.value == true,
                isPauserollAdImpressionTriggered = false,
                isFullScreenOnly = isFullscreenIconDisplayed.value == true,
                hasClickThroughAvailable = !pauserollClickThroughUrl.value.isNullOrEmpty(),
                onPlay = PauserollPlayClick(this),
                onFullScreenClicked = PauserollFullscreenClick(this),
                onClickedThrough = PauserollClickThrough(pauserollClickThroughUrl, this),
                onImageLoadingError = onPreloadError,
                onImageLoadingSuccess = onPreloadSuccess,
                onHidePauseroll = onHidePauseroll,
                onPauserollHidden = onPauserollHidden,
            )
        }
    }

    @VisibleForTesting
    protected open fun initPlayAgainView(context: Context): PlayAgainLayout {
        val playAgainLayout = PlayAgainLayout(context)
        playAgainLayout.internalPlayAgainListener = object : InternalPlayAgainListener {
            override fun onFullScreenClick() {
                onFullscreenClick()
            }

            override fun onBackArrowClick() {
                listener?.onItemClick(FtvPlayerControllerButton.BackArrow)
            }

            override fun onPlayAgainClick() {
                listener?.onItemClick(FtvPlayerControllerButton.PlayAgain)
                eventsManager.onPlayAgainClick(false)
            }
        }
        return playAgainLayout
    }

    @VisibleForTesting
    protected open fun initRecommendationLayout(context: Context): RecommendationLayout {
        val recommendationLayout = RecommendationLayout(context)
        recommendationLayout.internalRecommendationListener = object : InternalRecommendationListener {
            override fun onFullScreenClick() {
                onFullscreenClick()
            }

            override fun onCurrentVideoClick() {
                listener?.onPlayAgainCurrentVideo()
            }

            override fun onRecommendationClick(recommendation: Recommendation) {
                listener?.onRecommendationSelected(recommendation)
            }

            override fun onBackArrowClick() {
                listener?.onItemClick(FtvPlayerControllerButton.BackArrow)
            }

            override val customPlayIcon: Int?
                get() = null
        }
        return recommendationLayout
    }

    /**
     * Same wiring as the error layout, except that the main button maps to Reload. The button and
     * message are refreshed later in onMediaStarted, once the video is known.
     */
    protected open fun initTokenAlmostExpiredLayout(context: Context): InterruptionLayout {
        val customizer = TokenAlmostExpiredCustomizer(context, R.id.ftv_player_token)
        return InterruptionLayout(
            context,
            customizer,
            object : InterruptionComponent.Listener {
                override fun onBackClick() {
                    listener?.onItemClick(FtvPlayerControllerButton.BackArrow)
                }

                override fun onFullScreenClick() {
                    onFullscreenClick()
                }

                override fun onButtonClick() {
                    listener?.onItemClick(FtvPlayerControllerButton.Reload)
                }

                override fun isZoomed(): Boolean {
                    return listener?.isZoomed() ?: false
                }
            }
        )
    }

    /**
     * The tunnel listener's answer wins when one is set. For example, with no tunnel listener and
     * autoplay true in the attributes, this returns true.
     */
    override fun isAutoPlayNextVideo(): Boolean {
        return tunnelListener?.isAutoPlayNextVideo() ?: attributes.getAutoPlay()
    }

    protected fun isPlayingLive(): Boolean {
        return playingLive
    }

    /**
     * Shows the pauseroll; a null URL disables click-through because Pauseroll checks
     * isNullOrEmpty.
     */
    override fun onAdsPauserollStarted(clickThroughUrl: String?) {
        canDisplayPauserollLiveData.postValue(true)
        pauserollClickThroughUrlLiveData.postValue(clickThroughUrl)
    }

    /**
     * The same track list feeds both the controller's accessibility button and the accessibility
     * panel.
     */
    override fun onAudioDetected(tracks: ArrayList<TrackFormat>?) {
        playerControllerView.onAudioTrackDetected(tracks)
        accessibilityLayout.onAudioTrackDetected(tracks)
    }

    override fun onAudioSelected(audio: TrackFormat?) {
        accessibilityLayout.onAudioTrackSelected(audio)
    }

    override fun onBufferingEnd() {
        setLoaderVisibility(View.GONE)
    }

    override fun onBufferingStart() {
        setLoaderVisibility(View.VISIBLE)
    }

    /**
     * Clears the displayed overlay. setCurrentView skips the listener notification for null.
     */
    override fun onCastConnected(media: FtvMedia.FtvVideo?) {
        setCurrentView(null)
    }

    /**
     * Before the new mode is stored, two swaps may happen. Entering fullscreen after the video
     * ended, with recommendations loaded, replaces play-again with the recommendation screen and
     * logs it. Leaving fullscreen while the recommendation screen is attached and visible goes
     * back to play-again and logs FULLSCREEN_DISABLED. Both branches test the parameter, not the
     * stored field.
     */
    override fun onDisplayModeChanged(displayMode: DisplayMode?) {
        if (displayMode == DisplayMode.Fullscreen && !recommendationLayout.recommendations
                .isNullOrEmpty() && videoEndReached
        ) {
            playAgainLayout.visibility = View.GONE
            recommendationLayout.visibility = View.VISIBLE
            recommendationLayout.refreshDisplay()
            setCurrentView(recommendationLayout)
            eventsManager.onRecommendationDisplayed(recommendationLayout.recommendations.orEmpty())
        } else if (displayMode != DisplayMode.Fullscreen
            && recommendationLayout.parent != null
            && recommendationLayout.visibility == View.VISIBLE
        ) {
            recommendationLayout.visibility = View.GONE
            playAgainLayout.visibility = View.VISIBLE
            playAgainLayout.refreshDisplay()
            setCurrentView(playAgainLayout)
            eventsManager.onRecommendationNotDisplayed(NoRecommendationCause.FULLSCREEN_DISABLED, null)
        }
        // Every view that adapts to the mode receives the stored value.
        this.displayMode = displayMode
        playerControllerView.onDisplayModeChanged(this.displayMode)
        countdownView.onDisplayModeChanged(this.displayMode)
        accessibilityLayout.setFullScreenEnabled(displayMode === DisplayMode.Fullscreen)
        recommendationLayout.onDisplayModeChanged(this.displayMode)
        playAgainLayout.onDisplayModeChanged(this.displayMode)
        errorLayout.onDisplayModeChanged(this.displayMode)
        tokenAlmostExpiredLayout.onDisplayModeChanged(this.displayMode)
        // These two read isInFullscreenMode, so they must run after the assignment above.
        isInlineModePauserollLiveData.postValue(!isInFullscreenMode())
        launcherViewState.value = launcherViewState.value.copy(isInFullscreenMode = isInFullscreenMode())
    }

    /**
     * The exception goes to the customizer first so that updateButton and updateMessage reflect
     * it. The error view itself is shown only when onStateChanged reports an error state, and
     * retry analytics are sent only for retryable exceptions.
     */
    override fun onError(exception: FtvPlayerException, media: FtvMedia?) {
        (errorLayout.customizer as ErrorCustomizer).setException(exception)
        errorLayout.updateButton()
        errorLayout.updateMessage()
        if (exception.canRetry()) {
            eventsManager.onShowRetryButton(exception)
        }
    }

    /**
     * The live flag defaults to false when internalMedia is null. When settings have nothing to
     * show, the SETTINGS item is removed; otherwise it is re-added only if it was already enabled.
     * The active controller is then shown and both controllers learn that playback started.
     */
    override fun onFirstImpression(ftvVideo: FtvMedia.FtvVideo) {
        playingLive = ftvVideo.internalMedia?.live ?: false
        settingsLayout.onMediaPlayingStarted(playingLive)
        val hasSettingsButton =
            playerControllerView.isControllerItemEnabled(FtvPlayerControllerItem.SETTINGS)
        if (!settingsLayout.shouldBeVisible()) {
            playerControllerView.removeControllerItem(FtvPlayerControllerItem.SETTINGS)
        } else if (hasSettingsButton) {
            playerControllerView.addControllerItem(FtvPlayerControllerItem.SETTINGS)
        }
        setCurrentView(controllerView)
        playerControllerView.onMediaPlayingStarted(ftvVideo)
        countdownView.onMediaPlayingStarted(ftvVideo)
    }

    /**
     * Logs the tile click first, then moves the controller to the highlight.
     */
    override fun onHighlightSelected(highlight: Highlight?, highlightLocation: HighlightLocation?) {
        eventsManager.onHighlightTileClicked(highlightLocation!!)
        playerControllerView.onHighlightSelected(highlight!!)
    }

    override fun onHighlightUpdated(highlightList: HighlightList?) {
        playerControllerView.onHighlightUpdated(highlightList)
    }

    /**
     * A pause also ends any loader display. Only the controller currently on screen is told, so a
     * hidden controller is not updated.
     */
    override fun onMediaPaused(cause: PauseCause) {
        setMediaPlaying(false)
        setLoaderVisibility(View.GONE)
        if (currentView == playerControllerView) {
            playerControllerView.onMediaPaused()
        } else if (currentView == countdownView) {
            countdownView.onMediaPaused()
        }
    }

    /**
     * Starting playback hides any pauseroll, and only the controller on screen is updated.
     */
    override fun onMediaPlaying() {
        setMediaPlaying(true)
        canDisplayPauserollLiveData.postValue(false)
        if (currentView == playerControllerView) {
            playerControllerView.onMediaPlaying()
        } else if (currentView == countdownView) {
            countdownView.onMediaPlaying()
        }
    }

    /**
     * Each new start clears the end flag. For videos, skip-intro, skip-recap and coming-next come
     * from InfoOeuvreVideo and are null for any other info type. The token layout gets the video
     * so that its button and message can be refreshed. Any non-video media is treated as audio,
     * and its duration and display info are stored.
     */
    override fun onMediaStarted(media: FtvMedia) {
        videoEndReached = false
        this.ftvMedia = media
        if (media is FtvMedia.FtvVideo) {
            val video = media
            playerControllerView.updateVideo(video)
            val skipIntro = (video.infoOeuvre as? InfoOeuvreVideo)?.skipIntro
            val skipRecap = (video.infoOeuvre as? InfoOeuvreVideo)?.skipRecap
            val comingNext = (video.infoOeuvre as? InfoOeuvreVideo)?.comingNext
            playerControllerView.initSkipSectionViews(skipIntro, skipRecap, comingNext)
            (tokenAlmostExpiredLayout.customizer as TokenAlmostExpiredCustomizer).setVideo(video)
            tokenAlmostExpiredLayout.updateButton()
            tokenAlmostExpiredLayout.updateMessage()
        } else {
            duration = media.duration
            setAudioDisplayInfo((media as FtvMedia.FtvAudio).displayInfo)
        }
    }

    /**
     * Position goes back to 0. Only MediaEndReached marks the end; any other stop cause clears the
     * flag.
     */
    override fun onMediaStopped(cause: StopCause, playerSession: FtvPlayerSession?) {
        setCurrentPosition(0)
        setMediaPlaying(false)
        videoEndReached = cause == StopCause.MediaEndReached
        playerControllerView.onMediaStopped()
        countdownView.onMediaStopped()
    }

    /**
     * For a video, this returns to the normal controller and clears recommendations and
     * accessibility tracks. Then the tunnel selection moves: both the old and new positions are
     * notified so that both items redraw. For example, previous 2 and new 5 notify 2 and 5 and
     * scroll to 5. Negative positions leave the tunnel unchanged. Any other media is treated as
     * audio.
     */
    override fun onNewMediaSet(media: FtvMedia) {
        if (media is FtvMedia.FtvVideo) {
            switchController(false)
            recommendationLayout.clear()
            videoEndReached = false
            accessibilityLayout.clear()
            val adapter = tunnelListener?.adapter
            if (adapter != null) {
                val selectedVideoPosition = tunnelListener?.getVideoPosition(media)
                if (selectedVideoPosition != null && selectedVideoPosition.toInt() >= 0) {
                    val previousSelectedVideoPosition = adapter.selectedVideoPosition
                    adapter.selectedVideoPosition = selectedVideoPosition.toInt()
                    adapter.notifyItemChanged(previousSelectedVideoPosition)
                    adapter.notifyItemChanged(selectedVideoPosition.toInt())
                    scrollTunnelViewToItem(selectedVideoPosition.toInt())
                }
            }
        } else {
            setAudioDisplayInfo((media as FtvMedia.FtvAudio).displayInfo)
        }
    }

    /**
     * The overlay is hidden while PiP is active, except when an error state or the token layout is
     * showing. In that case a second visible post follows the hidden one, and since posts run in
     * order the overlay ends up visible.
     */
    override fun onPictureInPictureModeChanged(active: Boolean) {
        setParentViewVisible(!active)
        errorLayout.onPictureInPictureModeChanged(active)
        tokenAlmostExpiredLayout.onPictureInPictureModeChanged(active)
        if (active) {
            if (currentPlayerState.value?.isError() == true || currentView == tokenAlmostExpiredLayout) {
                setParentViewVisible(true)
            }
        }
    }

    /**
     * The position is kept in Compose state as well as being sent to the controller.
     */
    override fun onPositionUpdated(position: Int, duration: Int, bufferPercent: Int?) {
        setCurrentPosition(position)
        playerControllerView.onPositionUpdated(position, duration, bufferPercent)
    }

    override fun onSeekDiscontinuity() {
        playerControllerView.onSeekDiscontinuity()
    }

    override fun onShowAccessibilityClick() {
        setCurrentView(accessibilityLayout)
    }

    /**
     * Recommendations are cleared, so a later switch to fullscreen will not swap to the
     * recommendation screen until new ones are set. The image and title are kept for that screen,
     * and analytics log NO_DATA_RECEIVED.
     */
    open fun onShowPlayAgainScreen(imageUrl: String?, programTitle: String?) {
        playAgainLayout.backgroundImageUrl = imageUrl
        playAgainLayout.refreshDisplay()
        playAgainLayout.visibility = View.VISIBLE
        recommendationLayout.recommendations = null
        recommendationLayout.currentVideoImageUrl = imageUrl
        recommendationLayout.currentProgramTitle = programTitle
        setCurrentView(playAgainLayout)
        eventsManager.onRecommendationNotDisplayed(NoRecommendationCause.NO_DATA_RECEIVED, null)
    }

    /**
     * Shared by every panel's close callback. It returns to the active controller, which may be
     * the countdown, and restores its focus.
     */
    protected open fun onSomeSettingsClosed() {
        setCurrentView(controllerView)
        controllerView.manageAutoFocus()
    }

    override fun onSpriteSheetUpdated(spriteSheet: SpriteSheet?) {
        playerControllerView.onSpriteSheetUpdated(spriteSheet)
    }

    /**
     * The checks run in order, so the first match wins. ENDED has three outcomes. Reaching the end
     * with a next video, autoplay on and autoStart set shows the loader while the next video
     * loads. Reaching the end with no next video (or no listener) shows play-again. Any other
     * ending shows the launcher. Loaded also keeps the loader until playback starts, and remembers
     * the media.
     */
    override fun onStateChanged(state: FtvPlayerState, ftvMedia: FtvMedia?) {
        setCurrentPlayerState(state)
        if (state.isReady()) {
            setCurrentView(launcherView)
        } else if (state is FtvPlayerState.ENDED) {
            if (state.cause == StopCause.MediaEndReached && listener?.hasNextVideo() == true
                && isAutoPlayNextVideo() && attributes.autoStart
            ) {
                setCurrentView(loaderView)
            } else if (state.cause == StopCause.MediaEndReached && listener?.hasNextVideo() != true) {
                onShowPlayAgainScreen(ftvMedia?.infoOeuvre?.imageUrl, ftvMedia?.infoOeuvre?.title)
            } else {
                setCurrentView(launcherView)
            }
        } else if (state.isLoading() || state.isCreated()) {
            setCurrentView(loaderView)
        } else if (state.isLoaded()) {
            setCurrentView(loaderView)
            if (ftvMedia != null) {
                this.ftvMedia = ftvMedia
                if (ftvMedia is FtvMedia.FtvAudio) {
                    setAudioDisplayInfo(ftvMedia.displayInfo)
                }
            }
        } else if (state.isError()) {
            if (listener?.isInPiPMode() == true) {
                setParentViewVisible(true)
            }
            setCurrentView(errorLayout)
            AccessibilityUtils.doAutoFocus(errorLayout)
        } else if (state.isPlaying()) {
            setCurrentView(controllerView)
        }

        // Runs after the chain for any loaded video, whichever branch was taken.
        if (state.isLoaded() && ftvMedia is FtvMedia.FtvVideo) {
            playerControllerView.prepareSeekbarProgress(ftvMedia)
        }
    }

    /**
     * The panel also receives the fullscreen flag along with the tracks.
     */
    override fun onSubtitleDetected(tracks: ArrayList<TrackFormat>?) {
        playerControllerView.onSubtitlesTrackDetected(tracks)
        accessibilityLayout.onSubtitlesTrackDetected(tracks, isInFullscreenMode())
    }

    override fun onSubtitleSelected(subtitles: TrackFormat?) {
        accessibilityLayout.onSubtitlesTrackSelected(subtitles)
    }

    /**
     * The timeshift callbacks below only relay to the normal controller, even while the countdown
     * is active.
     */
    override fun onTimeshiftNewPrograms(segmentList: TimeshiftSegmentList, live: BroadcastTime?) {
        playerControllerView.onTimeshiftNewPrograms(segmentList, live)
    }

    override fun onTimeshiftProgramChanged(currentProgram: BroadcastTime?) {
        playerControllerView.onTimeshiftProgramChanged(currentProgram)
    }

    override fun onTimeshiftStateChanged(timeshiftState: TimeshiftState?) {
        playerControllerView.onTimeshiftStateChanged(timeshiftState!!)
    }

    /**
     * In PiP the overlay is forced visible so that the token message can be seen; any pauseroll is
     * hidden.
     */
    override fun onTokenAlmostExpired() {
        if (listener?.isInPiPMode() == true) {
            setParentViewVisible(true)
        }
        setCurrentView(tokenAlmostExpiredLayout)
        canDisplayPauserollLiveData.postValue(false)
    }

    /**
     * Video height and track lists go only to the settings panel.
     */
    override fun onVideoHeightChanged(height: Int) {
        settingsLayout.onVideoHeightChanged(height)
    }

    override fun onVideoTracksDetected(tracks: ArrayList<TrackFormat>?) {
        settingsLayout.onVideoTrackDetected(tracks)
    }

    /**
     * Acts on whichever controller is active, countdown included.
     */
    override fun playPause() {
        controllerView.playPause()
    }

    override fun preloadPauserollImage(imageUrl: String) {
        pauserollImageUrlLiveData.postValue(imageUrl)
    }

    /**
     * Settings opens the settings panel and EcoMode opens the eco panel; every other button, and
     * null, changes nothing here.
     */
    override fun processItemClick(button: FtvPlayerControllerButton?) {
        val displaySettingsLayoutForButtonClick =
            button == FtvPlayerControllerButton.Settings
        if (displaySettingsLayoutForButtonClick) {
            setCurrentView(settingsLayout)
        }
        if (button == FtvPlayerControllerButton.EcoMode) {
            setCurrentView(ecoModeLayout)
        }
    }

    /**
     * Mirror of addControllerItem: FULLSCREEN posts true for the pauseroll, and the launcher flags
     * are cleared before the item is removed from the five button-carrying views.
     */
    override fun removeControllerItem(item: FtvPlayerControllerItem) {
        if (item == FtvPlayerControllerItem.FULLSCREEN) {
            isFullscreenIconDisplayedLiveData.postValue(true)
            launcherViewState.value = launcherViewState.value.copy(hasFullscreenBtn = false)
        }
        if (item == FtvPlayerControllerItem.BACK_ARROW) {
            launcherViewState.value = launcherViewState.value.copy(hasBackArrowBtn = false)
        }
        playerControllerView.removeControllerItem(item)
        errorLayout.removeControllerItem(item)
        tokenAlmostExpiredLayout.removeControllerItem(item)
        recommendationLayout.removeControllerItem(item)
        playAgainLayout.removeControllerItem(item)
    }

    protected fun setAudioDisplayInfo(audioDisplayInfo: FtvMedia.FtvAudio.DisplayInfo?) {
        this.audioDisplayInfo.value = audioDisplayInfo
    }

    protected fun setCurrentPlayerState(currentPlayerState: FtvPlayerState?) {
        this.currentPlayerState.value = currentPlayerState
    }

    protected fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition.intValue = currentPosition
    }

    /**
     * The base class handles the display first, then the listener is told the view type; null
     * skips the notification. Types are tested in order. Both interruption layouts report
     * INTERRUPTION. The launcher is matched by id, and any other view, such as play-again or
     * recommendations unless it extends a listed type, reports UNKNOWN.
     */
    override fun setCurrentView(view: View?) {
        super.setCurrentView(view)
        view?.let {
            listener?.onCurrentViewSet(
                when (view) {
                    is FtvControllerView -> UiManager.ViewType.CONTROLLER
                    is SettingsLayout -> UiManager.ViewType.SETTINGS
                    is EcoModeLayout -> UiManager.ViewType.ECO_MODE
                    is AccessibilityLayout -> UiManager.ViewType.ACCESSIBILITY
                    is FtvLoaderView -> UiManager.ViewType.LOADER
                    is InterruptionLayout -> UiManager.ViewType.INTERRUPTION
                    else -> if (view.id == R.id.ftv_player_launcher) {
                        UiManager.ViewType.LAUNCHER
                    } else {
                        UiManager.ViewType.UNKNOWN
                    }
                }
            )
        }
    }

    protected fun setMediaPlaying(mediaPlaying: Boolean) {
        isMediaPlaying.value = mediaPlaying
    }

    /**
     * Goes to the active controller at the time of the call.
     */
    override fun setMetadataListener(liveMetadataListener: LiveMetadataListener?) {
        controllerView.setLiveMetadataListener(liveMetadataListener)
    }

    /**
     * Children of the parent may draw outside its bounds once clipping is turned off.
     */
    override fun setParent(parent: ViewGroup?) {
        if (parent != null) {
            parent.setClipChildren(false)
        }
        super.setParent(parent)
    }

    /**
     * The listener is stored even when the tunnel is hidden, so autoplay and the auto-next option
     * still use it. A count of 0 or above the adapter's maximum logs an error, 1 logs a warning,
     * and both hide the tunnel. With a maximum of 10, for example, 5 items select the current
     * video and initialise the tunnel, while 11 are rejected. A maximum below 1 rejects every
     * count.
     */
    override fun setTunnelListener(ftvTunnelListener: FtvTunnelListener?, currentVideo: FtvMedia.FtvVideo?) {
        this.tunnelListener = ftvTunnelListener
        val adapter = ftvTunnelListener?.adapter
        if (adapter == null) {
            hideTunnelView()
            return
        }
        val numberOfItems = adapter.itemCount
        val maxItems = adapter.getMaxNbItem()

        val isValidItemCount = numberOfItems in 1..maxItems
        if (!isValidItemCount) {
            Log.e(
                "UiManager",
                "Unable to init tunnelView : the number of item isn't supported "
                        + adapter.itemCount
            )
            hideTunnelView()
        } else if (numberOfItems == 1) {
            Log.w(
                "UiManager",
                "Hiding tunnelView : the number of item isn't relevant " + adapter.itemCount
            )
            hideTunnelView()
        } else {
            if (currentVideo != null) {
                val selectedVideoPosition = tunnelListener?.getVideoPosition(currentVideo)
                if (selectedVideoPosition != null) {
                    adapter.selectedVideoPosition = selectedVideoPosition.toInt()
                }
            }
            playerControllerView.initTunnelView(adapter)
        }
    }

    override fun showClickThrough(show: Boolean) {
        playerControllerView.showClickThrough(show)
    }

    /**
     * Negative heights are clamped to 0 before conversion, so -20 px gives a 0 dp margin. The
     * conversion uses the launcher view's display metrics.
     */
    override fun updateBottomSpaceHeight(newBottomSpaceHeight: Int) {
        controllerView.updateBottomSpaceHeight(newBottomSpaceHeight)

        val displayMetrics = launcherView.resources.displayMetrics
        launcherViewState.value = launcherViewState.value.copy(
            bottomMargin = Dp(newBottomSpaceHeight.coerceAtLeast(0).pixelToDp(displayMetrics).toFloat())
        )
    }

    /**
     * These three callbacks do nothing in this manager.
     */
    override fun onActivityResumed() {}

    override fun onPauserollAdImpression() {}

    override fun onPlayerNotVisible() {}

    companion object
}
