/*
 * Implements the FtvPlayer facade: the constructors store the context, module provider, injector
 * and preferences, then init() builds the content pipeline (geo check, content lookup, tokenizing,
 * path validation and an optional DAI retriever) around one FtvPlayerManager that drives playback.
 * Playback and ad events come back through a single FtvPlayerManager.Listener, which fans them out
 * to the content UI, the ads UI, DAI polling, PiP and the service manager, and swaps which UI is
 * visible when ads start and end. For a video, setPlayerView must be called before
 * setPlayerSession, because the surface and UI parents are attached to that view after its next
 * layout pass. Activity lifecycle calls register and unregister the headset receiver and tickers,
 * and release() tears everything down and clears the context so that later sessions are refused.
 */
package fr.telrobex.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.media.AudioManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.text.Cue
import androidx.media3.session.MediaSession

import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.cast.InternalCastManager
import fr.telrobex.player.config.FtvDiffusionMode
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.AbstractFtvMedia
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.pip.PiPActionType
import fr.telrobex.player.core.pip.PiPManager
import fr.telrobex.player.core.pip.PiPStartOrigin
import fr.telrobex.player.core.scheduler.ContentRetrieverImpl
import fr.telrobex.player.core.scheduler.DaiRetriever
import fr.telrobex.player.core.scheduler.EpgRequestState
import fr.telrobex.player.core.scheduler.GeoLocatorImpl
import fr.telrobex.player.core.scheduler.SchedulerImpl
import fr.telrobex.player.core.scheduler.TokenizerImpl
import fr.telrobex.player.core.scheduler.VideoPathValiderImpl
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.InterruptionCause
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.SurfaceRenderer
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.core.video.player.exo.FtvExoPlayer
import fr.telrobex.player.injection.FtvModuleProvider
import fr.telrobex.player.injection.FtvPlayerInjector
import fr.telrobex.player.injection.FtvPlayerInjectorImpl
import fr.telrobex.player.manager.AbstractFullscreenManager
import fr.telrobex.player.manager.BackwardForwardManager
import fr.telrobex.player.manager.DaiManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.manager.FtvPlayerManager
import fr.telrobex.player.manager.LegacyFullscreenManager
import fr.telrobex.player.manager.UserPreferencesRepository
import fr.telrobex.player.service.ServiceManager
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.ui.AdsUiManager
import fr.telrobex.player.ui.ComposeUiManager
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.PauserollComposeUi
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.utils.CaptionUtils
import fr.telrobex.player.util.ContextUtil
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.HeadsetBroadcastReceiver
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList
import fr.telrobex.player.webservice.service.gateway.K7WebService
import fr.telrobex.player.webservice.service.geo.GeoWebService
import fr.telrobex.player.webservice.service.token.TokenizerWebService

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

@SuppressLint("UnsafeOptInUsageError")
open class FtvPlayerImpl : FtvPlayer {

    /**
     * Current render surface. setSurface replaces it each time a player view is attached and
     * releases the old one first; release() frees it too.
     */
    private var playerSurface: SurfaceRenderer? = null
    /**
     * Held weakly so this player does not keep the view or its activity reachable; every use goes
     * through get() and accepts a cleared reference.
     */
    internal var playerView: WeakReference<FtvPlayerFrameLayout>? = null
    /**
     * Set to true when an ad's media completes and cleared on the next ad impression; while it is
     * true, each countdown tick with time left asks the player frame for layout and focus again.
     */
    private var shouldAdsRequestLayoutAndFocus = false

    /**
     * Source of the playlist of sessions. When it is null, next and previous are null, the
     * diffusion mode is SINGLE and isLastVideoInTunnelOrNoTunnel returns true.
     */
    internal var ftvTunnelListener: FtvTunnelListener? = null
        private set
    private var liveMetadataListener: LiveMetadataListener? = null

    /**
     * Set to null by release(). setPlayerSession checks it to refuse work after release, while
     * init and the UI factories dereference it with !!.
     */
    open var context: Context? = null
    /**
     * Assigned only by setPlayerSession, after the released-player and missing-view checks pass
     * and the media data has been filled.
     */
    final override var playerSession: FtvPlayerSession? = null
        private set

    /**
     * Created once and attached again to every manager assigned to fullscreenManager through its
     * setter.
     */
    private val fullscreenManagerListener: FullscreenManagerListener =
            FullscreenManagerListener(this)

    internal var uiManager: UiManager? = null
        private set
    internal var adsUiManager: AdsUiManager? = null
        private set

    /**
     * Created in onFirstImpression only when the current video's token has a non-empty dai value.
     * It is stopped on media stop, on error and in reinit, and paused when going to background.
     */
    internal var daiManager: DaiManager? = null
    private var daiRetriever: DaiRetriever? = null
    private var moduleProvider: FtvModuleProvider? = null
    private var injector: FtvPlayerInjector
    internal lateinit var playerManager: FtvPlayerManager
    /**
     * Built in init(). Going to background cancels its children but not the scope itself, so later
     * work can still be launched on it.
     */
    protected lateinit var cancellableCoroutineScope: CoroutineScope
    internal lateinit var eventsManager: EventsManager
    private lateinit var headsetReceiver: HeadsetBroadcastReceiver
    internal var castManager: InternalCastManager? = null
    /**
     * Handler passed to enableBackArrow. A new ads UI gets a back arrow only when this is non-null
     * and backArrowAdded is true.
     */
    internal var backArrowClicked: (() -> Unit)? = null
    private var backArrowAdded = false

    internal var serviceManager: ServiceManager? = null

    /**
     * Switches from ad display back to content: shows the surface and subtitles, disables the ads
     * UI, enables the content UI (telling it whether a midroll just ended) and restores the view's
     * previous zoom choice. It mirrors displayAdsUiManager.
     */
    private fun displayUiManager(midrollFinished: Boolean = false) {
        setPlayerViewVisibility(View.VISIBLE)
        adsUiManager?.disable()
        uiManager?.enable(midrollFinished)
        playerView?.get()?.loadPreviousZoomChoice()
    }

    /**
     * Open hook called from init() after register(). This implementation leaves castManager null,
     * so every castManager?. call in this class does nothing unless an override assigns one.
     */
    open fun initCastManager() {
        moduleProvider?.castModule
        castManager = null
    }

    internal open fun onCurrentViewSet(type: UiManager.ViewType) {
        // EMPTY CONCRETE IMPLEMENTATION
    }

    /**
     * Rebuilds the content UI. The previous instance is released, the UI module supplies a UI
     * manager together with its Compose side, and only that Compose side's pauseroll UI is kept.
     * The shared listener and attributes are then wired in. If a player view is already attached,
     * the new UI is given the view's current display mode at once instead of waiting for the next
     * change.
     */
    open fun initUiManager() {
        // release previous uiManager instance
        uiManager?.release()

        val uiManagers = instantiateUiManager()
        if (uiManagers != null) {
            uiManager = uiManagers.first
            pauserollComposeUi = uiManagers.second.pauserollComposeUi
        }

        uiManager?.setUiListener(uiManagerListener)
        uiManager?.init(attributes)
        if (playerView != null) {
            uiManager?.onDisplayModeChanged(playerView?.get()?.displayMode)
        }
    }

    /**
     * Returns null when no UI module is configured. It needs a non-null context, which holds from
     * construction until release().
     */
    private fun instantiateUiManager(): Pair<UiManager, ComposeUiManager>? {
        val uiModule = moduleProvider?.uiModule ?: return null
        return uiModule.createUiManager(
            context!!,
            eventsManager,
            moduleProvider?.offlineModule?.getOfflineProvider(context!!)
        )
    }

    /**
     * Resolved from the current context on each read, so it is null after release() or when the
     * context has no activity behind it.
     */
    private val activity: Activity?
        get() = ContextUtil.getActivity(context)

    internal val currentMedia: AbstractFtvMedia?
        get() = playerManager.ftvMedia

    private var isCastConnected by mutableStateOf(false)

    /**
     * Compose-observable flag set by setPlayerSession: false for a video session and true for any
     * other media.
     */
    protected var isPlayerSessionAudio by mutableStateOf(false)

    /**
     * One listener shared by the content UI and the ads UI; the PiP backward and forward actions
     * also call it directly with controller buttons.
     */
    internal val uiManagerListener: UiManager.Listener = UiManagerListener(this)

    /**
     * The order of steps matters. Attributes and eventsManager must exist before the scheduler and
     * playerManager receive them. playerManager must exist before register() starts its position
     * ticker and before the headset listener can forward an interruption. The UI is built last,
     * because it reads attributes and eventsManager.
     */
    private fun init() {
        val appContext = context!!.applicationContext
        attributes = FtvPlayerAttrs(context!!, null)
        eventsManager = injector.getEventsManager(appContext)
        // Uses the Default dispatcher with a SupervisorJob, so one failing child does not cancel
        // its siblings; uncaught failures are logged instead of crashing.
        cancellableCoroutineScope = CoroutineScope(
                Dispatchers.Default +
                        SupervisorJob() +
                        CoroutineExceptionHandler { _, throwable ->
                            Log.e(FtvPlayer.LOG_TAG, "Uncaught coroutine exception", throwable)
                        }
        )

        val geoLocator = GeoLocatorImpl(GeoWebService.getService(appContext), appContext)
        val k7WebService = K7WebService.getService(appContext)
        val contentRetriever = ContentRetrieverImpl(appContext, k7WebService)
        val tokenizerService = TokenizerWebService.getService(appContext)
        val tokenizer = TokenizerImpl(tokenizerService, appContext)
        val videoPathValider = VideoPathValiderImpl(appContext)
        // Null when no ads module is provided. The scheduler receives it as it is, and DAI
        // managers are created only while it is non-null.
        daiRetriever = moduleProvider?.adsModule?.createDaiRetriever(appContext)
        val epgRequestState = EpgRequestState()
        val scheduler = SchedulerImpl(
                geoLocator,
                contentRetriever,
                tokenizer,
                videoPathValider,
                daiRetriever,
                eventsManager,
                cancellableCoroutineScope,
                epgRequestState
        )
        // The single callback object through which FtvPlayerManager reports content and ad events.
        // Most methods forward to uiManager or adsUiManager, and several also call open hooks of
        // this class so that subclasses can react.
        val playerListener = object : FtvPlayerManager.Listener {

            override fun onPauserollAdImpression() {
                this@FtvPlayerImpl.onAdsPauserollDisplayed()
            }

            override fun onPositionUpdated(position: Int, cumulativePosition: Int?, bufferPercent: Int?) {
                this@FtvPlayerImpl.onPositionUpdated(position, cumulativePosition, bufferPercent)
            }

            override fun onMediaStarted(
                media: FtvMedia,
                player: FtvExoPlayer
            ) {
                // A new seek helper is built for each started media and keeps that media's
                // duration for the whole playback.
                backwardForwardManager =
                        initBackwardForwardManager((media.duration))
                // Tracking is told about the start only when an ExoPlayer instance exists.
                player.exoPlayer?.let {
                    eventsManager.onMediaStarted(it, player.bandwidthMeter)
                }
                uiManager?.onMediaStarted(media)
                serviceManager?.onMediaStarted()
            }

            override fun onMediaStopped(cause: StopCause) {
                daiManager?.stopPolling(true)
                // Auto-next runs only when the stop is the natural end of the media and the UI
                // reports autoplay. Because setPlayerSession stores the next session before
                // returning, the UI call below then receives the new session, not the finished
                // one.
                if (cause == StopCause.MediaEndReached && isAutoPlayEnabled()) {
                    playNextMedia(PlayOrigin.AUTO_NEXT)
                }
                uiManager?.onMediaStopped(cause, playerSession)

                if (cause == StopCause.MediaEndReached) {
                    serviceManager?.onMediaEndReached()
                }
            }

            override fun onFirstImpression(ftvVideo: FtvMedia.FtvVideo) {
                uiManager?.onFirstImpression(ftvVideo)
                // Reads the DAI value from the current media's video token; it is null when the
                // media info is not an InfoOeuvreVideo or any link in the chain is missing.
                val dai = (currentMedia?.infoOeuvre as? InfoOeuvreVideo)
                        ?.video?.token?.dai
                // A DAI manager is created only when that value is non-empty and both a UI manager
                // and a retriever exist. Otherwise the existing daiManager, if any, is the one
                // that starts polling below.
                if (dai?.isNotEmpty() == true) {
                    uiManager?.let { uiManager ->
                        daiRetriever?.let { retriever ->
                            daiManager = moduleProvider?.adsModule?.createDaiManager(
                                appContext, uiManager, retriever, cancellableCoroutineScope.coroutineContext, eventsManager
                            )
                        }
                    }
                }
                // Polling is given the tracking URL of the current media, or null when the media
                // is not a video.
                daiManager?.startPolling((currentMedia as? FtvMedia.FtvVideo)?.trackingUrl)
            }

            override fun getPlayerFrameLayout(): FrameLayout? =
                    playerView?.get()?.playerFrameLayout

            // Reports false when the PiP feature was never enabled.
            override fun isInPictureInPictureMode(): Boolean =
                    pipManager?.inPictureInPictureMode ?: false

            override fun onSpriteSheetUpdated(spriteSheet: SpriteSheet?) {
                uiManager?.onSpriteSheetUpdated(spriteSheet)
            }

            override fun onStateChanged(ftvPlayerState: FtvPlayerState) =
                    this@FtvPlayerImpl.onStateChanged(ftvPlayerState)

            override fun onRealTimeTick(tick: Int) {
                daiManager?.onRealTimeTick(tick)
                pipManager?.onRealTimeTick(tick)
            }

            override fun onAudioDetected(tracks: ArrayList<TrackFormat>?) {
                uiManager?.onAudioDetected(tracks)
                this@FtvPlayerImpl.onAudioDetected(tracks)
            }

            override fun onAudioSelected(track: TrackFormat?) {
                uiManager?.onAudioSelected(track)
                this@FtvPlayerImpl.onAudioSelected(track)
            }

            override fun onSubtitleDetected(tracks: ArrayList<TrackFormat>?) {
                uiManager?.onSubtitleDetected(tracks)
                this@FtvPlayerImpl.onSubtitleDetected(tracks)
            }

            override fun onSubtitleSelected(track: TrackFormat?) {
                uiManager?.onSubtitleSelected(track)
                this@FtvPlayerImpl.onSubtitleSelected(track)
            }

            override fun onHighlightUpdated(highlightList: HighlightList?) {
                uiManager?.onHighlightUpdated(highlightList)
                this@FtvPlayerImpl.onHighlightUpdated(highlightList)
            }

            override fun onCuesUpdated(cues: List<Cue>?) {
                // Subtitle cues go straight to the view's subtitle renderer; nothing happens when
                // no view is attached.
                playerView?.get()?.subtitleView?.setCues(cues)
            }

            override fun onMediaPlaying() {
                uiManager?.onMediaPlaying()
                serviceManager?.onMediaPlaying()
            }

            override fun onMediaPaused(cause: PauseCause) {
                uiManager?.onMediaPaused(cause)
                // PiP custom actions are rebuilt, so the play/pause action matches the new state;
                // this is skipped after release() has cleared the context.
                if (context != null) {
                    pipManager?.updatePIPCustomActions(context!!)
                }
                serviceManager?.onMediaPaused()
            }

            override fun onVideoTracksDetected(tracks: ArrayList<TrackFormat>) {
                uiManager?.onVideoTracksDetected(tracks)
            }

            override fun onSeekDiscontinuity() {
                uiManager?.onSeekDiscontinuity()
            }

            override fun onError(exception: FtvPlayerException, media: FtvMedia?) {
                // Any DAI polling is stopped before the UI shows the error, and the PiP actions
                // are refreshed the same way as on pause.
                daiManager?.stopPolling(true)
                uiManager?.onError(exception, media)
                if (context != null) {
                    pipManager?.updatePIPCustomActions(context!!)
                }
            }

            override fun onTokenAlmostExpired() {
                uiManager?.onTokenAlmostExpired()
            }

            override fun onTimeshiftStateChanged(timeshiftState: TimeshiftState) {
                // Timeshift updates reach the UI only while the session media is timeshiftable.
                // Program changes need the media to be a video with EPG support.
                if (playerSession?.media?.isTimeshiftable() == true) {
                    uiManager?.onTimeshiftStateChanged(timeshiftState)
                }
            }

            override fun onTimeshiftProgramChanged(currentBroadcastTime: BroadcastTime?) {
                if ((playerSession?.media as? FtvMedia.FtvVideo)?.isEpgable() == true) {
                    uiManager?.onTimeshiftProgramChanged(currentBroadcastTime)
                }
            }

            override fun onTimeshiftNewPrograms(
                segmentList: TimeshiftSegmentList,
                liveBroadcastTime: BroadcastTime?
            ) {
                if (playerSession?.media?.isTimeshiftable() == true) {
                    uiManager?.onTimeshiftNewPrograms(segmentList, liveBroadcastTime)
                }
            }

            override fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int) {
                uiManager?.displayMidrollCountdown(firstCountdown, duration)
            }

            override fun onBufferingStart() {
                uiManager?.onBufferingStart()
            }

            override fun onBufferingEnd() {
                uiManager?.onBufferingEnd()
            }

            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                pixelWidthAspectRatio: Float
            ) {
                // The view adjusts its aspect handling from the size and pixel ratio; the UI and
                // tracking only receive the height.
                playerView?.get()?.onVideoSizeChanged(width, height, pixelWidthAspectRatio)
                uiManager?.onVideoHeightChanged(height)
                eventsManager.onVideoHeightChanged(height)
            }

            // The next three callbacks let playerManager create, show and hide the ads UI through
            // this class's own methods.
            override fun initAdsUiManager() = this@FtvPlayerImpl.initAdsUiManager()

            override fun displayAdsUiManager() = this@FtvPlayerImpl.displayAdsUiManager()

            override fun displayUiManager(midrollFinished: Boolean) =
                    this@FtvPlayerImpl.displayUiManager(midrollFinished)

            override fun onAdsFirstImpression(adsType: AdsType, estimatedAdsDuration: Int?) {
                adsUiManager?.onFirstImpression(
                    adsType,
                    currentMedia as? FtvMedia.FtvVideo,
                    estimatedAdsDuration
                )
            }

            // When ads are released, the ads UI is released and set to null; a new one is built by
            // the next initAdsUiManager call.
            override fun onAdsReleased() = this@FtvPlayerImpl.releaseAdsUiManager()

            override fun onAdsMediaPaused() {
                adsUiManager?.onMediaPaused()
            }

            override fun onAdsMediaPlaying() {
                adsUiManager?.onMediaPlaying()
            }

            // Ends the layout-and-focus nudging that started when the previous ad completed.
            override fun onAdsImpression() {
                shouldAdsRequestLayoutAndFocus = false
            }

            // Example: after an ad completes the flag is true, so a tick with 5 remaining requests
            // layout and focus, while a tick with 0 does not. The next ad impression clears the
            // flag.
            override fun onCountdownUpdated(remaining: Int) {
                if (shouldAdsRequestLayoutAndFocus && remaining > 0) {
                    getPlayerFrameLayout()?.requestLayout()
                    getPlayerFrameLayout()?.requestFocus()
                }
                adsUiManager?.onCountdownUpdated(remaining)
            }

            override fun displayClickThrough(visible: Boolean) {
                adsUiManager?.displayClickThrough(visible)
            }

            override fun onAdsBufferingStart() {
                adsUiManager?.onBufferingStart()
            }

            override fun onAdsBufferingEnd() {
                adsUiManager?.onBufferingEnd()
            }

            // The first pauseroll image is preloaded as soon as the list arrives, so it can be
            // shown without delay when playback pauses.
            override fun onAdsPauserollListReceived(firstImageUrl: String) {
                pauserollComposeUi?.preloadPauserollImage(firstImageUrl)
            }

            override fun preloadPauserollImage(imageUrl: String) {
                pauserollComposeUi?.preloadPauserollImage(imageUrl)
            }

            // Starts the layout-and-focus nudging handled in onCountdownUpdated.
            override fun onAdsMediaCompleted() {
                shouldAdsRequestLayoutAndFocus = true
            }

            override fun onAdsMediaStop() {
                adsUiManager?.onMediaStop()
            }

            override fun onPauserollConsumed(clickThroughUrl: String) {
                pauserollComposeUi?.onAdsPauserollStarted(clickThroughUrl)
            }
        }
        // With no offline module the provider is null and playerManager receives no cache.
        val offlineProvider =
                moduleProvider?.offlineModule?.getOfflineProvider(context!!)
        playerManager = FtvPlayerManager(
                context = appContext,
                attributes = attributes,
                listener = playerListener,
                scheduler = scheduler,
                contentRetriever = contentRetriever,
                coroutineScope = cancellableCoroutineScope,
                cache = offlineProvider?.getCache(),
                eventsManager = eventsManager,
                userPreferencesRepository = userPreferencesRepository,
                adsModule = moduleProvider?.adsModule
        )
        // The same EpgRequestState instance the scheduler received, so both share one request
        // state.
        playerManager.epgRequestState = epgRequestState
        // Unplugging a headset is turned into a playback interruption. The receiver only listens
        // between register() and unregister().
        headsetReceiver = HeadsetBroadcastReceiver(
            appContext,
            object : HeadsetBroadcastReceiver.Listener {
                override fun onUnplugged() {
                    playerManager.onInterruption(InterruptionCause.HeadsetUnplugged)
                }
            })
        // On this first call uiManager and playerView are still null, so register() only registers
        // the headset receiver and starts the position ticker.
        register()
        initCastManager()
        initUiManager()
    }

    /*
     * PiP
     */

    internal var pipManager: PiPManager? = null

    /**
     * Setup the PiP feature.
     *
     * @param activity: the activity containing the player.
     * @param ratio: the PiP window ratio.
     */
    override fun enablePip(activity: Activity, ratio: Float) {
        // The PiP manager is bound to the given activity. Its listener reads the visible rectangle
        // of the ratio frame, reports the error state, and maps PiP actions to mute toggling,
        // play/pause and the same fast backward and forward buttons used by the on-screen
        // controller.
        pipManager = PiPManager.buildInstance(
            activity,
            ratio = ratio,
            listener = object : PiPManager.Listener {
                // The rectangle stays empty when no view is attached or the frame is not visible.
                override fun getPlayerRect(): Rect {
                    val rect = Rect()
                    playerView?.get()?.ratioFrameLayout
                        ?.getGlobalVisibleRect(rect)
                    return rect
                }

                override fun isPlayerInError(): Boolean =
                        this@FtvPlayerImpl.playerManager.state.isError()

                override fun onToggleAudio() {
                    // Toggles from the mute value currently stored in the attributes.
                    mute(!attributes.getMute())
                }

                override fun onPlayPause() {
                    uiManager?.playPause()
                }

                override fun onBackward() {
                    uiManagerListener.onItemClick(FtvPlayerControllerButton.FastBackward())
                }

                override fun onForward() {
                    uiManagerListener.onItemClick(FtvPlayerControllerButton.FastForward())
                }

                override fun buildPiPActionList(): List<Pair<PiPActionType, Icon>> {
                    return uiManager?.buildPiPActionList(attributes.getMute()) ?: emptyList()
                }
            })
        // The feature is reported as enabled only when buildInstance returned a manager.
        pipManager?.let { eventsManager.onPiPFeatureEnabled() }
    }

    /**
     * Returns false when PiP was not enabled, while an ad is playing, or when activation is
     * refused. Only a successful activation notifies the UI, records the start origin and zooms
     * the view out.
     */
    open fun startPiPMode(origin: PiPStartOrigin): Boolean {
        if (pipManager == null) {
            Log.e(
                FtvPlayer.LOG_TAG,
                "You need to enable the feature first. Please call FtvPlayer.enablePip(...)"
            )
            return false
        }
        if (playerManager.playingAds) {
            Log.i(FtvPlayer.LOG_TAG, "Can't start PiP during an ad")
            return false
        }

        // A false result from activatePIPMode is returned as it is, and return@also skips the side
        // effects for that case.
        return pipManager?.activatePIPMode()?.also { isInPiPMode ->

            if (!isInPiPMode) {
                return@also
            }

            uiManager?.onPictureInPictureModeChanged(true)
            eventsManager.onPiPStarted(origin)
            playerView?.get()?.setZoomOut(true)
        } ?: false
    }

    /**
     * Only the exit from PiP is forwarded to the UI here; entry was already signalled in
     * startPiPMode. A stop event with the elapsed PiP time in milliseconds is sent only when PiP
     * ends without the app being closed, because onStop reports the close case through
     * onPiPCloseApp.
     */
    override fun onPictureInPictureModeChanged(inPipMode: Boolean) {

        pipManager?.onPictureInPictureModeChanged(playerView?.get())

        if (!inPipMode) {
            uiManager?.onPictureInPictureModeChanged(false)
        }

        playerManager.onPictureInPictureModeChanged(inPipMode)

        if (!inPipMode && pipManager?.isClosingAppAfterPiP() == false) {
            eventsManager.onPiPStopped(pipManager?.realTimeCounter?.valueInMs ?: 0L)
        }
    }

    /**
     * addControllerItem also sets backArrowAdded, so an ads UI built later gets the arrow as well
     * once this handler is non-null.
     */
    override fun enableBackArrow(onBackArrowClicked: (() -> Unit)?) {
        addControllerItem(FtvPlayerControllerItem.BACK_ARROW)
        backArrowClicked = onBackArrowClicked
    }

    /**
     * Assigned in init() before anything else reads it.
     */
    override lateinit var attributes: FtvPlayerAttrs

    /**
     * Supplied together with the content UI by the UI module; it stays null when no UI module
     * exists.
     */
    protected var pauserollComposeUi: PauserollComposeUi? = null
        private set

    /**
     * Starts as a legacy manager. Assigning a new value releases the previous one and attaches the
     * shared listener to the new one.
     */
    override var fullscreenManager: AbstractFullscreenManager? =
        LegacyFullscreenManager().also { it.setListener(fullscreenManagerListener) } // Legacy by default
        set(value) {
            field?.release()
            field = value
            value?.setListener(fullscreenManagerListener)
        }

    private fun releaseUiManager() {
        uiManager?.release()
        uiManager = null
    }

    private fun releaseAdsUiManager() {
        adsUiManager?.release()
        adsUiManager = null
    }

    /**
     * Starts as true, so a new ads UI shows the fullscreen button unless
     * removeControllerItem(FULLSCREEN) was called.
     */
    private var fullscreenButtonAdded = true
    /**
     * Replaced on each media start with one that captures that media's duration.
     */
    internal var backwardForwardManager: BackwardForwardManager? = null

    override fun removeTunnelListener() {
        ftvTunnelListener = null
    }

    /**
     * The UI receives the listener together with the current media when that media is a video, or
     * null otherwise.
     */
    override fun setTunnelListener(listener: FtvTunnelListener) {
        ftvTunnelListener = listener

        uiManager?.setTunnelListener(listener, currentMedia as? FtvMedia.FtvVideo)
    }

    /**
     * Null while playerManager has no player.
     */
    override val mediaSession: MediaSession? get() = playerManager.player?.mediaSession

    open val currentPosition: Long
        get() = playerManager.getCurrentPosition().toLong()

    /**
     * Get Ftv Tunnel current tunnel index and tunnel size
     *
     * @return the tunnel index and the tunnel size
     */
    protected open fun getTunnelIndexAndSize(video: FtvMedia.FtvVideo): Pair<Int?, Int?> {
        // Both values are null when no tunnel listener is set.
        val currentIndex = ftvTunnelListener?.getVideoPosition(video)
        val tunnelSize = ftvTunnelListener?.tunnelSize
        return Pair(currentIndex, tunnelSize)
    }

    /**
     * Get Ftv Tunnel next video's playerSession
     */
    open val nextVideo: FtvPlayerSession?
        get() = try {
            val ftvVideo = currentMedia as? FtvMedia.FtvVideo
            if (ftvVideo == null) {
                null
            } else {
                // The next session is the one at position plus one; for example, a current video
                // at index 2 asks the listener for session 3. The result is null for non-video
                // media, with no listener or with an unknown position. An
                // IndexOutOfBoundsException from the lookup is logged and turned into null.
                val index = ftvTunnelListener?.getVideoPosition(ftvVideo)?.toInt()
                index?.plus(1)?.let { ftvTunnelListener?.getPlayerSession(it) }
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e(FtvPlayer.LOG_TAG, "IndexOutOfBoundsException when trying to get next video", e)
            null
        }

    /**
     * Get Ftv Tunnel previous video's playerSession
     */
    open val previousVideo: FtvPlayerSession?
        get() = try {
            val ftvVideo = currentMedia as? FtvMedia.FtvVideo
            if (ftvVideo == null) {
                null
            } else {
                // The previous session is at position minus one, so a video at index 0 asks for
                // -1. The same null and exception handling as nextVideo applies.
                val index = ftvTunnelListener?.getVideoPosition(ftvVideo)?.toInt()
                index?.minus(1)?.let { ftvTunnelListener?.getPlayerSession(it) }
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e(FtvPlayer.LOG_TAG, "IndexOutOfBoundsException when trying to get previous video", e)
            null
        }

    /**
     * Load Ftv Tunnel current tunnel index and tunnel size
     */
    protected fun loadTunnelIndexAndSize(video: FtvMedia.FtvVideo) {
        // The position is stored one-based as text: index 0 becomes "1" and index 4 becomes "5".
        // When the index is unknown the field is left empty, and the size can be null.
        val tunnelIndexAndSize = getTunnelIndexAndSize(video)
        video.tunnelPosition = (
            tunnelIndexAndSize.first?.inc()
                ?.toString() ?: ""
        )
        video.tunnelSize = (tunnelIndexAndSize.second)
    }

    open fun hasNextMedia(): Boolean {
        // Each call evaluates nextVideo again, which queries the tunnel listener each time.
        return nextVideo != null
    }

    open fun hasPreviousMedia(): Boolean {
        return previousVideo != null
    }

    /**
     * Track selections go to playerManager together with the origin of the action; the matching
     * onAudioSelected or onSubtitleSelected listener callback then updates the UI and the hook.
     */
    override fun selectAudio(track: TrackFormat?, actionOrigin: ActionOrigin) =
        playerManager.onAudioSelected(track, actionOrigin)

    override fun selectSubtitlesTrack(track: TrackFormat?, actionOrigin: ActionOrigin) =
        playerManager.onSubtitleSelected(track, actionOrigin)

    /**
     * Release all resources.
     */
    override fun release() {
        // The context is cleared first, so a later setPlayerSession is refused. Then the surface,
        // receiver and tickers, playback, both UIs, tracking and the fullscreen manager are
        // released.
        context = null
        ftvTunnelListener = null
        liveMetadataListener = null
        serviceManager = null

        playerSurface?.release()
        unregister()
        playerManager.release()
        releaseUiManager()
        releaseAdsUiManager()
        eventsManager.release()
        castManager?.setPlayerListener(null)
        fullscreenManager?.release()
        fullscreenManager = null
    }

    /**
     * The flags are remembered so that an ads UI created later by initAdsUiManager matches the
     * content UI.
     */
    override fun removeControllerItem(item: FtvPlayerControllerItem) {
        uiManager?.removeControllerItem(item)
        adsUiManager?.removeControllerItem(item)
        if (item == FtvPlayerControllerItem.FULLSCREEN) {
            fullscreenButtonAdded = false
        }
        if (item == FtvPlayerControllerItem.BACK_ARROW) {
            backArrowAdded = false
        }
    }

    private fun reinit() {
        // forceAutoStart is turned off for each new session before playerManager resets, and any
        // running DAI polling is stopped.
        attributes.forceAutoStart = false
        playerManager.reinit()
        daiManager?.stopPolling(true)
    }

    protected open fun onPositionUpdated(position: Int, cumulativePosition: Int?, bufferPercent: Int?) {
        // The UI gets position updates only when the session media has a known duration.
        playerSession?.media?.internalMedia?.duration?.let { duration ->
            uiManager?.onPositionUpdated(position, duration, bufferPercent)
        }
        // Click-through checks use the cumulative position when one is given, or the plain
        // position otherwise, and they are skipped while in PiP.
        if (pipManager == null || !(pipManager?.inPictureInPictureMode ?: false)) {
            daiManager?.maybeShowClickThrough(cumulativePosition ?: position)
        }

        // The service manager is notified on every tick, whether or not the UI was updated.
        serviceManager?.onPositionUpdated()
    }

    protected open fun onStateChanged(state: FtvPlayerState) {
        playerView?.get()?.onStateChanged(state)
        uiManager?.onStateChanged(state, currentMedia)
        // keep the device awake while a video is playing
        activity?.let { activity ->
            if (currentMedia is FtvMedia.FtvVideo) {
                if (state.isPlaying()) {
                    DeviceUtil.acquirePowerWakeLock(activity)
                } else {
                    DeviceUtil.releasePowerWakeLock(activity)
                }
            }
        }
    }

    /**
     * Paired with unregister(): called from init and when resuming from background, it pushes the
     * current display mode to the UI, starts listening for headsets and starts the position
     * ticker.
     */
    private fun register() {
        playerView?.let {
            uiManager?.onDisplayModeChanged(it.get()?.displayMode)
        }
        headsetReceiver.register()
        playerManager.startPositionTicker()
    }

    private fun unregister() {
        headsetReceiver.unregister()
        playerManager.stopTickers()
    }

    /**
     * While visible, the hardware volume keys control the music stream; goToBackground restores
     * the default.
     */
    private fun resumeFromBackground() {
        activity?.setVolumeControlStream(AudioManager.STREAM_MUSIC)
        register()
        playerView?.get()?.resumeFromBackground()
        playerManager.onActivityResumed()
        uiManager?.onActivityResumed()
    }

    /**
     * Cancels pending coroutine children, pauses DAI polling, restores the default volume stream,
     * tells the UI the player is hidden and stops the receiver and tickers. While a cast session
     * is connected it returns before telling playerManager the player is not visible.
     */
    private fun goToBackground() {
        cancellableCoroutineScope.coroutineContext.cancelChildren()
        daiManager?.stopPolling(false)
        activity?.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE)
        uiManager?.onPlayerNotVisible()
        unregister()
        castManager?.let {
            if (it.isCastConnected()) return
        }
        playerManager.onPlayerNotVisible()
    }

    /* Activity lifecycle */

    override fun onStop() {
        // A PiP window that is still open when the activity stops counts as closing the app, and
        // is reported with its elapsed time.
        if (pipManager?.inPictureInPictureMode == true) {
            eventsManager.onPiPCloseApp(pipManager?.realTimeCounter?.valueInMs ?: 0L)
        }

        // On Android N and later the player goes to background in onStop; on older versions
        // onPause does it.
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.N)) {
            goToBackground()
        }
        // Reset on every stop, so an ignored resume cannot carry over to a later session.
        pipManager?.ignoreNextOnResume = false
    }

    override fun onPause() {
        // In PiP the activity is paused but still visible, so none of the pause handling runs.
        if (pipManager?.inPictureInPictureMode == true) {
            return
        }
        if (!DeviceUtil.hasSdkVersion(Build.VERSION_CODES.N)) {
            goToBackground()
        }
        playerManager.onActivityPaused()
    }

    override fun onResume() {
        // When PiP asked to skip the next resume, the flag is consumed and nothing else runs.
        if (pipManager?.ignoreNextOnResume ?: false) {
            pipManager?.ignoreNextOnResume = false
            return
        }
        // DAI polling and tracking resume before the receiver, tickers and view are restarted.
        daiManager?.resumePolling()
        eventsManager.onResume()
        resumeFromBackground()
        playerView?.get()?.onResume()
    }

    private fun setPlayerViewVisibility(visibility: Int) {
        // Covers only the video surface and subtitles; the UI managers are enabled or disabled
        // separately.
        playerSurface?.getRendererView()?.visibility = visibility
        playerView?.get()?.subtitleView?.visibility = visibility
    }

    /**
     * Switches to ad display: hides the content surface and subtitles, enables the ads UI with the
     * view's current display mode, disables the content UI and zooms the view out.
     */
    protected open fun displayAdsUiManager() {
        setPlayerViewVisibility(View.GONE)
        adsUiManager?.enable()
        adsUiManager?.onDisplayModeChanged(playerView?.get()?.displayMode)
        uiManager?.disable()
        playerView?.get()?.setZoomOut()
    }

    private fun setSurface() {
        // Releases the previous surface, builds a renderer that uses a texture view or not
        // according to the attributes, adds its view to the ratio frame and hands it to
        // playerManager. Without a context only an error is logged.
        playerSurface?.release()
        context?.let { context ->
            val surface: SurfaceRenderer = SurfaceRenderer().also {
                it.setUseTextureView(context, attributes.getUseTextureView())
            }
            surface.getRendererView()?.let { view ->
                playerView?.get()?.ratioFrameLayout?.addView(view)
            }
            playerManager.setSurface(surface)
            playerSurface = surface
        } ?: Log.e(FtvPlayer.LOG_TAG, "Cannot set surface: context is null")
    }

    internal open fun onDisplayModeChanged(displayMode: DisplayMode) {
        // EMPTY CONCRETE IMPLEMENTATION
    }

    internal open fun onControllerOverlayVisible() {
        // EMPTY CONCRETE IMPLEMENTATION
    }

    internal open fun onControllerOverlayNotVisible(animationDuration: Long) {
        // EMPTY CONCRETE IMPLEMENTATION
    }

    internal open fun onAdsControllerOverlayVisible() {
        // EMPTY CONCRETE IMPLEMENTATION
    }

    internal open fun onAdsControllerOverlayNotVisible(animationDuration: Long) {
        // EMPTY CONCRETE IMPLEMENTATION
    }

    /**
     * Add Ads UI manager
     */
    private fun initAdsUiManager() {
        // The ads UI is created disabled and stays null when no UI module provides one. It
        // receives the back arrow if a click handler was registered and the arrow was not
        // removed, and the fullscreen button
        // according to the remembered flag.
        releaseAdsUiManager()
        adsUiManager = instantiateAdsUiManager()
        // If no ads ui impl is expected just leave with adsUiManager being null
        adsUiManager?.let {
            it.setUiListener(uiManagerListener)
            it.init(attributes)
            playerView?.get()?.let { playerView ->
                it.setParent(playerView.adsWidgetsFrameLayout)
            }
            it.disable()
        }
        if (backArrowClicked != null && backArrowAdded) {
            adsUiManager?.addControllerItem(FtvPlayerControllerItem.BACK_ARROW)
        }
        if (fullscreenButtonAdded) {
            adsUiManager?.addControllerItem(FtvPlayerControllerItem.FULLSCREEN)
        } else {
            adsUiManager?.removeControllerItem(FtvPlayerControllerItem.FULLSCREEN)
        }
    }

    /**
     * Returns null when no UI module is configured; it needs a non-null context.
     */
    private fun instantiateAdsUiManager(): AdsUiManager? {
        return moduleProvider?.uiModule?.createAdsUiManager(
            context = context!!,
            eventsManager
        )
    }

    override fun setPlayerView(playerView: FtvPlayerFrameLayout?) {
        // The old view is detached first: its player link is cleared, the renderer view is removed
        // from its ratio frame and its subtitles are hidden. Both UIs are disabled until the new
        // view is ready.
        this.playerView?.get()?.let { playerFrameLayout ->
            playerFrameLayout.player = null
            playerFrameLayout.ratioFrameLayout.removeAllViews()
            playerFrameLayout.subtitleView.setVisibility(View.GONE)
        }
        this.playerView = null

        uiManager?.disable()
        adsUiManager?.disable()
        if (playerView != null) {
            (fullscreenManager as? LegacyFullscreenManager)?.setPlayerView(playerView)
            this.playerView = WeakReference(playerView)
            this.playerView?.get()?.player = this
            // The rest is posted to the new ratio frame, so it runs after the view has been laid
            // out.
            this.playerView?.get()?.ratioFrameLayout?.post {
                // Skipped when release() ran before the posted block.
                context?.let {
                    uiManager?.setParent(playerView.widgetsFrameLayout)
                    adsUiManager?.setParent(playerView.adsWidgetsFrameLayout)
                    initPauserollView()
                    // The frame is emptied before the new renderer view is added, so only one
                    // renderer view sits in it.
                    this.playerView?.get()?.ratioFrameLayout?.removeAllViews()
                    setSurface()
                    // Ads are drawn on the new view's player frame from now on.
                    playerManager.switchAdsDisplayView(playerView.playerFrameLayout)
                    // The UI shown depends on whether an ad is playing at that moment.
                    if (playerManager.playingAds) {
                        displayAdsUiManager()
                    } else {
                        displayUiManager()
                    }

                    // A second post, so the display mode is read after the UI has been attached to
                    // its parent.
                    this.playerView?.get()?.post {
                        uiManager?.onDisplayModeChanged(this.playerView?.get()?.displayMode)
                    }

                    // The caption style is applied with the application context and only when the
                    // view has a subtitle view.
                    this.playerView?.get()?.subtitleView?.let { subtitleView ->
                        context?.applicationContext?.let { appContext ->
                            CaptionUtils.configureSubtitleView(
                                context = appContext,
                                subtitleView = subtitleView
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The public overload uses the EXTERNAL origin, which gives TUNNEL_FIRST when a tunnel
     * listener is set and SINGLE otherwise.
     */
    override fun setPlayerSession(playerSession: FtvPlayerSession) =
            setPlayerSession(
                    playerSession = playerSession,
                    playOrigin = PlayOrigin.EXTERNAL
            )

    internal open fun setPlayerSession(
            playerSession: FtvPlayerSession,
            playOrigin: PlayOrigin,
            recommendationOrigin: String? = null
    ) {
        // Refuses work after release(), and refuses a video when no player view is attached; audio
        // needs no view.
        val context = context ?: run {
            Log.e(
                    FtvPlayer.LOG_TAG,
                    "FtvPlayerImpl has been released, cannot setPlayerSession"
            )
            return
        }
        if (playerSession.media is FtvMedia.FtvVideo && playerView == null) {
            Log.e(
                    FtvPlayer.LOG_TAG,
                    "mPlayerView is null, please call setPlayerView(FtvPlayerFrameLayout?) before setting a video"
            )
            return
        }

        // Media data is filled before the session is stored, so the diffusion mode and tunnel
        // position are in place for tracking.
        fillMediaData(playerSession, playOrigin, recommendationOrigin)
        this.playerSession = playerSession

        if (playerSession.media is FtvMedia.FtvVideo) {
            val media = playerSession.media as FtvMedia.FtvVideo
            isPlayerSessionAudio = false
            castManager?.onVideoSet(media)
            // With a cast session connected, the video is handed to the cast side and the local
            // playback setup below is skipped.
            if (castManager?.isCastConnected() == true) {
                uiManager?.onCastConnected(media)
                return
            }

            Log.e(
                FtvPlayer.LOG_TAG,
                "${playerSession.consent.freeWheelConsent} / ${playerSession.consent.youboraConsent} / ${playerSession.consent.pianoConsent}"
            )
        } else {
            isPlayerSessionAudio = true

            // Any other media stops a connected cast session and plays locally.
            if (castManager?.isCastConnected() == true) {
                castManager?.stopCast()
            }
        }

        // Local path: reset the player, notify the service and tracking, set up trackers for this
        // session, prelaunch it, then tell the UI.
        reinit()
        serviceManager?.onNewMediaSet(playerSession.media is FtvMedia.FtvVideo)
        eventsManager.onNewMediaSet(playerSession.media)
        eventsManager.initTrackers(
            injector,
            context,
            playerSession,
            attributes,
            cancellableCoroutineScope
        )
        playerManager.prelaunch(playerSession)
        uiManager?.onNewMediaSet(playerSession.media)
    }

    @VisibleForTesting
    internal fun fillMediaData(
            playerSession: FtvPlayerSession,
            origin: PlayOrigin,
            recommendationOrigin: String?
    ) {
        (playerSession.media as AbstractFtvMedia).also { media ->
            media.playOrigin = origin
            media.recommendationOrigin = recommendationOrigin
        }
        (playerSession.media as? FtvMedia.FtvVideo)?.also { media ->
            loadTunnelIndexAndSize(media)
            // The media is cast to AbstractFtvMedia unconditionally, so every session media must
            // be one. Diffusion mode: a RECOMMENDATION origin always wins; otherwise no tunnel
            // gives SINGLE, EXTERNAL gives TUNNEL_FIRST, and any other origin gives TUNNEL.
            // Example: playNextMedia(AUTO_NEXT) with a tunnel gives TUNNEL.
            media.diffusionMode = (
                    when {
                        origin == PlayOrigin.RECOMMENDATION -> FtvDiffusionMode.RECOMMENDATION
                        ftvTunnelListener == null -> FtvDiffusionMode.SINGLE
                        origin == PlayOrigin.EXTERNAL -> FtvDiffusionMode.TUNNEL_FIRST
                        else -> FtvDiffusionMode.TUNNEL
                    }
            )
        }
    }

    override fun playingAds(): Boolean {
        return playerManager.playingAds
    }

    override fun play() {
        // The play, pause and mute calls below only forward to playerManager; the state changes
        // come back through the listener.
        playerManager.processPlay()
    }

    override fun pause(cause: PauseCause) {
        playerManager.processPause(cause)
    }

    open fun mute(mute: Boolean) {
        playerManager.mute(mute)
    }

    override fun setListener(listener: FtvPlayerListener) {
        eventsManager.setListener(listener)
    }

    override fun setLiveMetadataListener(listener: LiveMetadataListener?) {
        // A null listener clears only the stored field; the UI keeps the last listener it was
        // given.
        if (listener != null) {
            uiManager?.setMetadataListener(listener)
        }
        liveMetadataListener = listener
    }

    override fun setOnCrashLoggerListener(onCrashLoggerListener: CrashLoggerTracker.Listener?) {
        eventsManager.setOnCrashLoggerListener(onCrashLoggerListener)
    }

    protected open fun onAudioDetected(tracks: ArrayList<TrackFormat>?) {
        // Do nothing by default
    }

    protected open fun onAudioSelected(track: TrackFormat?) {
        // Do nothing by default
    }

    protected open fun onSubtitleDetected(tracks: ArrayList<TrackFormat>?) {
        // Do nothing by default
    }

    protected open fun onSubtitleSelected(track: TrackFormat?) {
        // Do nothing by default
    }

    /**
     * Reports false while no player exists.
     */
    internal fun isPlaying(): Boolean = playerManager.player?.isPlaying ?: false

    protected open fun onHighlightUpdated(highlightList: HighlightList?) {
        // Do nothing by default
    }

    /**
     * Wires the pauseroll UI to the view's pauseroll slot. Each callback reports back to
     * playerManager, and the hidden callback also calls the onAdsPauserollEnded hook. Nothing
     * happens when the view has no slot or no pauseroll UI exists.
     */
    private fun initPauserollView() {
        val adsPauseroll = playerView?.get()?.adsPauseroll
        adsPauseroll?.let {
            pauserollComposeUi?.initPauserollView(
                adsPauserollView = adsPauseroll,
                onPreloadError = {
                    playerManager.onPauserollImageLoadingError()
                },
                onPreloadSuccess = {
                    playerManager.onPauserollImageLoadingSuccess()
                },
                onHidePauseroll = {
                    playerManager.onHidePauseroll()
                },
                onPauserollHidden = {
                    playerManager.onPauserollHidden()
                    onAdsPauserollEnded()
                }
            )
        }
    }

    protected open fun onAdsPauserollEnded() {
        // EMPTY CONCRETE IMPLEMENTATION
    }

    /**
     * Subclasses that override this must call super to keep the impression reaching the pauseroll
     * UI.
     */
    protected open fun onAdsPauserollDisplayed() {
        pauserollComposeUi?.onPauserollAdImpression()
    }

    internal fun onSeekEvent(
        position: Int,
        mode: UiManager.SeekMode,
        highlight: Highlight? = null
    ) {
        // Every seek mode is recorded by tracking, but the player seeks only when the mode is not
        // ON_START_SEEK, so the start of a seek is only recorded.
        eventsManager.onSeekEvent(position, mode, highlight)
        if (mode != UiManager.SeekMode.ON_START_SEEK) {
            playerManager.onSeekEvent(position)
        }
    }

    internal fun onSpeedSelected(speed: Float) {
        // The speed change is applied to playback before it is reported.
        playerManager.onSpeedSelected(speed)
        eventsManager.onSpeedSelected(speed)
    }

    /**
     * Added to both UIs, and the flags are remembered for an ads UI that is built later.
     */
    override fun addControllerItem(item: FtvPlayerControllerItem) {
        uiManager?.addControllerItem(item)
        adsUiManager?.addControllerItem(item)
        if (item == FtvPlayerControllerItem.FULLSCREEN) {
            fullscreenButtonAdded = true
        }
        if (item == FtvPlayerControllerItem.BACK_ARROW) {
            backArrowAdded = true
        }
    }

    fun isLastVideoInTunnelOrNoTunnel(): Boolean {
        // Returns true with no tunnel listener. With one, it returns false for non-video media
        // (the early return leaves the whole function) and for an unknown position. Example: with
        // a tunnel of size 5, position 4 gives true and position 3 gives false.
        return ftvTunnelListener?.let {
            val tunnelSize = ftvTunnelListener?.tunnelSize
            val currentIndex =
                ftvTunnelListener?.getVideoPosition(currentMedia as? FtvMedia.FtvVideo ?: return false)
            (currentIndex != null) && (currentIndex == tunnelSize?.minus(1))
        } ?: true
    }

    protected open fun isAutoPlayEnabled(): Boolean {
        // Autoplay is off when there is no UI manager.
        return uiManager?.isAutoPlayNextVideo() == true
    }

    open fun playNextMedia(playOrigin: PlayOrigin) {
        // Does nothing at the end of the tunnel. The next media is cast to FtvVideo for tracking,
        // so tunnel sessions must hold videos.
        nextVideo?.let {
            eventsManager.onNextVideoSet(it.media as FtvMedia.FtvVideo)
            setPlayerSession(it, playOrigin)
        }
    }

    open fun playPreviousMedia() {
        // The PREVIOUS_BUTTON origin gives the TUNNEL diffusion mode.
        previousVideo?.let {
            eventsManager.onPreviousVideoSet(it.media as FtvMedia.FtvVideo)
            setPlayerSession(it, PlayOrigin.PREVIOUS_BUTTON)
        }
    }

    /* Private data */

    private var userPreferencesRepository: UserPreferencesRepository

    /* Constructor */

    constructor(
            context: Context,
            moduleProvider: FtvModuleProvider? = FtvPlayer.defaultModuleProvider,
            userPreferencesRepository: UserPreferencesRepository =
                    FtvPlayer.defaultUserPreferencesRepository,
    ) : this(context,
            moduleProvider,
            userPreferencesRepository,
            FtvPlayerInjectorImpl()
    )

    /**
     * Every field that init() reads is assigned before init() is called; the shorter constructor
     * fills in the default provider, preferences and injector.
     */
    constructor(
            context: Context,
            moduleProvider: FtvModuleProvider?,
            userPreferencesRepository: UserPreferencesRepository,
            injector: FtvPlayerInjector
    ) {
        this.context = context
        this.moduleProvider = moduleProvider
        this.injector = injector
        this.userPreferencesRepository = userPreferencesRepository
        init()
    }

    private fun initBackwardForwardManager(duration: Int): BackwardForwardManager {
        // The duration is captured once per media. Controller backward and forward clicks become
        // click-mode seek events, so they reach tracking and playerManager like any other seek,
        // whatever the value of fromGesture.
        return BackwardForwardManager(object : BackwardForwardManager.Listener {
            override fun getDuration(): Int? {
                return duration
            }

            override fun getCurrentPosition(): Long {
                return playerManager.getCurrentPosition().toLong()
            }

            override fun onBackward(position: Int, fromGesture: Boolean) {
                onSeekEvent(position, UiManager.SeekMode.BACKWARD_FROM_CLICK)
            }

            override fun onForward(position: Int, fromGesture: Boolean) {
                onSeekEvent(position, UiManager.SeekMode.FORWARD_FROM_CLICK)
            }
        })
    }

}
