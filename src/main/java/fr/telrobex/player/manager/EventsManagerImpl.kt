/*
 * Receives playback, ad, interface and lifecycle callbacks through the EventsManager interface and
 * handles each one in two ways. It may notify an optional FtvPlayerListener, and it may wrap the
 * callback in an FtvPlayerTrackEvent that sendTrackerEvent delivers to whichever analytics
 * trackers currently exist. Between callbacks it keeps per-media state: current media, position,
 * broadcast time, tracks, speed, quality, ad flags, the last fatal error and the midroll count.
 * Later callbacks read that state to fill in events, for example to pair a preroll's start with
 * its end. initTrackers creates most trackers, and onNewMediaSet resets the state before storing
 * the new media. reset and release tear down some or all of the trackers.
 */
package fr.telrobex.player.manager

import android.annotation.SuppressLint
import android.content.Context

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.BandwidthMeter

import com.npaw.analytics.video.ads.AdAdapter

import fr.telrobex.player.FtvPlayerListener
import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.ads.NoMidrollCause
import fr.telrobex.player.ads.NoPauserollCause
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.pip.PiPStartOrigin
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.NoPrerollCause
import fr.telrobex.player.core.video.NoRecommendationCause
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.injection.FtvPlayerInjector
import fr.telrobex.player.tracking.MaxwellTracker
import fr.telrobex.player.tracking.freewheel.FreewheelTracker
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.tracking.nielsen.NielsenManager
import fr.telrobex.player.tracking.npaw.NpawPlugin
import fr.telrobex.player.tracking.piano.PianoTracker
import fr.telrobex.player.tracking.tracker.AccessibilityAction
import fr.telrobex.player.tracking.tracker.AdsPlayerEventType
import fr.telrobex.player.tracking.tracker.BufferType
import fr.telrobex.player.tracking.tracker.ComingNextAction
import fr.telrobex.player.tracking.tracker.DaiAction
import fr.telrobex.player.tracking.tracker.EcoModeEventType
import fr.telrobex.player.tracking.tracker.ErrorAction
import fr.telrobex.player.tracking.tracker.FreewheelAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.HighlightAction
import fr.telrobex.player.tracking.tracker.LivechatAction
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.tracking.tracker.MidrollAction
import fr.telrobex.player.tracking.tracker.PauserollAction
import fr.telrobex.player.tracking.tracker.PiPAction
import fr.telrobex.player.tracking.tracker.RecommendationAction
import fr.telrobex.player.tracking.tracker.ReloadType
import fr.telrobex.player.tracking.tracker.SeekAction
import fr.telrobex.player.tracking.tracker.SettingsAction
import fr.telrobex.player.tracking.tracker.SkipIntroAction
import fr.telrobex.player.tracking.tracker.SkipRecapAction
import fr.telrobex.player.tracking.tracker.StartPlayerAction
import fr.telrobex.player.tracking.tracker.TimeshiftAction
import fr.telrobex.player.tracking.tracker.TunnelAction
import fr.telrobex.player.tracking.tracker.ZappingAction
import fr.telrobex.player.tracking.tracker.ZoomAction
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.util.AnalyticsUtil
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.highlights.Highlight

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

import fr.telrobex.maxwell.FtvTrackerFactory

/**
 * The SuppressLint annotation covers the whole class, which uses opt-in Media3 types such as
 * ExoPlayer and BandwidthMeter. The context passed to the constructor is used only to resolve
 * quality titles in getQualityLabel.
 */
@SuppressLint("UnsafeOptInUsageError")
class EventsManagerImpl(private val context: Context) : EventsManager {

    /**
     * The analytics trackers start as null. Each one is filled in by initTrackers, and
     * sendTrackerEvent skips any that is still null. reset sets pianoTracker and nielsenManager
     * back to null, and release clears all of them.
     */
    private var pianoTracker: PianoTracker? = null
    private var npaw: NpawPlugin? = null
    private var nielsenManager: NielsenManager? = null
    private var freewheelTracker: FreewheelTracker? = null
    private var maxwellTracker: MaxwellTracker? = null
    /**
     * The listener is assigned by setListener and cleared by release. Every call on it uses a safe
     * call, so callbacks work without a listener.
     */
    private var playerListener: FtvPlayerListener? = null
    /**
     * Set by setNoPrerollCause and read only when onFirstImpression builds a WITHOUT_ADS start
     * event. It is then cleared, so each cause is reported at most once.
     */
    private var noPrerollCause: NoPrerollCause? = null
    /**
     * Updated by setVideoSettings or onAudioSelected. It is copied into start events and
     * first-impression notifications, and its lang is compared to ignore repeated selections.
     */
    private var currentAudioTrack: TrackFormat? = null
    private var currentSubtitlesTrack: TrackFormat? = null
    private var currentMedia: FtvMedia? = null
    /**
     * Ad type from the latest onAdsFirstImpression. onAdsMediaStop uses it to choose between the
     * preroll and midroll end events.
     */
    private var adsType: AdsType? = null
    /**
     * Set when a preroll's first impression arrives or preroll ads resume. While it is true,
     * onFirstImpression does not report a start without ads. Only reset clears it.
     */
    private var isPrerollStarted: Boolean = false
    /**
     * Live options stored by onLiveOptionsUpdated. They are copied into the AFTER_ADS and
     * WITHOUT_ADS start events and are not cleared by reset.
     */
    private var zapetteTabsCount: Int = 0
    private var isChatEnabled: Boolean = false
    /**
     * A null speed is reported as 1f in the speed settings events. reset does not clear it.
     */
    private var currentSpeed: Float? = null
    /**
     * Quality used in start events and as the current value when the quality menu opens. reset
     * does not clear it.
     */
    private var currentQuality: QualityUtils.Quality? = null
    /**
     * Last reported video height. Zero means none is known, and in that case getQualityLabel
     * leaves the height part out of an automatic-quality label.
     */
    private var currentHeight = 0
    /**
     * Last position from onPositionUpdated, stamped on every tracker event. It is null until the
     * first update, and listener calls substitute 0 for null.
     */
    private var currentPosition: Int? = null
    /**
     * Broadcast time from the last position update. It is stamped on tracker events, passed to
     * pianoTracker on resume, and not cleared by reset.
     */
    private var broadcastTime: Int? = null
    /**
     * Set by a midroll's first impression or by midroll ads resuming, and cleared once
     * onAdsMediaStop has reported the midroll end.
     */
    private var isMidrollStarted = false
    /**
     * Timeshift state and broadcast time from the last onTimeshiftCheck that saw a change. While
     * both are null, the next change is stored without being reported.
     */
    private var currentTimeshiftState: TimeshiftState? = null
    private var currentBroadcastTime: BroadcastTime? = null
    /**
     * Created only when setOnCrashLoggerListener receives a listener. It receives every tracker
     * event first.
     */
    private var crashLogger: CrashLoggerTracker? = null
    /**
     * Holds only fatal errors, so a later non-fatal error does not replace it. The Retry button
     * event attaches it.
     */
    private var currentException: FtvPlayerException? = null
    /**
     * Midroll count from onMidrollUpdates. It is stamped on tracker events and passed to
     * pianoTracker on resume.
     */
    private var midrollReturned: Int? = null

    /**
     * Null when there is no media or the current media is not an FtvVideo. Callbacks that need a
     * video use it to skip non-video media.
     */
    private val currentMediaVideo: FtvMedia.FtvVideo?
        get() = currentMedia as? FtvMedia.FtvVideo

    /**
     * Single path to the trackers. It first stamps the event with the current media, position,
     * broadcast time and midroll count, so callers build events without those fields. It then
     * hands the same mutated event object to each non-null tracker in a fixed order.
     */
    private fun sendTrackerEvent(trackEvent: FtvPlayerTrackEvent) {
        trackEvent.apply {
            media = currentMedia
            position = currentPosition
            // Inside apply, a bare name would resolve to the event's own property of the same
            // name, so the labelled this@EventsManagerImpl is needed to read this class's fields.
            this.broadcastTime = this@EventsManagerImpl.broadcastTime
            this.midrollReturned = this@EventsManagerImpl.midrollReturned
        }
        // The crash logger receives the event before the analytics trackers, so it records the
        // event whatever those trackers then do with it.
        crashLogger?.invoke(trackEvent)
        pianoTracker?.invoke(trackEvent)
        freewheelTracker?.invoke(trackEvent)
        maxwellTracker?.invoke(trackEvent)
        npaw?.invoke(trackEvent)
        nielsenManager?.invoke(trackEvent)
    }

    /**
     * The only place the npaw field is assigned a new plugin. Whatever the injector returns
     * replaces the previous instance without releasing it first.
     */
    private fun updateNpaw(
        injector: FtvPlayerInjector,
        context: Context,
        coroutineContext: CoroutineContext,
        playerSession: FtvPlayerSession,
    ) {
        npaw = injector.getNpawPlugin(context, coroutineContext, playerSession)
    }

    /**
     * Builds the analytics trackers from the injector. pianoTracker, freewheelTracker and
     * nielsenManager get the application context, while maxwellTracker and npaw get the context as
     * passed. Every tracker that takes a coroutine context receives the one from
     * cancellableCoroutineScope. The crash logger is not created here; setOnCrashLoggerListener
     * creates it.
     */
    override fun initTrackers(
        injector: FtvPlayerInjector,
        context: Context,
        playerSession: FtvPlayerSession,
        attributes: FtvPlayerAttrs,
        cancellableCoroutineScope: CoroutineScope
    ) {
        pianoTracker = injector.getPianoTracker(
            context = context.applicationContext,
            cancellableCoroutineContext = cancellableCoroutineScope.coroutineContext,
            playerSession = playerSession,
            attrs = attributes
        )
        freewheelTracker = injector.getFreewheelTracker(
            context = context.applicationContext,
            cancellableCoroutineContext = cancellableCoroutineScope.coroutineContext
        )
        // maxwellTracker also receives the FtvPlayerConfiguration object and a newly built
        // FtvTrackerFactory on each initialisation.
        maxwellTracker = injector.getMaxwellTracker(
            context = context,
            playerConfiguration = FtvPlayerConfiguration,
            playerAttrs = attributes,
            trackerFactory = FtvTrackerFactory(),
            cancellableCoroutineContext = cancellableCoroutineScope.coroutineContext
        )
        updateNpaw(
            injector = injector,
            context = context,
            coroutineContext = cancellableCoroutineScope.coroutineContext,
            playerSession = playerSession
        )
        nielsenManager = injector.getNielsenManager(
            context = context.applicationContext,
            playerSession = playerSession
        )
    }

    /**
     * Type arguments are erased at runtime, so this cast only changes the static type to fit
     * initAdsAdapter. Nothing happens before npaw exists.
     */
    override fun <T> onAdsAdapterReady(adAdapter: AdAdapter<T>) {
        npaw?.initAdsAdapter(adAdapter as AdAdapter<Any>)
    }

    /**
     * Records the ad type for onAdsMediaStop. A preroll sets its flag, sends PREROLL_STARTED and
     * then BEFORE_ADS to the trackers, and finally notifies the listener. A midroll sets its flag,
     * notifies the listener first and then sends START_BEFORE_ADS. Any other ad type only updates
     * adsType.
     */
    override fun onAdsFirstImpression(
        adsType: AdsType,
        estimatedAdsDuration: Int?,
        estimatedAdNumber: Int?,
        breakPosition: Int?,
        breakOrder: Int?,
        prerollEnabled: Boolean,
        prerollExpected: Boolean
    ) {
        this.adsType = adsType
        if (adsType == AdsType.PREROLL) {
            isPrerollStarted = true
            sendTrackerEvent(
                FtvPlayerTrackEvent.AdsPlayerEvent(
                    AdsPlayerEventType.PREROLL_STARTED
                )
            )
            sendTrackerEvent(
                FtvPlayerTrackEvent.PlayerStartEvent(
                    StartPlayerAction.BEFORE_ADS(
                        estimatedAdsDuration = estimatedAdsDuration,
                        estimatedAdNumber = estimatedAdNumber,
                        prerollEnabled = prerollEnabled,
                        prerollExpected = prerollExpected
                    )
                )
            )
            playerListener?.onPrerollStarted()
        } else if (adsType == AdsType.MIDROLL) {
            isMidrollStarted = true
            playerListener?.onMidrollStarted()
            sendTrackerEvent(
                FtvPlayerTrackEvent.MidrollEvent(
                    MidrollAction.START_BEFORE_ADS(
                        estimatedAdsDuration = estimatedAdsDuration,
                        estimatedAdNumber = estimatedAdNumber,
                        breakPosition = breakPosition,
                        breakOrder = breakOrder
                    )
                )
            )
        }
    }

    /**
     * Sends the end-of-ads event only when the stored ad type and its started flag agree. For
     * example, a midroll stop after a midroll first impression emits START_AFTER_ADS and clears
     * the flag, so a second stop does nothing. The preroll flag is left set, so onFirstImpression
     * later skips the without-ads start event.
     */
    override fun onAdsMediaStop(
        actualAdsDuration: Int,
        actualAdNumber: Int,
        estimatedAdsDuration: Int?,
        estimatedAdNumber: Int?,
        breakPosition: Int?,
        breakOrder: Int?,
        prerollEnabled: Boolean,
        prerollExpected: Boolean
    ) {
        // The AFTER_ADS event uses the track, speed and quality values current when the ads stop,
        // together with the live options from onLiveOptionsUpdated.
        if (adsType == AdsType.PREROLL && isPrerollStarted) {
            sendTrackerEvent(
                FtvPlayerTrackEvent.PlayerStartEvent(
                    StartPlayerAction.AFTER_ADS(
                        isChatEnabled = isChatEnabled,
                        zapetteTabsCount = zapetteTabsCount,
                        actualAdsDuration = actualAdsDuration,
                        actualAdNumber = actualAdNumber,
                        estimatedAdsDuration = estimatedAdsDuration,
                        estimatedAdNumber = estimatedAdNumber,
                        audioTrack = currentAudioTrack,
                        subtitleTrack = currentSubtitlesTrack,
                        speed = currentSpeed,
                        quality = currentQuality,
                        prerollEnabled = prerollEnabled,
                        prerollExpected = prerollExpected,
                    )
                )
            )
            playerListener?.onPrerollEnd()
        } else if (adsType == AdsType.MIDROLL && isMidrollStarted) {
            sendTrackerEvent(
                FtvPlayerTrackEvent.MidrollEvent(
                    MidrollAction.START_AFTER_ADS(
                        actualAdsDuration = actualAdsDuration,
                        actualAdNumber = actualAdNumber,
                        estimatedAdsDuration = estimatedAdsDuration,
                        estimatedAdNumber = estimatedAdNumber,
                        breakPosition = breakPosition,
                        breakOrder = breakOrder
                    )
                )
            )
            playerListener?.onMidrollEnd()
            isMidrollStarted = false
        }
    }

    /**
     * Forwards only to the listener and adds the current video, which is null for non-video media.
     */
    override fun onAdsPositionUpdated(position: Int) {
        playerListener?.onAdsPositionUpdated(position, currentMediaVideo)
    }

    override fun onAudioAndSubtitleTracksDetected(
        subtitleTracks: List<TrackFormat>?,
        audioTracks: List<TrackFormat>?
    ) {
        playerListener?.onAudioAndSubtitleTracksDetected(subtitleTracks, audioTracks)
    }

    /**
     * Compares only languages. Picking a different track with the same lang changes nothing, and
     * neither does null after null. A changed language updates the stored track and then reaches
     * both the listener and the trackers.
     */
    override fun onAudioSelected(track: TrackFormat?, actionOrigin: ActionOrigin) {
        if (track?.lang != currentAudioTrack?.lang) {
            currentAudioTrack = track
            playerListener?.onAudioSelected(track)
            sendTrackerEvent(
                FtvPlayerTrackEvent.AccessibilityEvent(
                    AccessibilityAction.AUDIO(track, actionOrigin)
                )
            )
        }
    }

    /**
     * Reaches only the trackers; the listener is not told about auto-play changes.
     */
    override fun onAutoPlayChanged(enabled: Boolean) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.TunnelEvent(
                TunnelAction.AUTO_PLAY_CLICK(enabled)
            )
        )
    }

    /**
     * Buffering start and end are tracker-only events that carry no buffering state of their own.
     */
    override fun onBufferingEnd() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.BufferEvent(
                BufferType.END
            )
        )
    }

    override fun onBufferingStart() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.BufferEvent(
                BufferType.START
            )
        )
    }

    override fun onClickOnCtaLivechatWelcome() {
        sendTrackerEvent(FtvPlayerTrackEvent.LivechatEvent(LivechatAction.CLIC_CTA_WELCOME))
    }

    /**
     * Only SHOW and CLIC have listener hooks. The trackers receive every action, including those
     * the when ignores.
     */
    override fun onComingNextEvent(action: ComingNextAction) {
        when (action) {
            ComingNextAction.SHOW -> playerListener?.onComingNextShow()
            ComingNextAction.CLIC -> playerListener?.onComingNextClick()
            else -> {}
        }
        sendTrackerEvent(FtvPlayerTrackEvent.ComingNextEvent(action))
    }

    override fun onDaiStarted() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.DaiEvent(
                DaiAction.DAI_START
            )
        )
    }

    override fun onDaiStopped(realTimeInMs: Long) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.DaiEvent(
                DaiAction.DAI_STOP(realTimeInMs)
            )
        )
    }

    override fun onDisplayLivechat() {
        sendTrackerEvent(FtvPlayerTrackEvent.LivechatEvent(LivechatAction.ON_SHOW_CHAT))
    }

    override fun onDisplayLivechatTimeline() {
        sendTrackerEvent(FtvPlayerTrackEvent.LivechatEvent(LivechatAction.ON_SHOW_TIMELINE))
    }

    override fun onDisplayLivechatWelcome() {
        sendTrackerEvent(FtvPlayerTrackEvent.LivechatEvent(LivechatAction.ON_SHOW_WELCOME))
    }

    override fun onDisplayModeChanged(
        displayMode: DisplayMode,
        fullScreenCause: FullScreenCause
    ) {
        playerListener?.onDisplayModeChanged(displayMode)
        sendTrackerEvent(
            FtvPlayerTrackEvent.FullScreenEvent(
                displayMode,
                fullScreenCause
            )
        )
    }

    override fun onEcoModeEnabled(enabled: Boolean) {
        sendTrackerEvent(FtvPlayerTrackEvent.EcoModeEvent(EcoModeEventType.ENABLE_DISABLE(enabled)))
    }

    override fun onEcoModeLayoutDisplayed(enable: Boolean) {
        sendTrackerEvent(FtvPlayerTrackEvent.EcoModeEvent(EcoModeEventType.LAYOUT_DISPLAYED(enable)))
    }

    override fun onEcoModeSettingClicked() {
        sendTrackerEvent(FtvPlayerTrackEvent.EcoModeEvent(EcoModeEventType.WIFI_SETTING))
    }

    /**
     * Only a fatal error is kept for the Retry click. The listener is notified only when media is
     * known, while the tracker event is sent in every case.
     */
    override fun onError(exception: FtvPlayerException) {
        if (exception.isFatal) {
            currentException = exception
        }
        currentMedia?.let { playerListener?.onError(exception, it) }
        sendTrackerEvent(
            FtvPlayerTrackEvent.ErrorEvent(
                ErrorAction.ON_ERROR,
                exception
            )
        )
    }

    /**
     * Goes through onMediaInitEvent first, so the listener's first impression and the
     * VideoInitEvent come before any start event. The WITHOUT_ADS start event is sent only when no
     * preroll has started. The pending no-preroll cause is then cleared in either case.
     */
    override fun onFirstImpression(
        startPosition: Int,
        firstEpgFinished: Boolean,
        prerollEnabled: Boolean,
        prerollExpected: Boolean
    ) {
        onMediaInitEvent(MediaInitEventType.FIRST_IMPRESSION(startPosition, firstEpgFinished))
        if (!isPrerollStarted) {
            sendTrackerEvent(
                FtvPlayerTrackEvent.PlayerStartEvent(
                    StartPlayerAction.WITHOUT_ADS(
                        isChatEnabled = isChatEnabled,
                        zapetteTabsCount = zapetteTabsCount,
                        noPrerollCause = noPrerollCause,
                        audioTrack = currentAudioTrack,
                        subtitleTrack = currentSubtitlesTrack,
                        speed = currentSpeed,
                        quality = currentQuality,
                        prerollEnabled = prerollEnabled,
                        prerollExpected = prerollExpected,
                    )
                )
            )
        }
        noPrerollCause = null
    }

    /**
     * Tracker-only event; the broadcast time may be null.
     */
    override fun onFirstProgram(broadcastTime: BroadcastTime?) {
        sendTrackerEvent(FtvPlayerTrackEvent.TimeshiftEvent(TimeshiftAction.FIRST_PROGRAM(broadcastTime)))
    }

    override fun onHighlightDisplayed(highlightLocation: HighlightLocation) {
        sendTrackerEvent(FtvPlayerTrackEvent.HighlightEvent(HighlightAction.DISPLAYED(highlightLocation)))
    }

    override fun onHighlightPinClicked() {
        sendTrackerEvent(FtvPlayerTrackEvent.HighlightEvent(HighlightAction.PIN_CLICK))
    }

    override fun onHighlightTileClicked(highlightLocation: HighlightLocation) {
        sendTrackerEvent(FtvPlayerTrackEvent.HighlightEvent(HighlightAction.TILE_CLICK(highlightLocation)))
    }

    override fun onInteractWithLivechatTimeline() {
        sendTrackerEvent(FtvPlayerTrackEvent.LivechatEvent(LivechatAction.ON_INTERACT_WITH_TIMELINE))
    }

    /**
     * The listener sees every button first. Only the buttons listed here produce a tracker event,
     * and TimeshiftToBeginning and TimeshiftToProgramBeginning both report CLICK_BEGINNING.
     */
    override fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton) {
        playerListener?.onItemClick(ftvPlayerControllerButton)
        when (ftvPlayerControllerButton) {
            FtvPlayerControllerButton.Next -> sendTrackerEvent(
                FtvPlayerTrackEvent.NextEvent()
            )

            FtvPlayerControllerButton.Prev -> sendTrackerEvent(
                FtvPlayerTrackEvent.PreviousEvent()
            )

            // Attaches the last fatal error, which is null if none has occurred since the last
            // reset.
            FtvPlayerControllerButton.Retry -> sendTrackerEvent(
                FtvPlayerTrackEvent.ErrorEvent(
                    action = ErrorAction.CLIC,
                    exception = currentException
                )
            )

            FtvPlayerControllerButton.Reload -> sendTrackerEvent(
                FtvPlayerTrackEvent.ReloadEvent(
                    ReloadType.CLIC
                )
            )

            FtvPlayerControllerButton.AccessibilitySettings -> sendTrackerEvent(
                FtvPlayerTrackEvent.AccessibilityEvent(
                    AccessibilityAction.SETTINGS
                )
            )

            FtvPlayerControllerButton.Settings -> sendTrackerEvent(
                FtvPlayerTrackEvent.SettingsEvent(
                    action = SettingsAction.SHOW
                )
            )

            FtvPlayerControllerButton.TimeshiftToBeginning -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(
                    TimeshiftAction.CLICK_BEGINNING
                )
            )

            FtvPlayerControllerButton.TimeshiftToProgramBeginning -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(
                    TimeshiftAction.CLICK_BEGINNING
                )
            )

            FtvPlayerControllerButton.TimeshiftToLive -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(
                    TimeshiftAction.CLICK_LIVE
                )
            )

            FtvPlayerControllerButton.BackArrow -> sendTrackerEvent(
                FtvPlayerTrackEvent.MediaEvent(
                    MediaEventType.BACK_ARROW_PRESSED
                )
            )

            else -> {}
        }
    }

    /**
     * Stores the values only. They show up later in AFTER_ADS and WITHOUT_ADS start events and are
     * not sent on their own.
     */
    override fun onLiveOptionsUpdated(
        zapetteTabsCount: Int,
        isChatEnabled: Boolean
    ) {
        this.zapetteTabsCount = zapetteTabsCount
        this.isChatEnabled = isChatEnabled
    }

    /**
     * The listener call needs known media, but the COMPLETED tracker event is sent even without
     * it.
     */
    override fun onMediaCompleted() {
        currentMedia?.let { playerListener?.onMediaCompleted(it) }
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.COMPLETED))
    }

    /**
     * Maps each scheduler or init step to its listener hook, then sends a VideoInitEvent for every
     * type, including those that have no hook. This covers both the named values and the
     * FIRST_IMPRESSION variant.
     */
    override fun onMediaInitEvent(eventType: MediaInitEventType) {
        when (eventType) {
            MediaInitEventType.BROADCAST_TIME_START -> {
                playerListener?.onSchedulerBroadcastTime()
            }

            MediaInitEventType.DAI_RETRIEVER_START -> {
                playerListener?.onSchedulerDaiRetriever()
            }

            MediaInitEventType.K7_START -> {
                playerListener?.onSchedulerK7()
            }

            MediaInitEventType.GEOLOC_START -> {
                playerListener?.onSchedulerGeoloc()
            }

            MediaInitEventType.PATH_VALIDER_START -> {
                playerListener?.onSchedulerPathValider()
            }

            MediaInitEventType.TOKENIZER_END -> {
                playerListener?.onSchedulerTokenizerEnd()
            }

            MediaInitEventType.TOKENIZER_START -> {
                playerListener?.onSchedulerTokenizerStart()
            }

            MediaInitEventType.MEDIA_SET -> {
                // The !! assertion throws if currentMedia is null. onNewMediaSet assigns the media
                // right before sending MEDIA_SET, which meets this precondition.
                playerListener?.onNewMediaSet(currentMedia!!)
            }

            MediaInitEventType.MEDIA_START -> {
                playerListener?.onMediaStart()
            }

            is MediaInitEventType.FIRST_IMPRESSION -> {
                // Reported to the listener only for video media. withPreroll reflects
                // isPrerollStarted at the moment this event is handled.
                currentMediaVideo?.let {
                    playerListener?.onFirstImpression(
                        video = it,
                        startPosition = eventType.startPosition,
                        audioTrack = currentAudioTrack,
                        subtitlesTrack = currentSubtitlesTrack,
                        withPreroll = isPrerollStarted,
                    )
                }
            }

            else -> {}
        }
        sendTrackerEvent(FtvPlayerTrackEvent.VideoInitEvent(eventType))
    }

    /**
     * The listener gets position 0 when no position update has arrived yet. The tracker event
     * carries the stored position, which may be null.
     */
    override fun onMediaPaused(pauseCause: PauseCause) {
        currentMedia?.let {
            playerListener?.onMediaPaused(
                media = it,
                position = currentPosition ?: 0,
                pauseCause = pauseCause
            )
        }
        sendTrackerEvent(
            FtvPlayerTrackEvent.MediaEvent(
                MediaEventType.PAUSED(pauseCause)
            )
        )
    }

    override fun onMediaResumed() {
        currentMedia?.let { playerListener?.onMediaResumed(it, currentPosition ?: 0) }
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.RESUMED))
    }

    override fun onMediaSessionUpdated(info: String) {
        playerListener?.onMediaSessionUpdated(info)
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.SESSION_UPDATED(info)))
    }

    /**
     * Notifies the listener and the trackers, then gives npaw the ExoPlayer instance before
     * telling it to start its adapter.
     */
    override fun onMediaStarted(
        exoPlayer: ExoPlayer,
        bandwidthMeter: BandwidthMeter
    ) {
        playerListener?.onMediaStarted()
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.STARTED))
        npaw?.setExoPlayer(exoPlayer)
        npaw?.fireStartAdapter()
    }

    override fun onMediaStopped(cause: StopCause) {
        currentMedia?.let { playerListener?.onMediaStopped(it, currentPosition ?: 0, cause) }
        sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.STOPPED))
    }

    /**
     * Tracker-only notice that midroll capping was reached; no state changes.
     */
    override fun onMidrollCapping() {
        sendTrackerEvent(FtvPlayerTrackEvent.MidrollEvent(MidrollAction.ON_CAPPING))
    }

    /**
     * The listener receives only the cause. The trackers also receive the break position and
     * order, either of which may be null.
     */
    override fun onMidrollNotPlayed(
        noMidrollCause: NoMidrollCause,
        breakPosition: Int?,
        breakOrder: Int?
    ) {
        playerListener?.onMidrollNotPlayed(noMidrollCause)
        sendTrackerEvent(
            FtvPlayerTrackEvent.MidrollEvent(
                MidrollAction.START_WITHOUT_ADS(
                    noMidrollCause = noMidrollCause,
                    breakPosition = breakPosition,
                    breakOrder = breakOrder
                )
            )
        )
    }

    /**
     * Of the four counters, only midrollReturned is kept, and it is stamped on later tracker
     * events. All four are passed to the listener.
     */
    override fun onMidrollUpdates(
        watchTimeValue: Int,
        midrollToRequest: Int,
        midrollReturned: Int,
        midrollCapping: Int
    ) {
        this.midrollReturned = midrollReturned
        playerListener?.onMidrollUpdates(
            watchTimeValue,
            midrollToRequest,
            midrollReturned,
            midrollCapping
        )
    }

    /**
     * reset clears currentMedia along with everything else, so it must run before the assignment.
     * In the reverse order, MEDIA_SET would find null media and the assertion in onMediaInitEvent
     * would throw.
     */
    override fun onNewMediaSet(media: FtvMedia) {
        reset()
        this.currentMedia = media
        onMediaInitEvent(MediaInitEventType.MEDIA_SET)
    }

    /**
     * A null next video is dropped silently. Nothing is tracked.
     */
    override fun onNextVideoSet(nextVideo: FtvMedia.FtvVideo?) {
        nextVideo?.let { playerListener?.onNextVideoSet(it) }
    }

    override fun onPauserollFinished() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.PauserollEvent(
                PauserollAction.START_AFTER_ADS
            )
        )
    }

    /**
     * The trackers receive both the cause and the number of pauserolls received.
     */
    override fun onPauserollNotPlayed(
        noPauserollCause: NoPauserollCause,
        receivedPauserollCount: Int
    ) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.PauserollEvent(
                PauserollAction.START_WITHOUT_ADS(
                    noPauserollCause = noPauserollCause,
                    receivedPauserollCount = receivedPauserollCount
                )
            )
        )
    }

    /**
     * Sends two events in order. The first is a freewheel SEND_EVENT carrying the given URL, which
     * freewheelTracker receives alongside the other trackers. The second is the START_BEFORE_ADS
     * pauseroll event.
     */
    override fun onPauserollStarted(urlEvent: String) {
        sendTrackerEvent(FtvPlayerTrackEvent.FreewheelEvent(FreewheelAction.SEND_EVENT(urlEvent)))
        sendTrackerEvent(
            FtvPlayerTrackEvent.PauserollEvent(
                PauserollAction.START_BEFORE_ADS
            )
        )
    }

    /**
     * PiP events carry only the given real time or start origin; nothing is stored here.
     */
    override fun onPiPCloseApp(realTimeInMs: Long) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.PiPEvent(PiPAction.CLOSE_APP(realTimeInMs))
        )
    }

    /**
     * Only npaw is told that the PiP feature is enabled; no tracker event is built.
     */
    override fun onPiPFeatureEnabled() {
        npaw?.onPiPFeatureEnabled()
    }

    override fun onPiPStarted(origin: PiPStartOrigin) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.PiPEvent(PiPAction.START(origin))
        )
    }

    override fun onPiPStopped(realTimeInMs: Long) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.PiPEvent(PiPAction.STOP(realTimeInMs))
        )
    }

    /**
     * The flag tells whether Play Again came from the recommendation layout; the event goes to the
     * trackers only.
     */
    override fun onPlayAgainClick(fromRecommendationLayout: Boolean) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.RecommendationEvent(
                RecommendationAction.PLAY_AGAIN(fromRecommendationLayout)
            )
        )
    }

    /**
     * Stores the position and broadcast time before anything else, so both the listener call and
     * the POSITION_UPDATED event carry the new values. The listener hears every update, but the
     * trackers hear only those made while playing.
     */
    override fun onPositionUpdated(position: Int, broadcastTime: Int?, playing: Boolean) {
        currentPosition = position
        this.broadcastTime = broadcastTime
        currentMedia?.let { playerListener?.onPositionUpdated(position, it) }
        if (playing) {
            sendTrackerEvent(FtvPlayerTrackEvent.MediaEvent(MediaEventType.POSITION_UPDATED))
        }
    }

    /**
     * Preroll request and start are reported to the listener and then to the trackers, but they do
     * not set isPrerollStarted.
     */
    override fun onPrerollRequested() {
        playerListener?.onPrerollRequested()
        sendTrackerEvent(
            FtvPlayerTrackEvent.AdsPlayerEvent(AdsPlayerEventType.PREROLL_REQUEST)
        )
    }

    override fun onPrerollStarted() {
        playerListener?.onPrerollStart()
        sendTrackerEvent(FtvPlayerTrackEvent.AdsPlayerEvent(AdsPlayerEventType.PREROLL_START))
    }

    /**
     * A null previous video is dropped silently.
     */
    override fun onPreviousVideoSet(previousVideo: FtvMedia.FtvVideo?) {
        previousVideo?.let { playerListener?.onPreviousVideoSet(it) }
    }

    /**
     * With no quality chosen yet, the default quality's label is reported as the current value.
     */
    override fun onQualityOpen() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.SettingsEvent(
                action = SettingsAction.SHOW_QUALITY,
                currentValue = getQualityLabel(currentQuality ?: QualityUtils.getDefaultQuality())
            )
        )
    }

    /**
     * The currentQuality parameter shadows the field, so the reported current value comes from the
     * caller rather than from stored state. A null selection does nothing. Otherwise the field
     * becomes the selection, and both labels go through getQualityLabel, which appends the video
     * height for AUTOMATIC.
     */
    override fun onQualitySelected(
        currentQuality: QualityUtils.Quality?,
        selectedQuality: QualityUtils.Quality?
    ) {
        selectedQuality?.let {
            this.currentQuality = it
            sendTrackerEvent(
                FtvPlayerTrackEvent.SettingsEvent(
                    action = SettingsAction.CLIC_QUALITY,
                    currentValue = getQualityLabel(currentQuality ?: QualityUtils.getDefaultQuality()),
                    selectedValue = getQualityLabel(it)
                )
            )
        }
    }

    /**
     * A null origin is reported as an empty string.
     */
    override fun onRecommendationClick(origin: String?) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.RecommendationEvent(
                RecommendationAction.CLICKED(origin ?: "")
            )
        )
    }

    override fun onRecommendationClose(afterCuePoint: Boolean) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.RecommendationEvent(
                RecommendationAction.CREDITS(afterCuePoint)
            )
        )
    }

    /**
     * Reports how many recommendations there are and one origin per item, with null or empty
     * origins reported as "unknown". For example, origins "a", null and "" give number 3 and
     * origins a, unknown, unknown.
     */
    override fun onRecommendationDisplayed(recommendations: List<Recommendation>) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.RecommendationEvent(
                RecommendationAction.DISPLAYED(
                    number = recommendations?.size ?: 0,
                    origin = recommendations?.map { it.origin.orEmpty().ifEmpty { "unknown" } } ?: emptyList()
                )
            )
        )
    }

    /**
     * A null list reports number 0 and no origins. Each item's origin follows the same "unknown"
     * rule as the displayed case.
     */
    override fun onRecommendationNotDisplayed(
        cause: NoRecommendationCause,
        recommendations: List<Recommendation>?
    ) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.RecommendationEvent(
                RecommendationAction.NOT_DISPLAYED(
                    cause = cause,
                    number = recommendations?.size ?: 0,
                    origin = recommendations?.map { it.origin.orEmpty().ifEmpty { "unknown" } } ?: emptyList()
                )
            )
        )
    }

    /**
     * Bypasses sendTrackerEvent, so only npaw and pianoTracker hear about the resume. pianoTracker
     * gets the current video, position, broadcast time and midroll count explicitly.
     */
    override fun onResume() {
        npaw?.onPlayerResumed()
        pianoTracker?.onPlayerResumed(
            currentMediaVideo,
            currentPosition,
            broadcastTime,
            midrollReturned
        )
    }

    /**
     * Only sets the started flags and sends nothing. A later onAdsMediaStop reports the end only
     * if adsType still holds the same type, because this method does not set adsType.
     */
    override fun onResumeAds(adsType: AdsType) {
        when (adsType) {
            AdsType.PREROLL -> isPrerollStarted = true
            AdsType.MIDROLL -> isMidrollStarted = true
            else -> {}
        }
    }

    /**
     * Retrying live carries no exception, unlike the Retry button, which attaches the last fatal
     * error.
     */
    override fun onRetryLive() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ErrorEvent(
                action = ErrorAction.RETRY_LIVE,
                exception = null
            )
        )
    }

    /**
     * Replaces the current media without calling reset, so position, tracks and ad flags carry
     * over. It also hands the media to npaw.
     */
    override fun onSchedulerDone(media: FtvMedia) {
        currentMedia = media
        npaw?.setMedia(media)
    }

    /**
     * Chooses an event per seek mode. Only TIMESHIFT computes a percentage, from the stored
     * media's duration. Whether the listener or the trackers hear first differs by mode: for
     * ON_END_SEEK the trackers go first, and for the click and gesture modes the listener goes
     * first. Modes not listed are ignored.
     */
    override fun onSeekEvent(
        position: Int,
        mode: UiManager.SeekMode,
        highlight: Highlight?
    ) {
        when (mode) {
            UiManager.SeekMode.TIMESHIFT_TO_LIVE -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(
                    TimeshiftAction.SEEK_LIVE
                )
            )
            UiManager.SeekMode.TIMESHIFT -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(
                    TimeshiftAction.SEEK(
                        seekPercent = getSeekPercent(position),
                        seekPosition = position,
                        highlight = highlight
                    )
                )
            )
            UiManager.SeekMode.TIMESHIFT_TO_PROGRAM_START -> sendTrackerEvent(
                FtvPlayerTrackEvent.TimeshiftEvent(
                    TimeshiftAction.SEEK_PROGRAM_START(position)
                )
            )
            // Start and end of a seek each carry the position reported for that moment.
            UiManager.SeekMode.ON_START_SEEK -> sendTrackerEvent(
                FtvPlayerTrackEvent.SeekEvent(
                    SeekAction.ON_START_SEEK,
                    position
                )
            )
            UiManager.SeekMode.ON_END_SEEK -> {
                sendTrackerEvent(
                    FtvPlayerTrackEvent.SeekEvent(
                        SeekAction.ON_END_SEEK,
                        position
                    )
                )
                playerListener?.onEndSeek()
            }
            UiManager.SeekMode.BACKWARD_FROM_CLICK -> {
                playerListener?.onClickBackward()
                sendTrackerEvent(
                    FtvPlayerTrackEvent.SeekEvent(
                        SeekAction.CLICK_BACKWARD,
                        position
                    )
                )
            }
            UiManager.SeekMode.FORWARD_FROM_CLICK -> {
                playerListener?.onClickForward()
                sendTrackerEvent(
                    FtvPlayerTrackEvent.SeekEvent(
                        SeekAction.CLICK_FORWARD,
                        position
                    )
                )
            }
            // Gesture seeks use the same listener methods as click seeks, called with fromGesture
            // = true, but they report their own SeekAction values.
            UiManager.SeekMode.BACKWARD_FROM_GESTURE -> {
                playerListener?.onClickBackward(fromGesture = true)
                sendTrackerEvent(
                    FtvPlayerTrackEvent.SeekEvent(
                        SeekAction.CLICK_BACKWARD_FROM_GESTURE,
                        position
                    )
                )
            }
            UiManager.SeekMode.FORWARD_FROM_GESTURE -> {
                playerListener?.onClickForward(fromGesture = true)
                sendTrackerEvent(
                    FtvPlayerTrackEvent.SeekEvent(
                        SeekAction.CLICK_FORWARD_FROM_GESTURE,
                        position
                    )
                )
            }
            // Skip intro and skip recap report only a click; their position argument is not sent.
            UiManager.SeekMode.SKIP_INTRO -> {
                sendTrackerEvent(FtvPlayerTrackEvent.SkipIntroEvent(SkipIntroAction.CLICK))
            }
            UiManager.SeekMode.SKIP_RECAP -> {
                sendTrackerEvent(FtvPlayerTrackEvent.SkipRecapEvent(SkipRecapAction.CLICK))
            }
            else -> {}
        }
    }

    override fun onSendLivechatMessage() {
        sendTrackerEvent(FtvPlayerTrackEvent.LivechatEvent(LivechatAction.ON_SEND_MESSAGE))
    }

    /**
     * The numbers of audio and subtitle tracks passed in are reported unchanged.
     */
    override fun onShowAccessibilityScreen(audioTrackNb: Int, subtitleTrackNb: Int) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.AccessibilityEvent(
                AccessibilityAction.SHOW(audioTrackNb, subtitleTrackNb)
            )
        )
    }

    /**
     * The exception shown with the retry button is reported but not stored, unlike fatal errors in
     * onError.
     */
    override fun onShowRetryButton(exception: FtvPlayerException) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ErrorEvent(
                action = ErrorAction.ON_SHOW_RETRY,
                exception = exception
            )
        )
    }

    override fun onSkipIntroShown() {
        sendTrackerEvent(FtvPlayerTrackEvent.SkipIntroEvent(SkipIntroAction.SHOW))
    }

    override fun onSkipRecapShown() {
        sendTrackerEvent(FtvPlayerTrackEvent.SkipRecapEvent(SkipRecapAction.SHOW))
    }

    /**
     * A null speed is reported as "1.0", which is Kotlin's text form of 1f.
     */
    override fun onSpeedOpen() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.SettingsEvent(
                action = SettingsAction.SHOW_SPEED,
                currentValue = (currentSpeed ?: 1f).toString()
            )
        )
    }

    /**
     * The event is built before the field changes, so it reports the old speed as the current
     * value. Going from unset to 1.5 gives current "1.0" and selected "1.5". Selecting the same
     * speed again still sends an event.
     */
    override fun onSpeedSelected(speed: Float) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.SettingsEvent(
                action = SettingsAction.CLIC_SPEED,
                currentValue = (currentSpeed ?: 1f).toString(),
                selectedValue = speed.toString()
            )
        )
        currentSpeed = speed
    }

    /**
     * Mirrors onAudioSelected. Only a change of lang updates the stored subtitle track, notifies
     * the listener and sends an event; null after null does nothing.
     */
    override fun onSubtitleSelected(track: TrackFormat?, actionOrigin: ActionOrigin) {
        if (track?.lang != currentSubtitlesTrack?.lang) {
            currentSubtitlesTrack = track
            playerListener?.onSubtitleSelected(track)
            sendTrackerEvent(
                FtvPlayerTrackEvent.AccessibilityEvent(
                    AccessibilityAction.SUBTITLE(track, actionOrigin)
                )
            )
        }
    }

    /**
     * Acts only when the state or the broadcast time differs from the stored pair. A change is
     * reported only if the stored pair was not entirely null, so the first values after a reset
     * are stored silently. The listener hears only a non-null new state. Moving to null and null
     * is reported, which also makes the next change silent.
     */
    override fun onTimeshiftCheck(timeshiftState: TimeshiftState?, broadcastTime: BroadcastTime?) {
        if (currentTimeshiftState != timeshiftState || broadcastTime != currentBroadcastTime) {
            if (currentTimeshiftState != null || currentBroadcastTime != null) {
                timeshiftState?.let { playerListener?.onTimeshiftStateChanged(it) }
                sendTrackerEvent(FtvPlayerTrackEvent.TimeshiftEvent(
                    TimeshiftAction.STATE_CHANGE(
                        state = timeshiftState,
                        broadcastTime = broadcastTime
                    )
                ))
            }
            // The pair is updated after reporting in every changed case, so the next comparison
            // uses the values just seen.
            currentTimeshiftState = timeshiftState
            currentBroadcastTime = broadcastTime
        }
    }

    /**
     * Control visibility goes to the listener only.
     */
    override fun onToggleControls(visible: Boolean) {
        playerListener?.onToggleControls(visible)
    }

    /**
     * An almost-expired token is tracked as the reload prompt being shown (ReloadType.SHOW). The
     * Reload button later reports CLIC.
     */
    override fun onTokenAlmostExpired() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ReloadEvent(
                ReloadType.SHOW
            )
        )
    }

    override fun onTunnelViewEnabled() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.TunnelEvent(
                TunnelAction.ENABLED
            )
        )
    }

    override fun onTunnelViewExpanded() {
        sendTrackerEvent(
            FtvPlayerTrackEvent.TunnelEvent(
                TunnelAction.EXPANDED
            )
        )
    }

    override fun onTunnelViewScroll() {
        sendTrackerEvent(FtvPlayerTrackEvent.TunnelEvent(TunnelAction.SCROLL))
    }

    /**
     * The listener receives the clicked position, but the tunnel CLICK event does not include it.
     */
    override fun onTunnelViewVideoClick(position: Int) {
        playerListener?.onTunnelViewVideoClick(position)
        sendTrackerEvent(
            FtvPlayerTrackEvent.TunnelEvent(
                TunnelAction.CLICK
            )
        )
    }

    /**
     * A zoom-in is reported only when not already zoomed, and onUserZoomOut only when zoomed. This
     * way, repeated gestures do not produce duplicate events.
     */
    override fun onUserZoomIn(currentlyZoomed: Boolean) {
        if (!currentlyZoomed) {
            sendTrackerEvent(
                FtvPlayerTrackEvent.ZoomEvent(ZoomAction.ZOOM_IN)
            )
        }
    }

    override fun onUserZoomOut(currentlyZoomed: Boolean) {
        if (currentlyZoomed) {
            sendTrackerEvent(
                FtvPlayerTrackEvent.ZoomEvent(ZoomAction.ZOOM_OUT)
            )
        }
    }

    /**
     * Only stored. getQualityLabel reads it to add the actual height's quality to an automatic
     * label.
     */
    override fun onVideoHeightChanged(height: Int) {
        currentHeight = height
    }

    /**
     * Forwarded to the listener only; nothing is tracked.
     */
    override fun onViewingTimeReached(viewingTime: Int) {
        playerListener?.onViewingTimeReached(viewingTime)
    }

    override fun onZappingLayoutScroll(tab: String, isFirstTab: Boolean) {
        sendTrackerEvent(
            FtvPlayerTrackEvent.ZappingEvent(
                ZappingAction.SCROLL_METADATA(tab, isFirstTab)
            )
        )
    }

    /**
     * When fromMenu is true, the event is CLIC_SHOW_METADATA with the tab only. Otherwise it is
     * TAB_SHOW_METADATA, which also carries whether this is the first tab.
     */
    override fun onZappingMetadataDisplayed(
        tab: String,
        fromMenu: Boolean,
        isFirstTab: Boolean
    ) {
        playerListener?.onZappingMetadataDisplayed()
        sendTrackerEvent(
            FtvPlayerTrackEvent.ZappingEvent(
                action = if (fromMenu) ZappingAction.CLIC_SHOW_METADATA(tab) else ZappingAction.TAB_SHOW_METADATA(tab, isFirstTab)
            )
        )
    }

    /**
     * Notifies the listener twice, with the chosen video and then as a metadata click. The
     * trackers then receive the tab, an optional cause and the program transition; the video
     * itself is not tracked.
     */
    override fun onZappingVideoSet(
        tab: String,
        video: FtvMedia.FtvVideo,
        programTransition: String,
        cause: String?
    ) {
        playerListener?.onZappingVideoSet(video)
        playerListener?.onZappingClickMetadata()
        sendTrackerEvent(
            FtvPlayerTrackEvent.ZappingEvent(
                action = ZappingAction.CLIC_METADATA(tab, cause),
                programTransition = programTransition
            )
        )
    }

    /**
     * maxwellTracker, npaw, nielsenManager and pianoTracker have release called before being
     * dropped, while the crash logger and freewheelTracker are only dropped. Callbacks made
     * afterwards still update state but reach no tracker or listener until the fields are assigned
     * again.
     */
    override fun release() {
        maxwellTracker?.release()
        maxwellTracker = null
        npaw?.release()
        npaw = null
        nielsenManager?.release()
        nielsenManager = null
        pianoTracker?.release()
        pianoTracker = null
        playerListener = null
        crashLogger = null
        freewheelTracker = null
    }

    /**
     * Clears per-media state before new media is stored. The listener, speed, quality, live
     * options, broadcast time, crash logger, maxwellTracker, freewheelTracker and npaw survive it.
     * npaw is stopped and its media cleared. pianoTracker and nielsenManager are released and set
     * to null, so they get no events until initTrackers runs again.
     */
    fun reset() {
        adsType = null
        currentPosition = null
        currentHeight = 0
        currentException = null
        currentMedia = null
        currentSubtitlesTrack = null
        currentAudioTrack = null
        currentTimeshiftState = null
        currentBroadcastTime = null
        isPrerollStarted = false
        isMidrollStarted = false
        noPrerollCause = null
        // The adapter is stopped before npaw's media is set to null, so the stop still refers to
        // the previous media.
        npaw?.fireStopAdapter()
        npaw?.setMedia(null)
        pianoTracker?.release()
        pianoTracker = null
        nielsenManager?.release()
        nielsenManager = null
        midrollReturned = null
    }

    override fun setListener(listener: FtvPlayerListener?) {
        playerListener = listener
    }

    /**
     * Stored for the next onFirstImpression. reset clears it, so onNewMediaSet discards a cause
     * set before it.
     */
    override fun setNoPrerollCause(cause: NoPrerollCause?) {
        this.noPrerollCause = cause
    }

    /**
     * A null listener keeps any existing crash logger. Each non-null listener creates a new
     * CrashLoggerTracker that replaces the previous one.
     */
    override fun setOnCrashLoggerListener(crashLoggerListener: CrashLoggerTracker.Listener?) {
        crashLoggerListener?.let {
            crashLogger = CrashLoggerTracker(it)
        }
    }

    /**
     * Overwrites all four values, including with null, and sends nothing. Unlike the selection
     * callbacks, it does not compare languages.
     */
    override fun setVideoSettings(
        audioTrack: TrackFormat?,
        subtitlesTrack: TrackFormat?,
        videoQuality: QualityUtils.Quality?,
        speed: Float?
    ) {
        this.currentSubtitlesTrack = subtitlesTrack
        this.currentAudioTrack = audioTrack
        this.currentSpeed = speed
        this.currentQuality = videoQuality
    }

    /**
     * Get the quality label. If quality is AUTOMATIC, the label of the current height quality is appended.
     */
    private fun getQualityLabel(quality: QualityUtils.Quality?): String {
        // For AUTOMATIC, the automatic title is used as returned, and only the height-derived part
        // is passed through AnalyticsUtil.slugify. The two parts are joined with "-". With
        // currentHeight 0, the result is just the automatic title.
        return if (quality == QualityUtils.Quality.AUTOMATIC) {
            val autoLabel = quality.getTitle(context)
            if (currentHeight > 0) {
                "$autoLabel-${AnalyticsUtil.slugify(QualityUtils.getQuality(currentHeight).getTitle(context))}"
            } else {
                autoLabel
            }
        } else {
            // Other qualities give their slugified title, and a null quality gives an empty
            // string.
            quality?.let { AnalyticsUtil.slugify(it.getTitle(context)) } ?: ""
        }
    }

    // Position as a percentage of the media duration.
    private fun getSeekPercent(position: Int) =
        (position * 100) / (currentMedia?.internalMedia?.duration ?: 1)
}
