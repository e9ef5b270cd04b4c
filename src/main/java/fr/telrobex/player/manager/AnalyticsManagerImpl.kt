/*
 * Turns player, ad and UI callbacks into FtvPlayerTrackEvent values and sends each one to every
 * registered listener function, then to the AT Internet tracker and the NPAW plugin, always tagged
 * with the current video. The class keeps a snapshot of playback state, such as position, tracks,
 * speed, quality, last error and ad-break flags, so that later events can carry it or be
 * suppressed or emitted. initTrackers must run before the external trackers receive anything,
 * because until then they are null and only listeners added with addAnalyticsTracker get events.
 * onNewVideoSet calls reset to clear the per-video state, and release tears down NPAW and eStat
 * and drops all listeners.
 */
package fr.telrobex.player.manager

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.npaw.youbora.lib6.adapter.AdAdapter
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter

import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.FtvVideoSession
import fr.telrobex.player.core.pip.PiPStartOrigin
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.PauseCauseBy
import fr.telrobex.player.core.video.StopCauseBy
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.injection.FtvPlayerInjector
import fr.telrobex.player.tracking.atinternet.AtInternetTracker
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.estat.EStatManager
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.tracking.npaw.NpawPlugin
import fr.telrobex.player.tracking.tracker.AccessibilityAction
import fr.telrobex.player.tracking.tracker.AdsPlayerEventType
import fr.telrobex.player.tracking.tracker.BufferType
import fr.telrobex.player.tracking.tracker.ComingNextAction
import fr.telrobex.player.tracking.tracker.DaiAction
import fr.telrobex.player.tracking.tracker.ErrorAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.KeepAliveAction
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.MidrollAction
import fr.telrobex.player.tracking.tracker.PiPAction
import fr.telrobex.player.tracking.tracker.SeekAction
import fr.telrobex.player.tracking.tracker.SettingsAction
import fr.telrobex.player.tracking.tracker.SkipIntroAction
import fr.telrobex.player.tracking.tracker.StartPlayerAction
import fr.telrobex.player.tracking.tracker.TimeshiftAction
import fr.telrobex.player.tracking.tracker.TunnelAction
import fr.telrobex.player.tracking.tracker.VideoInitEventType
import fr.telrobex.player.tracking.tracker.ZappingAction
import fr.telrobex.player.tracking.tracker.ZoomAction
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCauseBy
import fr.telrobex.player.util.QualityUtils

import kotlin.coroutines.CoroutineContext

internal class AnalyticsManagerImpl(private val context: Context) : AnalyticsManager {

    /**
     * Listeners are called in registration order by sendTrackerEvent. add does not remove
     * duplicates, so a function added twice is called twice, and remove drops only the first
     * matching instance. eStat and the crash logger register themselves here as listener
     * functions.
     */
    private val ftvPlayerAnalyticsTrackersListeners: MutableList<(FtvPlayerTrackEvent, FtvVideo?) -> Unit> =
        mutableListOf()
    private var atInternet: AtInternetTracker? = null
    private var npaw: NpawPlugin? = null
    private var crashLogger: CrashLoggerTracker? = null
    private var estat: EStatManager? = null

    /**
     * Last known playback position, set by onPositionUpdated and onSeekEvent; most UI events copy
     * it, and the eStat listener reads it live at call time.
     */
    private var currentPosition: Int = 0
    /**
     * Read only by getQualityLabel; 0 or below means no height is known yet.
     */
    private var currentHeight: Int = 0
    /**
     * Kept so that a later RETRY button click can attach the error that caused it.
     */
    private var currentException: FtvPlayerException? = null
    private var currentVideo: FtvVideo? = null
    private var currentSubtitlesTrack: TrackFormat? = null
    private var currentAudioTrack: TrackFormat? = null
    private var currentSpeed: Float = 0f
    private var currentQuality: QualityUtils.Quality? = null
    /**
     * Set by a preroll's first impression or resume; while true, onFirstImpression skips the
     * WITHOUT_ADS start event and onAdsMediaStop may emit AFTER_ADS.
     */
    private var isPrerollStarted = false
    private var isMidrollStarted = false
    /**
     * Type of the last ad break that reported a first impression; onAdsMediaStop uses it to pick
     * which follow-up event to send.
     */
    private var adsType: AdsType? = null

    override fun addAnalyticsTracker(ftvPlayerAnalyticsTracker: (FtvPlayerTrackEvent, FtvVideo?) -> Unit) {
        ftvPlayerAnalyticsTrackersListeners.add(ftvPlayerAnalyticsTracker)
    }

    override fun removeAnalyticsTracker(ftvPlayerAnalyticsTracker: (FtvPlayerTrackEvent, FtvVideo?) -> Unit) {
        ftvPlayerAnalyticsTrackersListeners.remove(ftvPlayerAnalyticsTracker)
    }

    /**
     * NPAW is stopped directly, then keep-alive is cancelled through the normal dispatch. onResume
     * only sends RESUME and does not restart NPAW.
     */
    override fun onPause() {
        npaw?.fireStop()
        sendTrackerEvent(FtvPlayerTrackEvent.KeepAliveEvent(KeepAliveAction.CANCEL))
    }

    override fun onResume() {
        sendTrackerEvent(FtvPlayerTrackEvent.KeepAliveEvent(KeepAliveAction.RESUME))
    }

    /**
     * Only NPAW and eStat are released here; the AT Internet tracker is not. Clearing the list
     * also unregisters eStat and the crash logger.
     */
    override fun release() {
        npaw?.release()
        estat?.release()

        ftvPlayerAnalyticsTrackersListeners.clear()
    }

    /**
     * reset runs first, which stops NPAW and clears currentVideo, so the VIDEO_SET event that
     * follows already carries the new video and not the old one.
     */
    override fun onNewVideoSet(video: FtvVideo) {
        reset()

        currentVideo = video

        sendTrackerEvent(FtvPlayerTrackEvent.VideoInitEvent(VideoInitEventType.VIDEO_SET))
    }

    /**
     * Unlike onNewVideoSet, this keeps all other state and only swaps the video and hands it to
     * NPAW as its media.
     */
    override fun onSchedulerDone(video: FtvVideo) {
        currentVideo = video
        npaw?.setMedia(video)
    }

    override fun onVideoInitEvent(eventType: VideoInitEventType) {
        sendTrackerEvent(FtvPlayerTrackEvent.VideoInitEvent(eventType))
    }

    override fun onBufferingEnd() {
        sendTrackerEvent(FtvPlayerTrackEvent.BufferEvent(BufferType.END))
    }

    override fun onVideoPlaying() {
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.RESUMED))
    }

    override fun onMediaPaused(pauseCauseBy: PauseCauseBy) {
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.PAUSED(pauseCauseBy)))
    }

    /**
     * STARTED is dispatched, and so also reaches NPAW, before NPAW gets the ExoPlayer instance and
     * starts its adapter.
     */
    override fun onMediaStarted(
        exoPlayer: ExoPlayer,
        bandwidthMeter: BandwidthMeter,
        adapter: Exoplayer2Adapter?
    ) {
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.STARTED))

        npaw?.setExoPlayer(exoPlayer, bandwidthMeter, adapter)
        npaw?.fireStartAdapter()
    }

    override fun onMediaSessionUpdated(info: String) {
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.SESSION_UPDATED(info)))
    }

    /**
     * The tracks, speed and quality stored here are the baseline that later selection and settings
     * events compare with or report. Events go out in a fixed order: FIRST_IMPRESSION, then
     * WITHOUT_ADS only if no preroll started since the last reset, then keep-alive START.
     */
    override fun onFirstImpression(
        currentAudioTrack: TrackFormat?,
        currentSubtitlesTrack: TrackFormat?,
        currentSpeed: Float,
        quality: QualityUtils.Quality,
        previewDuration: Int
    ) {
        this.currentAudioTrack = currentAudioTrack
        this.currentSubtitlesTrack = currentSubtitlesTrack
        this.currentSpeed = currentSpeed
        this.currentQuality = quality

        sendTrackerEvent(FtvPlayerTrackEvent.VideoInitEvent(VideoInitEventType.FIRST_IMPRESSION(previewDuration)))

        if (!isPrerollStarted) {
            sendTrackerEvent(FtvPlayerTrackEvent.PlayerStartEvent(StartPlayerAction.WITHOUT_ADS))
        }
        sendTrackerEvent(FtvPlayerTrackEvent.KeepAliveEvent(KeepAliveAction.START))
    }

    override fun onPositionUpdated(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    override fun onMediaStopped(causeBy: StopCauseBy) {
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.STOPPED))
        sendTrackerEvent(FtvPlayerTrackEvent.KeepAliveEvent(KeepAliveAction.CANCEL))
    }

    /**
     * The exception is stored before dispatch, and keep-alive is cancelled before the error event
     * goes out.
     */
    override fun onError(exception: FtvPlayerException) {
        currentException = exception
        sendTrackerEvent(FtvPlayerTrackEvent.KeepAliveEvent(KeepAliveAction.CANCEL))
        sendTrackerEvent(FtvPlayerTrackEvent.ErrorEvent(ErrorAction.ON_ERROR, exception))
    }

    override fun onRetryLive() {
        sendTrackerEvent(FtvPlayerTrackEvent.ErrorEvent(ErrorAction.RETRY_LIVE, null))
    }

    /**
     * The position is stored first, so SKIP_INTRO, which reads currentPosition, reports the same
     * value as the argument. For TIMESHIFT, position 90 with a duration of 3600 gives 9000 / 3600
     * = 2 after truncation. Seek modes not listed send nothing.
     */
    override fun onSeekEvent(
        position: Int, mode: UiManager.SeekMode
    ) {
        onPositionUpdated(position)

        when (mode) {
            UiManager.SeekMode.ON_START_SEEK -> sendTrackerEvent(
                FtvPlayerTrackEvent.SeekEvent(
                    SeekAction.ON_START_SEEK,
                    position
                )
            )

            UiManager.SeekMode.ON_END_SEEK -> sendTrackerEvent(
                FtvPlayerTrackEvent.SeekEvent(SeekAction.ON_END_SEEK, position)
            )

            UiManager.SeekMode.SKIP_INTRO -> sendTrackerEvent(
                FtvPlayerTrackEvent.SkipIntroEvent(SkipIntroAction.CLICK, currentPosition)
            )

            UiManager.SeekMode.TIMESHIFT -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(TimeshiftAction.SEEK(getSeekPercent(position)))
            )

            UiManager.SeekMode.TIMESHIFT_TO_LIVE -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(TimeshiftAction.SEEK_LIVE)
            )

            UiManager.SeekMode.TIMESHIFT_TO_PROGRAM_START -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(TimeshiftAction.SEEK_PROGRAM_START)
            )

            else -> {}
        }
    }

    /**
     * The metric goes along as the event's third value, and the position is the last one stored,
     * not one computed from the jump.
     */
    override fun onBackward(metric: Int) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.SeekEvent(
                SeekAction.CLIC_BACKWARD,
                currentPosition,
                metric
            )
        )
    }


    override fun onForward(metric: Int) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.SeekEvent(
                SeekAction.CLIC_FORWARD,
                currentPosition,
                metric
            )
        )
    }

    override fun onDisplayModeChanged(
        displayMode: DisplayMode,
        fullScreenCauseBy: FullScreenCauseBy,
        isMinimize: Boolean
    ) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.FullScreenEvent(
                displayMode,
                fullScreenCauseBy,
                currentPosition,
                isMinimize
            )
        )
    }

    override fun onVideoHeightChanged(currentHeight: Int) {
        this.currentHeight = currentHeight
    }

    /**
     * Only the lang values are compared. A track with the same language but a different name sends
     * no event and is not stored, and null to null is not a change. When the language differs, the
     * new track is stored and its name, which may be null, is sent.
     */
    override fun onSubtitleSelected(currentSubtitlesTrack: TrackFormat?) {
        if (currentSubtitlesTrack?.lang != this.currentSubtitlesTrack?.lang) {
            this.currentSubtitlesTrack = currentSubtitlesTrack
            sendTrackerEvent(
                FtvPlayerTrackEvent.AccessibilityEvent(
                    AccessibilityAction.SUBTITLE,
                    currentPosition,
                    currentSubtitlesTrack?.name
                )
            )
        }
    }

    /**
     * Same rule as subtitles: the event goes out only when lang differs, for example from "fr" to
     * "en" or from a track to null.
     */
    override fun onAudioSelected(currentAudioTrack: TrackFormat?) {
        if (currentAudioTrack?.lang != this.currentAudioTrack?.lang) {
            this.currentAudioTrack = currentAudioTrack
            sendTrackerEvent(
                FtvPlayerTrackEvent.AccessibilityEvent(
                    AccessibilityAction.AUDIO,
                    currentPosition,
                    currentAudioTrack?.name
                )
            )
        }
    }

    /**
     * Reports the quality stored at first impression or at the last selection, not one chosen
     * here.
     */
    override fun onQualityOpen() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.SettingsEvent(
                SettingsAction.SHOW_QUALITY,
                currentPosition,
                getQualityLabel(this.currentQuality)
            )
        )
    }

    /**
     * Nothing happens unless both values are non-null. The second argument is the one stored, and
     * both titles are resolved to strings in argument order for the event.
     */
    override fun onQualitySelected(
        quality: QualityUtils.Quality?,
        currentQuality: QualityUtils.Quality?
    ) {
        if (quality == null || currentQuality == null) return

        this.currentQuality = currentQuality
        sendTrackerEvent(
            FtvPlayerTrackEvent.SettingsEvent(
                SettingsAction.CLIC_QUALITY,
                currentPosition,
                context.getString(quality.title),
                context.getString(currentQuality.title)
            )
        )
    }

    override fun onSpeedOpen() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.SettingsEvent(SettingsAction.SHOW_SPEED, currentPosition, currentSpeed.toString())
        )
    }

    /**
     * The speed is sent as its Float string, for example 1.5f becomes "1.5", in the fourth slot,
     * with null for the third.
     */
    override fun onSpeedSelected(currentSpeed: Float) {
        this.currentSpeed = currentSpeed
        sendTrackerEvent(
            FtvPlayerTrackEvent.SettingsEvent(
                SettingsAction.CLIC_SPEED,
                currentPosition,
                null,
                currentSpeed.toString()
            )
        )
    }

    /**
     * AT Internet gets the application context and NPAW gets the context as passed. eStat uses
     * this class's constructor context, because updateEstatManager has no context parameter of its
     * own. Each call replaces the previous tracker instances.
     */
    override fun initTrackers(
        injector: FtvPlayerInjector,
        context: Context,
        coroutineContext: CoroutineContext,
        videoSession: FtvVideoSession,
        playOrigin: PlayOrigin,
        attributes: FtvPlayerAttrs,
    ) {
        updateAtInternet(injector, context.applicationContext, coroutineContext, videoSession.consent.atInternetConsent)
        updateNpaw(injector, context, videoSession, playOrigin)
        updateEstatManager(injector, attributes, videoSession.consent.estatConsent)
    }

    private fun updateEstatManager(
        injector: FtvPlayerInjector,
        attrs: FtvPlayerAttrs?,
        estatConsent: FtvConsent.ConsentState
    ) {
        // The old instance is unregistered and released before the new one is built, so events
        // never go to a released manager and it does not receive each event twice.
        estat?.let {
            removeAnalyticsTracker(it)
            it.release()
        }
        estat = injector.getEstatManager(
            context.applicationContext,
            attrs,
            estatConsent,
            object : EStatManager.Listener {
                // Reads the field on each call, so eStat always sees the latest position and not
                // the one at creation time.
                override fun getCurrentPosition(): Int = currentPosition
            }
        )
        estat?.init()
        // eStat receives events as a plain listener, in registration order, and not through the
        // dedicated calls in sendTrackerEvent.
        addAnalyticsTracker(estat!!)
    }

    private fun updateNpaw(
        injector: FtvPlayerInjector,
        context: Context,
        session: FtvVideoSession,
        origin: PlayOrigin?
    ) {
        // The previous plugin is released before the field is replaced; the new one is then
        // initialised with fireInit.
        npaw?.release()
        npaw = injector.getNpawPlugin(
            context,
            session,
            origin
        )
        npaw?.fireInit()
    }

    private fun updateAtInternet(
        injector: FtvPlayerInjector,
        context: Context,
        scope: CoroutineContext,
        consentState: FtvConsent.ConsentState
    ) {
        // The previous instance, if any, is simply replaced without a release call.
        atInternet = injector.getAtInternetTracker(
            context,
            scope,
            consentState,
        )
    }

    /**
     * Speed and quality are left as they were; onFirstImpression sets them again for the next
     * video. NPAW is stopped and its media cleared, so onSchedulerDone must set media again.
     */
    override fun reset() {
        adsType = null
        currentPosition = 0
        currentHeight = 0
        currentException = null
        currentVideo = null
        currentSubtitlesTrack = null
        currentAudioTrack = null
        isPrerollStarted = false
        isMidrollStarted = false

        npaw?.fireStop()
        npaw?.setMedia(null)
    }

    override fun onComingNextEvent(action: ComingNextAction) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ComingNextEvent(action, currentPosition)
        )
    }

    override fun onTunnelViewEnabled() {
        sendTrackerEvent(FtvPlayerTrackEvent.TunnelEvent(TunnelAction.ENABLED, currentPosition))
    }

    override fun onTunnelViewExpanded(isExpanded: Boolean) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.TunnelEvent(
                TunnelAction.EXPANDED(isExpanded),
                currentPosition
            )
        )
    }

    override fun onTunnelViewVideoClick() {
        sendTrackerEvent(FtvPlayerTrackEvent.TunnelEvent(TunnelAction.CLICK, currentPosition))
    }

    override fun onTunnelViewScroll() {
        sendTrackerEvent(FtvPlayerTrackEvent.TunnelEvent(TunnelAction.SCROLL, currentPosition))
    }

    /**
     * An event is sent only when isZoomed is false; onUserZoomOut is the mirror and sends only
     * when it is true.
     */
    override fun onUserZoomIn(isZoomed: Boolean) {
        if (!isZoomed) {
            sendTrackerEvent(FtvPlayerTrackEvent.ZoomEvent(ZoomAction.ZOOM_IN))
        }
    }

    override fun onUserZoomOut(isZoomed: Boolean) {
        if (isZoomed) {
            sendTrackerEvent(FtvPlayerTrackEvent.ZoomEvent(ZoomAction.ZOOM_OUT))
        }
    }

    /**
     * Goes only to NPAW and does not pass through the event dispatch.
     */
    override fun onPiPFeatureEnabled() {
        npaw?.onPiPFeatureEnabled()
    }

    override fun onPiPStarted(origin: PiPStartOrigin) {
        sendTrackerEvent(FtvPlayerTrackEvent.PiPEvent(PiPAction.START(origin)))
    }

    override fun onPiPStopped(timeStopped: Long) {
        sendTrackerEvent(FtvPlayerTrackEvent.PiPEvent(PiPAction.STOP(timeStopped)))
    }

    override fun onPiPCloseApp(timeStopped: Long) {
        sendTrackerEvent(FtvPlayerTrackEvent.PiPEvent(PiPAction.CLOSE_APP(timeStopped)))
    }

    override fun onSkipIntroShown() {
        sendTrackerEvent(FtvPlayerTrackEvent.SkipIntroEvent(SkipIntroAction.SHOW, currentPosition))
    }

    override fun onZappingAmorceDisplayed() {
        sendTrackerEvent(FtvPlayerTrackEvent.ZappingEvent(ZappingAction.SHOW_AMORCE))
    }

    override fun onZappingMetadataDisplayed(isDisplayedFromSwipe: Boolean) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ZappingEvent(
                if (isDisplayedFromSwipe) ZappingAction.SWIPE_SHOW_METADATA else
                    ZappingAction.CLIC_SHOW_METADATA
            )
        )
    }

    /**
     * isMetadata picks the metadata or amorce scroll action, and index is passed through
     * unchanged.
     */
    override fun onZappingLayoutScroll(isMetadata: Boolean, index: Int) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ZappingEvent(
                if (isMetadata) ZappingAction.SCROLL_METADATA else ZappingAction.SCROLL_AMORCE,
                index
            )
        )
    }

    /**
     * The index slot is null here, and the chosen video travels inside the event in addition to
     * currentVideo.
     */
    override fun onZappingVideoSet(video: FtvVideo, isMetadata: Boolean) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ZappingEvent(
                if (isMetadata) ZappingAction.CLIC_METADATA else ZappingAction.CLIC_AMORCE,
                null,
                video
            )
        )
    }

    override fun onDaiStarted() {
        sendTrackerEvent(FtvPlayerTrackEvent.DaiEvent(DaiAction.DAI_START))
    }

    override fun onDaiStopped(timeStopped: Long) {
        sendTrackerEvent(FtvPlayerTrackEvent.DaiEvent(DaiAction.DAI_STOP(timeStopped)))
    }

    /**
     * An expression body returning Unit; buttons not listed fall to the empty branch and send
     * nothing.
     */
    override fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton) =
        when (ftvPlayerControllerButton) {
            FtvPlayerControllerButton.NEXT -> sendTrackerEvent(
                FtvPlayerTrackEvent.NextEvent(currentPosition)
            )

            FtvPlayerControllerButton.PREV -> sendTrackerEvent(
                FtvPlayerTrackEvent.PreviousEvent(currentPosition)
            )

            // Pairs the retry click with the exception kept by onError, which is null if none
            // occurred since the last reset.
            FtvPlayerControllerButton.RETRY -> sendTrackerEvent(
                FtvPlayerTrackEvent.ErrorEvent(
                    ErrorAction.CLIC,
                    currentException,
                    currentPosition
                )
            )

            FtvPlayerControllerButton.ACCESSIBILITY -> sendTrackerEvent(
                FtvPlayerTrackEvent.AccessibilityEvent(AccessibilityAction.SHOW, currentPosition)
            )

            FtvPlayerControllerButton.ACCESSIBILITY_SETTINGS -> sendTrackerEvent(
                FtvPlayerTrackEvent.AccessibilityEvent(AccessibilityAction.SETTINGS, currentPosition)
            )

            FtvPlayerControllerButton.SETTINGS -> sendTrackerEvent(
                FtvPlayerTrackEvent.SettingsEvent(SettingsAction.SHOW, currentPosition)
            )

            FtvPlayerControllerButton.TIMESHIFT_TO_BEGINNING -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(TimeshiftAction.CLICK_BEGINNING)
            )

            FtvPlayerControllerButton.TIMESHIFT_TO_PROGRAM_BEGINNING -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(TimeshiftAction.CLICK_BEGINNING)
            )

            FtvPlayerControllerButton.TIMESHIFT_TO_LIVE -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(TimeshiftAction.CLICK_LIVE)
            )

            else -> {}
        }

    /**
     * Used as an expression, this when must cover every TimeshiftState, so adding a state will not
     * compile until it is mapped here.
     */
    override fun onTimeshiftStateChanged(timeshiftState: TimeshiftState) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.TimeshiftEvent(
                when (timeshiftState) {
                    TimeshiftState.BEFORE_PROGRAM -> TimeshiftAction.TIMESHIFT_BEFORE_PROGRAM
                    TimeshiftState.CURRENT_PROGRAM -> TimeshiftAction.CURRENT_PROGRAM
                    TimeshiftState.LIVE -> TimeshiftAction.TIMESHIFT_LIVE
                }
            )
        )
    }

    override fun onNoMidrollToPlay() {
        sendTrackerEvent(FtvPlayerTrackEvent.MidrollEvent(MidrollAction.START_WITHOUT_ADS))
    }

    /**
     * Any previous crash logger is unregistered first. A null listener only unregisters; the field
     * keeps the old instance, which no longer receives events.
     */
    override fun setOnCrashLoggerListener(listener: CrashLoggerTracker.Listener?) {
        crashLogger?.let { removeAnalyticsTracker(it) }
        listener?.let {
            crashLogger = CrashLoggerTracker(listener)
            addAnalyticsTracker(crashLogger!!)
        }
    }

    /**
     * PREROLL sends two events and sets the flag that suppresses WITHOUT_ADS at content first
     * impression. MIDROLL sends START_BEFORE_ADS, and any other type only updates adsType.
     */
    override fun onAdsFirstImpression(adsType: AdsType) {
        this.adsType = adsType
        when {
            adsType == AdsType.PREROLL -> {
                isPrerollStarted = true
                sendTrackerEvent(FtvPlayerTrackEvent.AdsPlayerEvent(AdsPlayerEventType.PREROLL_STARTED))
                sendTrackerEvent(FtvPlayerTrackEvent.PlayerStartEvent(StartPlayerAction.BEFORE_ADS))
            }

            adsType == AdsType.MIDROLL -> {
                isMidrollStarted = true
                sendTrackerEvent(FtvPlayerTrackEvent.MidrollEvent(MidrollAction.START_BEFORE_ADS))
            }
        }
    }

    override fun onPrerollRequested() {
        sendTrackerEvent(FtvPlayerTrackEvent.AdsPlayerEvent(AdsPlayerEventType.PREROLL_REQUEST))
    }

    override fun onPrerollStarted() {
        sendTrackerEvent(FtvPlayerTrackEvent.AdsPlayerEvent(AdsPlayerEventType.PREROLL_START))
    }

    override fun <T : Any> onAdsAdapterReady(adAdapter: AdAdapter<T>) {
        npaw?.initAdsAdapter(adAdapter)
    }

    /**
     * Only the flags are restored, with no event and no change to adsType, so a later
     * onAdsMediaStop decides using the type from the last first impression.
     */
    override fun onResumeAds(adsType: AdsType) {
        when (adsType) {
            AdsType.PREROLL -> isPrerollStarted = true
            AdsType.MIDROLL -> isMidrollStarted = true
            else -> {} // no op
        }
    }

    /**
     * The preroll flag stays set, so each later stop while adsType is PREROLL sends AFTER_ADS
     * again. The midroll flag is cleared, so START_AFTER_ADS goes out once per midroll start.
     */
    override fun onAdsMediaStop() {
        when {
            adsType == AdsType.PREROLL && isPrerollStarted -> {
                sendTrackerEvent(FtvPlayerTrackEvent.PlayerStartEvent(StartPlayerAction.AFTER_ADS))
            }

            adsType == AdsType.MIDROLL && isMidrollStarted -> {
                sendTrackerEvent(FtvPlayerTrackEvent.MidrollEvent(MidrollAction.START_AFTER_ADS))
                isMidrollStarted = false
            }
        }
    }

    /**
     * The four capping values are passed through unchanged in the same order.
     */
    override fun onMidrollCapping(
        contentProgress: Int,
        maxDurationCapping: Int,
        minDurationCapping: Int,
        advertisingTimeRemaining: Int
    ) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.MidrollEvent(
                MidrollAction.ON_CAPPING(
                    contentProgress,
                    maxDurationCapping,
                    minDurationCapping,
                    advertisingTimeRemaining
                )
            )
        )
    }

    /**
     * Each event goes first to the listener list, then to AT Internet, then to NPAW, and all of
     * them get the same currentVideo, which is null between reset and the next video.
     */
    private fun sendTrackerEvent(event: FtvPlayerTrackEvent) {
        ftvPlayerAnalyticsTrackersListeners.forEach { it.invoke(event, currentVideo) }
        atInternet?.invoke(event, currentVideo)
        npaw?.invoke(event, currentVideo)
    }

    /**
     * For AUTOMATIC with a known height, the result is the automatic title followed by, in
     * parentheses, the title QualityUtils gives for that height. With height 0 it is the automatic
     * title alone. Any other quality gives its own title, and null gives an empty string.
     */
    private fun getQualityLabel(quality: QualityUtils.Quality?): String =
        if (quality == QualityUtils.Quality.AUTOMATIC) {
            val qualityName = context.getString(quality.title)
            if (currentHeight > 0) {
                "$qualityName (${context.getString(QualityUtils.getQuality(currentHeight).title)})"
            } else {
                qualityName
            }
        } else {
            quality?.let { context.getString(it.title) } ?: ""
        }

    /**
     * Integer percentage of the media duration, truncated, e.g. position 300 with duration 1200
     * gives 25. When there is no video, media or duration, or the duration is 0, the divisor falls
     * back to 1, so the result is position * 100.
     */
    private fun getSeekPercent(position: Int): Int =
        (position * 100 / (currentVideo?.media?.duration?.takeIf { it != 0 } ?: 1))
}
