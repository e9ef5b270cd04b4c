/*
 * Extends the base player to publish UI state for a separate UI layer through LiveData fields,
 * recomputing them from the base class's callbacks for view changes, overlay visibility, display
 * mode, playback position and player state. A set of private flags (overlay shown, options drawer
 * open, pauseroll shown, cue point reached, bottom padding wanted) feeds evaluateCanDisplayOptions
 * and evaluateCanDisplayOptionsMenu, which are re-run whenever one of their inputs changes.
 * updateBottomSpaceHeight reads canDisplayOptionsMenu, viewType and displayMode, so it is called
 * after those are set. Video media delegates next/previous navigation to the base class, while
 * other media walk tunnelPlayerSessions by the index of the current media. Session switches from
 * tunnel, zapette or recommendation go through maybeSetNewPlayerSession, which skips a switch to
 * the same media.
 */
package fr.telrobex.player.xp

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.video.NoRecommendationCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.ui.display.TunnelAdapter
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * When fromCompose is true, setTunnelListener hands the base class a wrapper whose adapter is
 * null, while every other member delegates to the given listener.
 */
internal class XpFtvPlayerImpl(context: Context, private val fromCompose: Boolean) : FtvPlayerImpl(context) {

    /**
     * Set true when the controller overlay becomes visible and false when it hides. It is one of
     * the two ways both evaluate functions can return true.
     */
    private var controllerOverlayDisplayed = false
    /**
     * While true, a controller overlay hide is ignored, loader display leaves canDisplayOptions
     * alone, and ads or controller display keeps the options menu evaluated.
     */
    private var isOptionsDrawerOpen = false
    private var shouldAddBottomPadding = false
    /**
     * Latched true only when the position lands exactly on the closing-credits cue point, and
     * cleared when the position falls back before it.
     */
    private var recommendationCuePointReached = false
    /**
     * While a pauseroll is on screen, both evaluate functions return false.
     */
    private var pauserollDisplayed = false

    /**
     * Starts from the current session's media value and is re-posted on every setPlayerSession.
     */
    internal val mediaId: MutableLiveData<String?> = MutableLiveData(playerSession?.media?.value)
    internal val isInPipMode = MutableLiveData(false)
    internal val displayMode: MutableLiveData<DisplayMode?> = MutableLiveData(null)
    internal val canDisplayOptions = MutableLiveData(false)
    internal val canDisplayOptionsMenu = MutableLiveData(false)
    internal val replayEndReached = MutableLiveData(false)
    internal val recommendationCanDisplayViaCuePoint = MutableLiveData(false)
    internal val isLiveOptionsClickable = MutableLiveData(true)
    /**
     * Defaults to 200 and is replaced by the duration passed to each controller overlay hide,
     * except in the error view.
     */
    internal val liveOptionsMenuExitAnimationDuration : MutableLiveData<Long> = MutableLiveData(200)
    internal val liveDataHighlights : MutableLiveData<List<Highlight>?> = MutableLiveData(playerSession?.media?.internalMedia?.highlightList?.highlights)
    internal val isLive = MutableLiveData(false)
    /**
     * ADS_CONTROLLER marks the controller overlay shown over ads. The overlay callbacks switch
     * between ADS and ADS_CONTROLLER.
     */
    internal val viewType: MutableLiveData<XpFtvPlayerViewType> = MutableLiveData(XpFtvPlayerViewType.UNKNOWN)

    /**
     * Ordered sessions used to navigate non-video media. A null list counts as empty.
     */
    private var tunnelPlayerSessions: MutableState<List<FtvPlayerSession>?> = mutableStateOf(null)

    /**
     * For non-video media, a next item exists only when the current media is found and is not
     * last. With 3 sessions, index 1 gives 1 < 2, so true, and index 2 gives false.
     */
    override fun hasNextMedia(): Boolean =
            when (playerSession?.media) {
                is FtvMedia.FtvVideo -> super.hasNextMedia()
                else -> {
                    when(currentTunnelIndex) {
                        -1 -> false
                        else -> (currentTunnelIndex < (tunnelPlayerSessions.value?.size ?: 0) - 1)
                    }
                }
            }

    /**
     * For non-video media, an index of -1 (not found) or 0 both give false.
     */
    override fun hasPreviousMedia(): Boolean =
            when (playerSession?.media) {
                is FtvMedia.FtvVideo -> super.hasPreviousMedia()
                else -> currentTunnelIndex > 0
            }

    override fun isAutoPlayEnabled(): Boolean {
            return when (playerSession?.media) {
                is FtvMedia.FtvVideo -> super.isAutoPlayEnabled()
                else -> attributes.getAutoPlay()
            }
        }

    /**
     * Forwards to the controller-hidden path only in ADS_CONTROLLER, where that path turns the
     * view type back into ADS.
     */
    override fun onAdsControllerOverlayNotVisible(animationDuration: Long) {
        super.onAdsControllerOverlayNotVisible(animationDuration)
        if (viewType.value == XpFtvPlayerViewType.ADS_CONTROLLER) {
            onControllerOverlayNotVisible(animationDuration)
        }
    }

    /**
     * Forwards only in ADS, which onControllerOverlayVisible then turns into ADS_CONTROLLER.
     */
    override fun onAdsControllerOverlayVisible() {
        super.onAdsControllerOverlayVisible()
        if (viewType.value == XpFtvPlayerViewType.ADS) {
            onControllerOverlayVisible()
        }
    }

    override fun onAdsPauserollDisplayed() {
        super.onAdsPauserollDisplayed()
        pauserollDisplayed = true
        // The flag is set before evaluation, so the menu is hidden while the pauseroll shows.
        canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
    }

    override fun onAdsPauserollEnded() {
        super.onAdsPauserollEnded()
        pauserollDisplayed = false
        canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
    }

    /**
     * Switches to the ADS view type. When the drawer is open, the menu is forced visible so it
     * stays under the drawer.
     */
    override fun displayAdsUiManager() {
        super.displayAdsUiManager()
        viewType.value = XpFtvPlayerViewType.ADS
        if (isOptionsDrawerOpen) {
            canDisplayOptionsMenu.postValue(true)
        }
    }

    override fun onControllerOverlayNotVisible(animationDuration: Long) {
        super.onControllerOverlayNotVisible(animationDuration)
        // Ignored while the drawer is open or outside controller views. The flag is cleared before
        // both evaluations so they see the hidden overlay.
        if (!isOptionsDrawerOpen && (viewType.value == XpFtvPlayerViewType.CONTROLLER || viewType.value == XpFtvPlayerViewType.ADS_CONTROLLER)) {
            controllerOverlayDisplayed = false
            canDisplayOptions.postValue(evaluateCanDisplayOptions())
            canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
            if (viewType.value == XpFtvPlayerViewType.ADS_CONTROLLER) {
                viewType.value = XpFtvPlayerViewType.ADS
            }

            if (viewType.value != XpFtvPlayerViewType.ERROR) {
                liveOptionsMenuExitAnimationDuration.postValue(animationDuration)
            }

            // Blocks clicks on live options for the length of the hide animation, for example 200
            // ms, then re-enables them.
            cancellableCoroutineScope.launch {
                isLiveOptionsClickable.postValue(false)
                delay(animationDuration)
                isLiveOptionsClickable.postValue(true)
            }
        }
    }

    override fun onControllerOverlayVisible() {
        super.onControllerOverlayVisible()
        // The flag is set before evaluation, and the view type moves from ADS to ADS_CONTROLLER.
        if (viewType.value == XpFtvPlayerViewType.CONTROLLER || viewType.value == XpFtvPlayerViewType.ADS) {
            controllerOverlayDisplayed = true
            canDisplayOptions.postValue(evaluateCanDisplayOptions())
            canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
            // Setting the value directly, and not only posting it, lets updateBottomSpaceHeight
            // below read the new menu state at once.
            canDisplayOptionsMenu.value = evaluateCanDisplayOptionsMenu()
            if (viewType.value == XpFtvPlayerViewType.ADS) {
                viewType.value = XpFtvPlayerViewType.ADS_CONTROLLER
            }
            updateBottomSpaceHeight()
        }
    }

    override fun onCurrentViewSet(type: UiManager.ViewType) {
        super.onCurrentViewSet(type)
        // Maps each UiManager view to its handler. Any view type not listed becomes UNKNOWN.
        when(type) {
            UiManager.ViewType.LOADER -> onLoaderDisplayed()
            UiManager.ViewType.INTERRUPTION -> onErrorDisplayed()
            UiManager.ViewType.CONTROLLER -> onControllerDisplayed()
            UiManager.ViewType.LAUNCHER -> onLauncherDisplayed()
            UiManager.ViewType.ECO_MODE, UiManager.ViewType.ACCESSIBILITY, UiManager.ViewType.SETTINGS -> onModalDisplayed()
            else -> viewType.value = XpFtvPlayerViewType.UNKNOWN
        }
        updateBottomSpaceHeight()
    }

    override fun onDisplayModeChanged(displayMode: DisplayMode) {
        super.onDisplayModeChanged(displayMode)
        // Stored first, because both evaluate functions and updateBottomSpaceHeight read
        // displayMode.value.
        this.displayMode.value = displayMode
        canDisplayOptions.postValue(evaluateCanDisplayOptions())
        canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
        updateBottomSpaceHeight()
    }

    override fun onHighlightUpdated(highlightList: HighlightList?) {
        super.onHighlightUpdated(highlightList)
        liveDataHighlights.postValue(highlightList?.highlights)
    }

    override fun onPictureInPictureModeChanged(inPipMode: Boolean) {
        super.onPictureInPictureModeChanged(inPipMode)
        isInPipMode.postValue(inPipMode)
    }

    override fun onPositionUpdated(
        position: Int,
        cumulativePosition: Int?,
        bufferPercent: Int?
    ) {
        super.onPositionUpdated(position, cumulativePosition, bufferPercent)
        val ftvVideo = playerSession?.media as? FtvMedia.FtvVideo
        // Applies only to video with a closing-credits time, truncated to Int. With a cue point of
        // 600, position 599 clears the latch, 600 sets it, and 601 keeps whatever it was. A jump
        // from 500 straight to 700 leaves it false.
        ftvVideo?.closingCreditsTime?.toInt()?.let { cuePoint ->
            recommendationCuePointReached = when {
                position == cuePoint -> true
                position < cuePoint -> false
                else -> recommendationCuePointReached
            }
            recommendationCanDisplayViaCuePoint.value = recommendationCuePointReached && position >= cuePoint
            // Once past the cue point on the last tunnel video, or with no tunnel, options and
            // menu are forced visible even without the overlay.
            if (recommendationCanDisplayViaCuePoint.value == true && isLastVideoInTunnelOrNoTunnel()) {
                canDisplayOptions.postValue(true)
                canDisplayOptionsMenu.postValue(true)
            }
        }
    }

    override fun onStateChanged(state: FtvPlayerState) {
        super.onStateChanged(state)
        if (state == FtvPlayerState.LOADED) {
            // Live status is refreshed only on LOADED, so later states use the value captured
            // then.
            isLive.value = playerSession?.media?.isLive() == true
        }
        // True only when a non-live media ended by reaching its end. Any other state resets it to
        // false.
        replayEndReached.value = state is FtvPlayerState.ENDED && state.cause == StopCause.MediaEndReached && isLive.value == false
        if (replayEndReached.value == true && isLastVideoInTunnelOrNoTunnel()) {
            canDisplayOptions.postValue(true)
            canDisplayOptionsMenu.postValue(true)
        }
    }

    override fun playNextMedia(playOrigin: PlayOrigin) {
        when (playerSession?.media) {
            is FtvMedia.FtvVideo -> {
                super.playNextMedia(playOrigin)
            }
            is FtvMedia.FtvAudio -> {
                if (hasNextMedia()) {
                    // hasNextMedia above guarantees that currentTunnelIndex + 1 is within the
                    // list.
                    tunnelPlayerSessions.value?.get(currentTunnelIndex + 1)?.let { ps ->
                        maybeSetNewPlayerSession(ps, playOrigin, null, {
                            // do nothing
                        }, null)
                    }
                }
            }
            else -> return
        }
    }

    override fun playPreviousMedia() {
        when (playerSession?.media) {
            is FtvMedia.FtvVideo -> {
                super.playPreviousMedia()
            }
            is FtvMedia.FtvAudio -> {
                // Past position 5 the current media restarts from 0 instead of moving to the
                // previous item.
                if (currentPosition > 5) {
                    onSeekEvent(0, UiManager.SeekMode.TO_BEGINNING_FROM_PREVIOUS)
                    return
                } else if (hasPreviousMedia()) {
                    tunnelPlayerSessions.value?.get(currentTunnelIndex - 1)?.let { ps ->
                        maybeSetNewPlayerSession(ps, PlayOrigin.PREVIOUS_BUTTON, null, {
                            // do nothing
                        }, null)
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Linear search comparing media values. It returns the first match, or -1 when the list is
     * null or has no match. The return inside the lambda exits the getter.
     */
    private val currentTunnelIndex: Int
        get() {
            tunnelPlayerSessions.value?.forEachIndexed(){ index ,ps ->
                if(ps.media.value == playerSession?.media?.value) return index
            }
            return -1
        }

    override fun setPlayerSession(
        playerSession: FtvPlayerSession,
        playOrigin: PlayOrigin,
        recommendationOrigin: String?,
    ) {
        super.setPlayerSession(playerSession, playOrigin, recommendationOrigin)
        mediaId.postValue(playerSession.media.value)
    }

    /**
     * Picks the listener to hand to the base class, per fromCompose.
     */
    override fun setTunnelListener(listener: FtvTunnelListener) {
        super.setTunnelListener(
            when {
                fromCompose -> {
                    object : FtvTunnelListener {
                        override val adapter: TunnelAdapter?
                            get() = null

                        override val tunnelSize: Int
                            get() = listener.tunnelSize

                        override fun getPlayerSession(videoPosition: Int): FtvPlayerSession {
                            return listener.getPlayerSession(videoPosition)
                        }

                        override fun getVideoPosition(video: FtvMedia.FtvVideo): Int? {
                            return listener.getVideoPosition(video)
                        }

                        override fun isAutoPlayNextVideo(): Boolean? = listener.isAutoPlayNextVideo()

                        override fun saveAutoPlayNextVideo(enabled: Boolean) {
                            listener.saveAutoPlayNextVideo(enabled)
                        }
                    }
                }
                else -> listener
            }
        )
    }

    fun onClickOnCtaLivechatWelcome() {
        eventsManager.onClickOnCtaLivechatWelcome()
    }

    /**
     * The orientation is read inside updateBottomSpaceHeight, so recomputing it is enough on a
     * configuration change.
     */
    internal fun onConfigurationChanged() {
        updateBottomSpaceHeight()
    }

    @VisibleForTesting
    internal fun onControllerDisplayed() {
        // Re-evaluates the menu only while the drawer is open, to keep it consistent under the
        // drawer.
        viewType.value = XpFtvPlayerViewType.CONTROLLER
        if (isOptionsDrawerOpen) canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
    }

    @VisibleForTesting
    internal fun onErrorDisplayed() {
        // The error view type is set before evaluating, since both evaluations check for ERROR.
        viewType.value = XpFtvPlayerViewType.ERROR
        canDisplayOptions.postValue(evaluateCanDisplayOptions())
        canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
    }

    fun onDisplayHighlight() {
        eventsManager.onHighlightDisplayed(HighlightLocation.PANEL)
    }

    fun onDisplayLivechat() {
        eventsManager.onDisplayLivechat()
    }

    fun onDisplayLivechatTimeline() {
        eventsManager.onDisplayLivechatTimeline()
    }

    fun onDisplayLivechatWelcome() {
        eventsManager.onDisplayLivechatWelcome()
    }

    fun onDisplayZapette(tab: String, fromMenu: Boolean, isFirstTab: Boolean) {
        eventsManager.onZappingMetadataDisplayed(tab, fromMenu, isFirstTab)
    }

    fun onInteractWithLivechatTimeline() {
        eventsManager.onInteractWithLivechatTimeline()
    }

    fun onKeyboardShowed() {
        // Hides the controller only when a context exists and the device is not landscape. A null
        // context makes the comparison false, so nothing happens.
        if (context?.let { DeviceUtil.isLandscape(it) } == false) (uiManager as? XpUiManager)?.hideController()
    }

    @VisibleForTesting
    internal fun onLauncherDisplayed() {
        viewType.value = XpFtvPlayerViewType.LAUNCHER
        canDisplayOptions.postValue(evaluateCanDisplayOptions())
        canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
    }

    fun onLiveOptionsUpdated(isZapetteEnabled: Boolean, zapetteTabsCount: Int, isChatEnabled: Boolean) {
        eventsManager.onLiveOptionsUpdated(zapetteTabsCount, isChatEnabled)

        // Live bottom padding is wanted when the zapette or chat is on, or when highlights are
        // present and non-empty.
        shouldAddBottomPadding =
            isZapetteEnabled || isChatEnabled ||
                    (liveDataHighlights.value != null && liveDataHighlights.value?.isNotEmpty() == true)
        updateBottomSpaceHeight()
    }

    @VisibleForTesting
    internal fun onLoaderDisplayed() {
        println(viewType)
        viewType.value = XpFtvPlayerViewType.LOADER
        // The options flag is left as is while the drawer is open.
        if (!isOptionsDrawerOpen) canDisplayOptions.postValue(evaluateCanDisplayOptions())
    }

    @VisibleForTesting
    internal fun onModalDisplayed() {
        viewType.value = XpFtvPlayerViewType.MODAL
        canDisplayOptionsMenu.postValue(evaluateCanDisplayOptionsMenu())
    }

    /**
     * Closing the drawer lets the next overlay hide go through. The controller's hide timer is
     * rescheduled except in the error view.
     */
    fun onOptionsDrawerClosed() {
        isOptionsDrawerOpen = false
        if (viewType.value != XpFtvPlayerViewType.ERROR) {
            (uiManager as? XpUiManager)?.updateAndDelayHideController()
        }
    }

    fun onOptionsDrawerOpen() {
        // Setting the flag makes controller overlay hides ignored until the drawer closes.
        isOptionsDrawerOpen = true
        if (viewType.value != XpFtvPlayerViewType.ERROR) {
            (uiManager as? XpUiManager)?.updateAndDelayHideController()
        }
    }

    @VisibleForTesting
    internal fun evaluateCanDisplayOptions(): Boolean {
        return displayMode.value == DisplayMode.Fullscreen &&
                !pauserollDisplayed &&
                (controllerOverlayDisplayed || (recommendationCanDisplayViaCuePoint.value == true && isLastVideoInTunnelOrNoTunnel())) &&
                (viewType.value == XpFtvPlayerViewType.LAUNCHER
                        || viewType.value == XpFtvPlayerViewType.ERROR
                        || viewType.value != XpFtvPlayerViewType.LOADER
                        || isOptionsDrawerOpen)
    }

    @VisibleForTesting
    internal fun evaluateCanDisplayOptionsMenu(): Boolean {
        return displayMode.value == DisplayMode.Fullscreen &&
                !pauserollDisplayed &&
                (controllerOverlayDisplayed || (recommendationCanDisplayViaCuePoint.value == true && isLastVideoInTunnelOrNoTunnel())) &&
                (viewType.value == XpFtvPlayerViewType.LAUNCHER
                        || viewType.value == XpFtvPlayerViewType.ERROR
                        || viewType.value != XpFtvPlayerViewType.MODAL
                        || (viewType.value == XpFtvPlayerViewType.CONTROLLER && isOptionsDrawerOpen))
    }

    fun onRecommendationDisplayed(recommendations: List<Recommendation>) {
        eventsManager.onRecommendationDisplayed(recommendations)
    }

    fun onRecommendationNotDisplayed(cause: NoRecommendationCause, recommendations: List<Recommendation>?) {
        eventsManager.onRecommendationNotDisplayed(cause, recommendations)
    }

    fun onReplayOptionsUpdated(isRecommendationEnabled: Boolean, isTunnelEnabled: Boolean) {
        // Replay bottom padding is wanted when recommendations or the tunnel are enabled.
        shouldAddBottomPadding = isRecommendationEnabled || isTunnelEnabled
        updateBottomSpaceHeight()
    }

    fun onScrollZapette(tab: String, isFirstTab: Boolean) {
        eventsManager.onZappingLayoutScroll(tab, isFirstTab)
    }

    fun onSelectHighlight(highlight: Highlight) {
        uiManager?.onHighlightSelected(highlight, HighlightLocation.PANEL)
    }

    /**
     * Sends the click event only for a video whose tunnel position the listener knows, then
     * switches sessions. onSelectSameItem runs when the chosen media is already playing.
     */
    fun onSelectTunnelItem(
        newPlayerSession: FtvPlayerSession,
        playOrigin: PlayOrigin,
        onSelectSameItem: () -> Unit,
    ) {
        (newPlayerSession.media as? FtvMedia.FtvVideo)?.let { ftvVideo ->
            ftvTunnelListener?.getVideoPosition(ftvVideo)?.let {
                eventsManager.onTunnelViewVideoClick(it)
            }
        }
        maybeSetNewPlayerSession(newPlayerSession, playOrigin, null, {
            // do nothing
        }, onSelectSameItem)
    }

    fun onRecommendationClick(recommendation: Recommendation) {
        // The click event is sent only when the session actually changes.
        maybeSetNewPlayerSession(
            recommendation.playerSession,
            PlayOrigin.RECOMMENDATION,
            recommendation.origin,
            { eventsManager.onRecommendationClick(recommendation.origin) },
            null,
        )
    }

    fun onRecommendationClose(afterCuePoint: Boolean) {
        eventsManager.onRecommendationClose(afterCuePoint)
    }

    /**
     * Does nothing without a current session. It compares media values: on a difference it
     * switches and calls onSetNewPlayerSession, otherwise it calls onSelectSameItem if one was
     * given.
     */
    private fun maybeSetNewPlayerSession(
        newPlayerSession: FtvPlayerSession,
        playOrigin: PlayOrigin,
        origin: String?,
        onSetNewPlayerSession: () -> Unit,
        onSelectSameItem: (() -> Unit)?,
    ) {
        playerSession?.let {
            if (newPlayerSession.media.value != it.media.value) {
                setPlayerSession(newPlayerSession, playOrigin, origin)
                onSetNewPlayerSession()
            } else {
                onSelectSameItem?.invoke()
            }
        }
    }


    fun onSendLivechatMessage() {
        eventsManager.onSendLivechatMessage()
    }

    fun onTunnelDisplayed() {
        eventsManager.onTunnelViewExpanded()
    }

    fun onZapetteItemSelected(tab: String, newPlayerSession: FtvPlayerSession) {
        // The zapping event carries "error" when the choice was made from the error view.
        maybeSetNewPlayerSession(newPlayerSession, PlayOrigin.ZAPPING, null, {
            (newPlayerSession.media as FtvMedia.FtvVideo).let { ftvVideo ->
                eventsManager.onZappingVideoSet(
                    tab,
                    ftvVideo,
                    newPlayerSession.media.title + "_" + newPlayerSession.media.title,
                    if (viewType.value == XpFtvPlayerViewType.ERROR) "error" else null
                )
            }

            // Highlights are cleared on a zapette switch, so the previous media's highlights are
            // not shown for the new one.
            liveDataHighlights.postValue(null)
        }, null)
    }


    /**
     * Gives the option-space dimension when the menu can show, the device is not landscape,
     * padding is wanted, the mode is fullscreen and the view is launcher, controller or ads. It
     * gives 0 for inline mode or when landscape or no padding is wanted, and null otherwise. A
     * null height leaves the current height unchanged, as in portrait fullscreen in a MODAL view.
     */
    private fun updateBottomSpaceHeight() {
        // True when landscape and also whenever no bottom padding is wanted, so either case yields
        // 0 below.
        val isLandscape = context?.resources?.configuration?.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE || !shouldAddBottomPadding
        val isInModalOrControllerView =
            viewType.value == XpFtvPlayerViewType.LAUNCHER
                    || viewType.value == XpFtvPlayerViewType.CONTROLLER
                    || viewType.value == XpFtvPlayerViewType.ADS
                    || viewType.value == XpFtvPlayerViewType.ADS_CONTROLLER
        val height =
            if (canDisplayOptionsMenu.value == true &&
                !isLandscape &&
                displayMode.value == DisplayMode.Fullscreen &&
                isInModalOrControllerView
            ) context!!.resources.getDimensionPixelSize(R.dimen.ftv_player_live_options_space_height) else if (displayMode.value == DisplayMode.Inline || isLandscape) 0 else null
        // Both the main and the ads UI managers get the same height.
        if (height != null) {
            uiManager?.updateBottomSpaceHeight(height)
            adsUiManager?.updateBottomSpaceHeight(height)
        }
    }

    companion object
}
