/*
 * Drives the on-screen layer of a TV video player by turning player callbacks (state changes,
 * media start and stop, errors, tracks, timeshift, pauseroll ads) into a single child view shown
 * inside a parent ViewGroup, and sends user actions from those views back to a UiManager.Listener.
 * The panels (loader, controller frame, error and token interruptions, eco mode, accessibility,
 * highlights, recommendations, play again) are built in init, which needs a non-null context,
 * while setParent supplies the container. setCurrentView does the swap on the container's next
 * message-queue turn and attaches the controls fragment when the controller frame is shown.
 * Pauseroll ads are driven through LiveData fields read by a Compose view. release detaches the
 * fragment and drops every held reference.
 */
package fr.telrobex.player.tv

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Icon
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.control.FtvRecommendationListener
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
import fr.telrobex.player.tv.controls.TvFtvPlayerAdapter
import fr.telrobex.player.tv.controls.TvFtvPlayerControlsFragment
import fr.telrobex.player.tv.ecomode.TvFtvEcoModeLayout
import fr.telrobex.player.tv.highlight.TvHighlightAccessibilityLayout
import fr.telrobex.player.tv.rows.TvFtvTunnelListener
import fr.telrobex.player.tv.subtitles.TvFtvAccessibilityLayout
import fr.telrobex.player.tv.views.TvPlayAgainLayout
import fr.telrobex.player.tv.views.TvRecommendationLayout
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.InternalRecommendationListener
import fr.telrobex.player.ui.PauserollComposeUi
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.component.ErrorCustomizer
import fr.telrobex.player.ui.component.InterruptionComponent
import fr.telrobex.player.ui.component.TokenAlmostExpiredCustomizer
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.ui.pauseroll.Pauseroll
import fr.telrobex.player.ui.views.InterruptionLayout
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.IntentUtil
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList

/**
 * Declared open so subclasses can override setCurrentView and the two end-screen methods; the
 * constructor only stores the context and events manager.
 */
@Suppress("TooManyFunctions", "LargeClass")
internal open class TvUiManager(
    context: Context?,
    internal var eventsManager: EventsManager?,
    offlineProvider: FtvOfflineProvider?
) : UiManager,
    PauserollComposeUi {

    /**
     * The setter is private, so after construction only release changes it, setting it to null.
     */
    var context: Context? = context
        private set

    /**
     * Receives every user action and end-of-tunnel selection; set by setUiListener and cleared by
     * release, so actions after release are dropped by the safe calls.
     */
    internal var listener: UiManager.Listener? = null
    /**
     * Created in init, added to the controller frame by setCurrentView the first time that frame
     * is shown, and removed from the fragment manager in release.
     */
    internal var controlFragment: TvFtvPlayerControlsFragment? = null
    private var parentView: ViewGroup? = null
    internal var accessibilityToggleButton: Button? = null
    /**
     * Last state given to onStateChanged; playPause reads it, so before any state change it stays
     * CREATED and playPause sends Play.
     */
    private var currentPlayerState: FtvPlayerState = FtvPlayerState.CREATED
    private var ftvVideo: FtvMedia.FtvVideo? = null
    private var recommendationListener: FtvRecommendationListener? = null
    internal var ecoModeView: TvFtvEcoModeLayout? = null
    internal var accessibilityView: TvFtvAccessibilityLayout? = null
    internal var highlightAccessibilityLayout: TvHighlightAccessibilityLayout? = null
    private var tokenAlmostExpiredLayout: InterruptionLayout? = null
    private var recommendationLayout: TvRecommendationLayout? = null
    private var pauserollView: ComposeView? = null
    private var playAgainLayout: TvPlayAgainLayout? = null
    private var errorLayout: InterruptionLayout? = null
    private var controllerView: View? = null
    private var loaderView: View? = null
    /**
     * The view most recently asked for, recorded before the swap is posted; setParent passes it
     * back to setCurrentView, and the equality test there skips repeated requests.
     */
    private var currentView: View? = null
    /**
     * Set by onPlayerNotVisible and cleared by onActivityResumed; while it is true
     * showControlsOverlay returns without touching the container.
     */
    private var activityNotVisible = false
    /**
     * Set in onStateChanged when the media ended by reaching its end with no next video;
     * onMediaStopped then shows recommendations or the play-again screen. onMediaStarted clears it
     * for each new video.
     */
    private var videoEndReachedAndLastVideoInTunnel = false
    /**
     * Counts re-entries of setCurrentView for a view not yet found under the parent; it is shared
     * by all views, reset after the third retry and in onNewMediaSet.
     */
    private var retryCount = 0

    /**
     * These four LiveData values feed the Compose content set up in initPauserollView; changing
     * any of them recomposes the Pauseroll.
     */
    internal val canDisplayPauserollLiveData = MutableLiveData(false)
    internal val isPauserollAdImpressionTriggeredLiveData = MutableLiveData(false)
    internal val pauserollImageUrlLiveData = MutableLiveData("")
    /**
     * A null or empty URL makes the Pauseroll report no click-through.
     */
    private val pauserollClickThroughUrlLiveData = MutableLiveData<String?>("")

    /**
     * The id is what setCurrentView and the onCurrentViewSet mapping match on, so each panel
     * factory must keep its fixed id.
     */
    private fun initEcoModeView(context: Context): TvFtvEcoModeLayout {
        return TvFtvEcoModeLayout(context)
            .apply {
                id = R.id.tv_ftv_player_ecomode
            }
    }

    private fun initAccessibilityView(context: Context): TvFtvAccessibilityLayout {
        return TvFtvAccessibilityLayout(context)
            .apply {
                id = R.id.tv_ftv_player_accessibility
            }
    }

    /**
     * The error screen's button sends Retry to the listener; the fullscreen item is removed
     * because the TV screen has none.
     */
    private fun initErrorLayout(context: Context): InterruptionLayout {
        val customizer = ErrorCustomizer(context, R.id.tv_ftv_player_error)
        val listener = object : InterruptionComponent.Listener {
            override fun onButtonClick() {
                this@TvUiManager.listener?.onItemClick(FtvPlayerControllerButton.Retry)
            }
        }
        return InterruptionLayout(context, customizer, listener).apply {
            removeControllerItem(FtvPlayerControllerItem.FULLSCREEN)
        }
    }

    /**
     * Returns null when accessibility is off at init time; a later setCurrentView(null) for this
     * panel then just empties the container.
     */
    private fun initHighlightAccessibilityLayout(context: Context): TvHighlightAccessibilityLayout? {
        if (!AccessibilityUtils.isAccessibilityEnabled(context)) return null
        return TvHighlightAccessibilityLayout(context).apply {
            id = R.id.tv_ftv_player_accessibility_highlights
        }
    }

    private fun initControllerView(context: Context): View {
        return FrameLayout(context).apply {
            id = R.id.tv_ftv_player_controller
        }
    }

    /**
     * Large indeterminate spinner centred in the FrameLayout container; SRC_IN keeps the
     * drawable's shape and replaces its colour with the white resource.
     */
    private fun initLoaderView(context: Context): View {
        return ProgressBar(context, null, android.R.attr.progressBarStyleLarge).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            indeterminateDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                context.getColor(R.color.tv_ftv_player_white_color),
                BlendModeCompat.SRC_IN
            )

            id = R.id.tv_ftv_player_loader
        }
    }

    /**
     * The button sends Reload; the customizer learns the current video later, in onMediaStarted.
     */
    private fun initTokenAlmostExpiredLayout(context: Context): InterruptionLayout {
        val customizer = TokenAlmostExpiredCustomizer(context, R.id.tv_ftv_player_token)
        val listener = object : InterruptionComponent.Listener {
            override fun onButtonClick() {
                this@TvUiManager.listener?.onItemClick(FtvPlayerControllerButton.Reload)
            }
        }
        return InterruptionLayout(context, customizer, listener)
    }

    /**
     * Picking a recommendation goes to onRecommendationSelected, picking the current video replays
     * it through PlayAgain.
     */
    private fun initRecommendationLayout(context: Context): TvRecommendationLayout {
        return TvRecommendationLayout(context).apply {
            id = R.id.tv_ftv_player_recommendations
            internalRecommendationListener = object : InternalRecommendationListener {
                // The TV recommendation screen has no back arrow, fullscreen button or custom icon.
                override val customPlayIcon: Int? = null

                override fun onBackArrowClick() {}

                override fun onFullScreenClick() {}

                override fun onRecommendationClick(recommendation: Recommendation) {
                    listener?.onRecommendationSelected(recommendation)
                }

                override fun onCurrentVideoClick() {
                    listener?.onItemClick(FtvPlayerControllerButton.PlayAgain)
                }
            }
        }
    }

    /**
     * The single action of this screen replays the media through PlayAgain.
     */
    private fun initPlayAgainLayout(context: Context): TvPlayAgainLayout {
        return TvPlayAgainLayout(context).apply {
            id = R.id.tv_ftv_player_play_again
            onPlayAgainClick = {
                listener?.onItemClick(FtvPlayerControllerButton.PlayAgain)
            }
        }
    }

    /**
     * Transparent, initially hidden button used under touch exploration; setCurrentView creates it
     * once and puts it behind the shown view.
     */
    private fun createToggleButton(): Button {
        return Button(context).apply {
            contentDescription =
                context?.getString(fr.telrobex.player.ui.R.string.ftv_player_desc_show_controls)
            setOnClickListener {
                // The description names the action available after the toggle: with the overlay
                // visible it will be hidden, so "show controls" is announced.
                val description = if (controlFragment?.isControlsOverlayVisible() == true) {
                    context?.getString(fr.telrobex.player.ui.R.string.ftv_player_desc_show_controls)
                } else {
                    context?.getString(fr.telrobex.player.ui.R.string.ftv_player_desc_hide_controls)
                }
                announceForAccessibility(description)
                controlFragment?.toggleControlView()
            }
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.GONE
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the toggle button takes focus once a video has started.
         */
        private const val ACCESSIBILITY_BUTTON_FOCUS_DELAY_MS = 320L
    }

    /**
     * Computed once on first use; if the context is null at that moment the lazy keeps null and
     * the button is sized 0 by 0.
     */
    private val accessibilityToggleButtonDimen: Int? by lazy {
        context?.resources?.getDimensionPixelSize(R.dimen.tv_ftv_player_seekbar_touch_exploration_toggle_button)
    }

    /**
     * Returns to the controller frame; the fragment's list and focus are updated at once, before
     * the posted swap runs.
     */
    internal fun showControlsOverlay() {
        if (activityNotVisible) return
        setCurrentView(controllerView)
        controlFragment?.apply {
            updateVideoList()
            updateFocus()
        }
    }

    /**
     * The caption button is enabled only when the accessibility layout reports it can be shown; a
     * missing layout counts as not.
     */
    private fun updateCaptionButton() {
        controlFragment?.updateCaptionButton(accessibilityView?.canShowLayout() == true)
    }

    internal fun updateEcoButton() {
        controlFragment?.updateEcoButton()
    }

    /**
     * Hides the whole container, leaving the current child in place so enable can show it again.
     */
    override fun disable() {
        parentView?.visibility = View.GONE
    }

    override fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int) {
        // Nothing to do here
    }

    override fun enable(midrollFinished: Boolean) {
        parentView?.visibility = View.VISIBLE
    }

    /**
     * Creates the controls fragment and its two listeners even without a context; the panels are
     * only built when a context is present, and until then setCurrentView receives null for them
     * and just empties the container.
     */
    override fun init(attrs: FtvPlayerAttrs) {
        controlFragment = TvFtvPlayerControlsFragment.newInstance(object : TvFtvPlayerControlsFragment.Listener {
            override fun onEcoModeOpen() {
                setCurrentView(ecoModeView)
            }

            // Reports the audio and subtitle track counts before switching to the accessibility
            // panel.
            override fun onAccessibilityOpen() {
                accessibilityView?.let {
                    eventsManager?.onShowAccessibilityScreen(it.getAudioTrackNumber(), it.getSubtitleTrackNumber())
                }
                setCurrentView(accessibilityView)
            }

            // A null list leaves the current view as is; otherwise both picking and closing return
            // to the controller overlay, picking first seeks to the highlight.
            override fun onShowHighlightAccessibilityLayout(
                highlights: List<Highlight>?
            ) {
                highlights ?: return
                setCurrentView(highlightAccessibilityLayout)
                highlightAccessibilityLayout?.show(object : TvHighlightAccessibilityLayout.Listener {
                    override fun onHighlightSelected(highlight: Highlight) {
                        controlFragment?.seekToHighlight(highlight, HighlightLocation.PANEL)
                        showControlsOverlay()
                    }

                    override fun onClosed() {
                        showControlsOverlay()
                    }
                }, highlights)
            }

            override fun isTouchExplorationEnabled(): Boolean {
                return AccessibilityUtils.isAccessibilityEnabled(context)
            }

            // Keeps the toggle button's spoken label matching the action it now performs.
            override fun onHideControls() {
                accessibilityToggleButton?.contentDescription =
                    context?.getString(fr.telrobex.player.ui.R.string.ftv_player_desc_show_controls)
            }

            override fun onShowControls() {
                accessibilityToggleButton?.contentDescription =
                    context?.getString(fr.telrobex.player.ui.R.string.ftv_player_desc_hide_controls)
            }

            // The button becomes visible first, then takes focus after the delay; onVideoCompleted
            // hides it again.
            override fun onVideoStarted() {
                accessibilityToggleButton?.let { button ->
                    button.visibility = View.VISIBLE
                    button.postDelayed({ button.requestFocus() }, ACCESSIBILITY_BUTTON_FOCUS_DELAY_MS)
                }
            }

            override fun onVideoCompleted() {
                accessibilityToggleButton?.visibility = View.GONE
            }

            // The label joins the previous and new titles with an underscore, e.g. "A" then "B"
            // gives "A_B"; a null row title becomes an empty string.
            override fun onZappingVideoSet(video: FtvMedia.FtvVideo, rowTitle: String?) {
                eventsManager?.onZappingVideoSet(rowTitle.orEmpty(), video, "${ftvVideo?.title}_${video.title}", null)
            }
        })
        // Bridges the fragment's adapter to the UI listener; forward and backward become
        // FastForward and FastBackward clicks, and the seek mode falls back to NULL once the
        // fragment is gone.
        controlFragment?.setTvAdapterListener(object : TvFtvPlayerAdapter.Listener {
            override fun getSeekMode(): UiManager.SeekMode {
                return controlFragment?.getSeekMode() ?: UiManager.SeekMode.NULL
            }

            override fun onItemClick(button: FtvPlayerControllerButton) {
                listener?.onItemClick(button)
            }

            override fun onSeekTo(
                position: Int,
                mode: UiManager.SeekMode,
                highlight: Highlight?
            ) {
                listener?.onSeekEvent(position, mode, highlight)
            }

            override fun onStartSeeking() {
                listener?.onStartSeeking()
            }

            override fun onStopSeeking() {
                listener?.onStopSeeking()
            }

            override fun onForward() {
                listener?.onItemClick(FtvPlayerControllerButton.FastForward())
            }

            override fun onBackward() {
                listener?.onItemClick(FtvPlayerControllerButton.FastBackward())
            }
        })
        controlFragment?.setEventsManager(eventsManager)
        controlFragment?.setAttributes(attrs)
        controlFragment?.setOfflineProvider(null)
        // All panels are created together here, so each is null only when init ran without a
        // context or after release.
        context?.let { context ->
            errorLayout = initErrorLayout(context)
            tokenAlmostExpiredLayout = initTokenAlmostExpiredLayout(context)
            loaderView = initLoaderView(context)
            controllerView = initControllerView(context)
            ecoModeView = initEcoModeView(context)
            accessibilityView = initAccessibilityView(context)
            recommendationLayout = initRecommendationLayout(context)
            highlightAccessibilityLayout = initHighlightAccessibilityLayout(context)
            playAgainLayout = initPlayAgainLayout(context)
        }
    }

    /**
     * Stores the Compose view and gives it content that reads the four LiveData values; onPlay
     * sends Play, hides the ad, refocuses and hides the overlay, an image error clears the URL and
     * calls onPreloadError, and hiding resets the impression flag before calling the caller's
     * callback.
     */
    override fun initPauserollView(
        adsPauserollView: ComposeView,
        onPreloadError: () -> Unit,
        onPreloadSuccess: () -> Unit,
        onHidePauseroll: () -> Unit,
        onPauserollHidden: () -> Unit
    ) {
        pauserollView = adsPauserollView
        adsPauserollView.setContent {
            // observeAsState starts from each LiveData's current value, so the ad stays hidden
            // until onAdsPauserollStarted sets the flag.
            val canDisplayPauseroll = canDisplayPauserollLiveData.observeAsState()
            val isPauserollAdImpressionTriggered = isPauserollAdImpressionTriggeredLiveData.observeAsState()
            val pauserollImageUrl = pauserollImageUrlLiveData.observeAsState()
            val pauserollClickThroughUrl = pauserollClickThroughUrlLiveData.observeAsState()
            Pauseroll(
                imageUrl = pauserollImageUrl.value,
                isInline = false,
                isVisible = canDisplayPauseroll.value == true,
                isPauserollAdImpressionTriggered = isPauserollAdImpressionTriggered.value == true,
                isFullScreenOnly = true,
                hasClickThroughAvailable = !pauserollClickThroughUrl.value.isNullOrEmpty(),
                onPlay = {
                    listener?.onItemClick(FtvPlayerControllerButton.Play)
                    canDisplayPauserollLiveData.value = false
                    controlFragment?.updateFocus()
                    controlFragment?.hideControlsOverlay(false)
                },
                onFullScreenClicked = {
                },
                onClickedThrough = {
                    pauserollClickThroughUrl.value?.let { clickThroughUrl -> IntentUtil.openUrl(context, clickThroughUrl) }
                },
                onImageLoadingError = {
                    pauserollImageUrlLiveData.postValue("")
                    onPreloadError()
                },
                onImageLoadingSuccess = onPreloadSuccess,
                onHidePauseroll = {
                    isPauserollAdImpressionTriggeredLiveData.value = false
                    onHidePauseroll()
                },
                onPauserollHidden = onPauserollHidden,
            )
        }
    }

    override fun onActivityResumed() {
        activityNotVisible = false
    }

    /**
     * Shows the pauseroll and records its click-through URL, which decides whether the ad offers a
     * click-through.
     */
    override fun onAdsPauserollStarted(clickThroughUrl: String?) {
        canDisplayPauserollLiveData.value = true
        pauserollClickThroughUrlLiveData.value = clickThroughUrl
    }

    /**
     * The caption button is re-evaluated after each audio or subtitle detection, once the layout
     * has the new track list.
     */
    override fun onAudioDetected(tracks: ArrayList<TrackFormat>?) {
        accessibilityView?.onAudioTrackDetected(tracks)
        updateCaptionButton()
    }

    override fun onAudioSelected(track: TrackFormat?) {
        accessibilityView?.onAudioTrackSelected(track)
    }

    /**
     * Back presses are never consumed here.
     */
    fun onBackPressed(): Boolean {
        return false
    }

    override fun onBufferingEnd() {
        controlFragment?.onBufferingEnd()
    }

    override fun onBufferingStart() {
        controlFragment?.onBufferingStart()
    }

    override fun onCastConnected(video: FtvMedia.FtvVideo?) {}

    override fun onDisplayModeChanged(displayMode: DisplayMode?) {
    }

    /**
     * Gives the exception to the error customizer, refreshes its button and message, moves
     * accessibility focus to it, then tells the fragment; switching to the error view comes from
     * onStateChanged, not from here.
     */
    override fun onError(exception: FtvPlayerException, media: FtvMedia?) {
        (errorLayout?.customizer as? ErrorCustomizer)?.let {
            it.setException(exception)
        }

        errorLayout?.updateButton()

        errorLayout?.updateMessage()

        AccessibilityUtils.doAutoFocus(errorLayout)

        controlFragment?.onError(exception.code, exception.message)
    }

    override fun onFirstImpression(ftvVideo: FtvMedia.FtvVideo) {
        // The duration comes from the internal media and may be null.
        controlFragment?.onFirstImpression(ftvVideo.internalMedia?.duration)
    }

    override fun onHighlightUpdated(highlightList: HighlightList?) {
        controlFragment?.onHighlightUpdated(highlightList)
    }

    override fun onMediaPaused(cause: PauseCause) {
        controlFragment?.onMediaPaused()
    }

    /**
     * Playing again always hides the pauseroll ad.
     */
    override fun onMediaPlaying() {
        controlFragment?.onMediaPlaying()
        canDisplayPauserollLiveData.value = false
    }

    /**
     * Only videos are handled: the end flag is cleared, the video is kept for the zapping label,
     * and the token screen is updated with it.
     */
    override fun onMediaStarted(media: FtvMedia) {
        if (media is FtvMedia.FtvVideo) {
            videoEndReachedAndLastVideoInTunnel = false
            ftvVideo = media
            controlFragment?.onMediaStarted(media)
            (tokenAlmostExpiredLayout?.customizer as? TokenAlmostExpiredCustomizer)?.setVideo(
                media
            )
            tokenAlmostExpiredLayout?.updateButton()
            tokenAlmostExpiredLayout?.updateMessage()
        }
    }

    /**
     * Switches to the play-again screen, then tells it it is displayed; the arguments are not read
     * here.
     */
    open fun onShowPlayAgainScreen(backgroundImageUrl: String?, currentProgramTitle: String?) {
        setCurrentView(playAgainLayout)
        playAgainLayout?.onViewDisplayed()
    }

    /**
     * Recommendations are fetched at display time; without a recommendation listener the layout
     * receives null.
     */
    open fun onShowRecommendationScreen(currentVideoImageUrl: String?, currentProgramTitle: String?) {
        setCurrentView(recommendationLayout)
        recommendationLayout?.onViewDisplayed(currentVideoImageUrl = currentVideoImageUrl, currentProgramTitle = currentProgramTitle, recommendations = recommendationListener?.recommendations())
    }

    /**
     * Acts only after onStateChanged flagged an end with no next video; a null or empty list shows
     * play-again and logs NO_DATA_RECEIVED, otherwise recommendations are shown with the image and
     * title of the session's media when it is a video.
     */
    override fun onMediaStopped(cause: StopCause, playerSession: FtvPlayerSession?) {
        controlFragment?.onMediaStopped(cause)
        if (videoEndReachedAndLastVideoInTunnel) {
            val recommendations = recommendationListener?.recommendations()
            if (recommendationListener?.recommendations().isNullOrEmpty()) {
                onShowPlayAgainScreen(null, null)
                eventsManager?.onRecommendationNotDisplayed(NoRecommendationCause.NO_DATA_RECEIVED, recommendations)
            } else {
                onShowRecommendationScreen(((playerSession?.media as? FtvMedia.FtvVideo)?.infoOeuvre?.imageUrl), (playerSession?.media as? FtvMedia.FtvVideo)?.infoOeuvre?.title)
                eventsManager?.onRecommendationDisplayed(recommendations.orEmpty())
            }
        }
    }

    /**
     * A new media resets the retry counter so earlier failures do not cut the next attempts short,
     * and shows the loader.
     */
    override fun onNewMediaSet(media: FtvMedia) {
        retryCount = 0
        setCurrentView(loaderView)
    }

    /**
     * Drops focus held in the container before the ad's impression flag is raised.
     */
    override fun onPauserollAdImpression() {
        parentView?.clearFocus()
        isPauserollAdImpressionTriggeredLiveData.value = true
    }

    override fun onPlayerNotVisible() {
        activityNotVisible = true
    }

    override fun onPositionUpdated(position: Int, duration: Int, bufferPercent: Int?) {
        controlFragment?.onPositionUpdated(position, duration)
    }

    override fun onSeekDiscontinuity() {
    }

    fun onShowSubtitleMessage(track: TrackFormat?) {
    }

    override fun onSpriteSheetUpdated(spriteSheet: SpriteSheet?) {
        controlFragment?.onSpriteSheetUpdated(spriteSheet)
    }

    /**
     * The branches are tested in order, so an error state wins over the others; the fragment
     * receives the new state last in every case.
     */
    override fun onStateChanged(state: FtvPlayerState, ftvMedia: FtvMedia?) {
        currentPlayerState = state
        when {
            state.isError() -> {
                setCurrentView(errorLayout)
            }
            state.isCreated() || state.isLoading() -> {
                setCurrentView(loaderView)
            }
            // Example: end reached with a next video shows the loader while it loads; end reached
            // with none empties the container and sets the flag for onMediaStopped; any other stop
            // cause only empties the container.
            state is FtvPlayerState.ENDED -> {
                val cause = state.cause
                val end = cause == StopCause.MediaEndReached
                // Without a listener the video is treated as having no successor.
                val hasNextVideo = listener?.hasNextVideo() ?: false
                if (!end || !hasNextVideo) {
                    parentView?.removeAllViews()
                    if (end) {
                        videoEndReachedAndLastVideoInTunnel = true
                    }
                } else {
                    setCurrentView(loaderView)
                }
            }
            state.isReady() -> parentView?.removeAllViews()
            // Loaded shows the controller frame with the overlay hidden; playing shows it and
            // tickles the fragment.
            state.isLoaded() -> {
                setCurrentView(controllerView)
                controlFragment?.hideControlsOverlay(false)
            }
            state.isPlaying() -> {
                setCurrentView(controllerView)
                controlFragment?.tickle()
            }
        }
        controlFragment?.onStateChanged(state)
    }

    override fun onSubtitleDetected(tracks: ArrayList<TrackFormat>?) {
        accessibilityView?.onSubtitlesTrackDetected(tracks)
        updateCaptionButton()
    }

    override fun onSubtitleSelected(track: TrackFormat?) {
        accessibilityView?.onSubtitlesTrackSelected(track)
    }

    override fun onTimeshiftNewPrograms(
        segmentList: TimeshiftSegmentList,
        liveBroadcastTime: BroadcastTime?
    ) {
        controlFragment?.onTimeshiftNewPrograms(segmentList, liveBroadcastTime)
    }

    override fun onTimeshiftProgramChanged(currentBroadcastTime: BroadcastTime?) {
        controlFragment?.onTimeshiftProgramChanged(currentBroadcastTime)
    }

    override fun onTimeshiftStateChanged(timeshiftState: TimeshiftState?) {
        controlFragment?.onTimeshiftStateChanged(timeshiftState)
    }

    override fun onTokenAlmostExpired() {
        setCurrentView(tokenAlmostExpiredLayout)
    }

    override fun onVideoHeightChanged(height: Int) {
        // Nothing to do here
    }

    override fun isAutoPlayNextVideo(): Boolean {
        // The next video of the tunnel always follows on TV.
        return true
    }

    /**
     * Chooses Pause only while the last known state is playing; every other state sends Play.
     */
    override fun playPause() {
        listener?.onItemClick(
            if (currentPlayerState.isPlaying()) FtvPlayerControllerButton.Pause else FtvPlayerControllerButton.Play
        )
    }

    /**
     * A null highlight is ignored; a missing location defaults to PANEL.
     */
    override fun onHighlightSelected(highlight: Highlight?, highlightLocation: HighlightLocation?) {
        highlight ?: return
        controlFragment?.seekToHighlight(highlight, highlightLocation ?: HighlightLocation.PANEL)
    }

    /**
     * Opens the accessibility panel only when the controls fragment exists.
     */
    override fun onShowAccessibilityClick() {
        controlFragment?.let { setCurrentView(accessibilityView) }
    }

    override fun addControllerItem(item: FtvPlayerControllerItem) {
        // Nothing to do here: the TV controls are fixed
    }

    override fun removeControllerItem(item: FtvPlayerControllerItem) {
        // Nothing to do here
    }

    override fun buildPiPActionList(audioOn: Boolean): List<Pair<PiPActionType, Icon>> {
        // No picture-in-picture on TV
        return emptyList()
    }

    override fun onPictureInPictureModeChanged(inPipMode: Boolean) {
        // Nothing to do here
    }

    override fun onVideoTracksDetected(tracks: ArrayList<TrackFormat>?) {
        // Nothing to do here
    }

    override fun setTunnelListener(ftvTunnelListener: FtvTunnelListener?, currentVideo: FtvMedia.FtvVideo?) {
        // Nothing to do here: the TV tunnel comes through setTvTunnelListener
    }

    override fun setMetadataListener(liveMetadataListener: LiveMetadataListener?) {
        // Nothing to do here
    }

    override fun updateBottomSpaceHeight(newHeight: Int) {
        // Nothing to do here
    }

    /**
     * Setting the URL makes the Compose Pauseroll load the image, reporting back through
     * onPreloadSuccess or onPreloadError.
     */
    override fun preloadPauserollImage(imageUrl: String) {
        pauserollImageUrlLiveData.value = imageUrl
    }

    override fun processItemClick(button: FtvPlayerControllerButton?) {
        // Nothing to do here
    }

    /**
     * Empties the container, then removes the fragment synchronously when it is added and the
     * container's context is a FragmentActivity; this needs parentView, so it runs before the
     * references are cleared.
     */
    override fun release() {
        parentView?.removeAllViews()
        (controlFragment?.takeIf { it.isAdded }?.let { fragment ->
            (
                parentView?.context as? FragmentActivity
                )?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()
        })
        controlFragment = null
        listener = null
        context = null
        eventsManager = null
        errorLayout = null
        tokenAlmostExpiredLayout = null
        loaderView = null
        ecoModeView = null
        accessibilityView = null
        recommendationLayout = null
        pauserollView = null
        highlightAccessibilityLayout = null
        playAgainLayout = null
        controllerView = null
        currentView = null
        parentView = null
    }

    /**
     * Returns at once when the same view is already attached; otherwise the request is recorded
     * first, so a call made with no parent is remembered and shown when setParent runs.
     */
    internal open fun setCurrentView(view: View?) {
        if (currentView == view && currentView?.parent != null) return
        currentView = view

        // Tries again, at most three times, when the view is not attached to the parent yet
        fun retry() {
            if (retryCount < 3) {
                retryCount++
                setCurrentView(view)
            } else {
                retryCount = 0
            }
        }

        // The swap runs on the container's message queue, so several calls in a row end with the
        // last posted view shown.
        parentView?.post {
            parentView?.removeAllViews()
            // A null view leaves the container empty.
            view ?: return@post
            parentView?.addView(view)
            // Under touch exploration the toggle button is inserted at index 0, behind the view,
            // as a square of the dimension resource; without it the button is dropped and the view
            // itself takes focus.
            if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                if (accessibilityToggleButton == null) {
                    accessibilityToggleButton = createToggleButton()
                }
                parentView?.addView(accessibilityToggleButton, 0,
                    FrameLayout.LayoutParams(accessibilityToggleButtonDimen ?: 0, accessibilityToggleButtonDimen ?: 0)
                )
            } else {
                accessibilityToggleButton = null
                view.requestFocus()
            }
            // The fragment is added only when the frame is found in the container, the activity is
            // alive and no fragment already sits in the frame, so showing the controller again
            // does not add it twice.
            if (view.id == R.id.tv_ftv_player_controller) {
                val parentVisible = (parentView?.findViewById<View?>(R.id.tv_ftv_player_controller) != null)
                if (parentVisible) {
                    val activity = parentView?.context as? FragmentActivity
                    val fragmentManager = activity?.supportFragmentManager
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed && fragmentManager != null &&
                        fragmentManager.findFragmentById(R.id.tv_ftv_player_controller) == null) {
                        controlFragment?.let {
                            fragmentManager.beginTransaction()
                                .add(R.id.tv_ftv_player_controller, it)
                                .commit()
                        }
                    }
                } else {
                    retry()
                }
            } else if (view.id == R.id.tv_ftv_player_ecomode) {
                val parentVisible = (parentView?.findViewById<View?>(R.id.tv_ftv_player_ecomode) != null)
                val ecoModeView = ecoModeView
                // Eco mode needs both the frame found in the container and the layout present,
                // otherwise it retries.
                if (parentVisible && ecoModeView != null) {
                    ecoModeView.show(object : TvFtvEcoModeLayout.Listener {
                        // Enabling eco mode saves the preference, refreshes the button, logs it
                        // and asks for COMPACT quality; disabling asks for AUTOMATIC.
                        override fun onEcoModeEnabled(enabled: Boolean) {
                            UserPrefsUtils.saveEcoModeEnabled(context, enabled)
                            updateEcoButton()
                            eventsManager?.onEcoModeEnabled(enabled)
                            listener?.onQualitySelected(if (enabled) QualityUtils.Quality.COMPACT else QualityUtils.Quality.AUTOMATIC, true)
                        }

                        override fun onEcoModeLayoutShown(enabled: Boolean) {
                            eventsManager?.onEcoModeLayoutDisplayed(enabled)
                            listener?.onItemClick(FtvPlayerControllerButton.EcoMode)
                        }

                        override fun onClosed() {
                            showControlsOverlay()
                        }
                    })
                } else {
                    retry()
                }
            } else if (view.id == R.id.tv_ftv_player_accessibility) {
                val parentVisible = (parentView?.findViewById<View?>(R.id.tv_ftv_player_accessibility) != null)
                val accessibilityLayout = accessibilityView
                if (parentVisible && accessibilityLayout != null) {
                    // The layout's indexes are turned back into tracks through the same layout
                    // before being passed on.
                    accessibilityLayout.show(object : TvFtvAccessibilityLayout.Listener {
                        override fun onAudioSelected(index: Int) {
                            listener?.onAudioSelected(accessibilityView?.getAudioTrack(index))
                        }

                        override fun onSubtitleSelected(index: Int) {
                            listener?.onSubtitleSelected(accessibilityView?.getSubtitleTrack(index))
                        }

                        override fun onClosed() {
                            showControlsOverlay()
                        }
                    })
                } else {
                    retry()
                }
            }
            // Reported after the branches even when a retry was queued; the token, recommendation,
            // play-again and highlight screens map to UNKNOWN.
            listener?.onCurrentViewSet(
                when (view.id) {
                    R.id.tv_ftv_player_controller -> UiManager.ViewType.CONTROLLER
                    R.id.tv_ftv_player_ecomode -> UiManager.ViewType.ECO_MODE
                    R.id.tv_ftv_player_accessibility -> UiManager.ViewType.ACCESSIBILITY
                    R.id.tv_ftv_player_loader -> UiManager.ViewType.LOADER
                    R.id.tv_ftv_player_error -> UiManager.ViewType.INTERRUPTION
                    else -> UiManager.ViewType.UNKNOWN
                }
            )
        }
    }

    /**
     * Passes the remembered view to setCurrentView, which returns early while that view still has
     * a parent, so a swap is posted only for a detached or null view.
     */
    override fun setParent(parent: ViewGroup?) {
        this.parentView = parent
        setCurrentView(currentView)
    }

    fun setRecommendationListener(recommendationListener: FtvRecommendationListener) {
        this.recommendationListener = recommendationListener
    }

    fun setTvTunnelListener(tvFtvTunnelListener: TvFtvTunnelListener) {
        // Hands the tunnel listener to the controls fragment, which does nothing before init has
        // created it.
        controlFragment?.setTvTunnelListener(tvFtvTunnelListener)
        // The tunnel's host also holds the recommendations shown at the end of the tunnel.
        (tvFtvTunnelListener as? FtvRecommendationListener)?.let { setRecommendationListener(it) }
    }

    override fun setUiListener(listener: UiManager.Listener) {
        this.listener = listener
    }

    override fun showClickThrough(show: Boolean) {
        controlFragment?.showClickthrough(show)
    }
}
