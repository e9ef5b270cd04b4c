/*
 * Turns player tracking events into eStat streaming-measurement calls. invoke sorts each event for
 * an FtvVideo by kind, and the handlers update shared flags (playing, seeking, retryLive,
 * timeshiftState, currentProgram) before sending PLAY, PAUSE or STOP through the current
 * StreamingTagger. The tagger is built only once a video is known; for EPG-capable videos it also
 * waits until the first EPG load has finished. It is rebuilt as a new session when the timeshift
 * state or program changes. When the player is paused because it is not visible, a coroutine on
 * mainDispatcher sends STOP after five minutes unless playback resumes first.
 */
package fr.telrobex.player.tracking.estat

import android.content.Context

import androidx.annotation.VisibleForTesting

import fr.telrobex.player.config.FtvDiffusionMode
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.tracking.tracker.AdsPlayerEventType
import fr.telrobex.player.tracking.tracker.ErrorAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.MediaEventType
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.tracking.tracker.SeekAction
import fr.telrobex.player.tracking.tracker.TimeshiftAction
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.Estat
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.ConsentType
import unnamed.EStatEvent
import unnamed.EventTagger
import unnamed.StreamingTagger
import unnamed.TaggerBuilder
import unnamed.TaggerBuilderFactory

/**
 * 5 * 60 * 1000 = 300000 ms. This is the delay of the background STOP job and also the
 * elapsed-time threshold checked on resume.
 */
private const val TIME_BEFORE_EVENT_STOP_MS = 5 * 60 * 1000L // 5min before send a Stop Estat

/**
 * Values sent as the tagger's advertising state and used as level 11 in buildMultiLevelList.
 */
private const val AD_REQUESTED = "ad_requested"
private const val AD_NOT_REQUESTED = "ad_not_requested"
/**
 * Player-state strings set on the tagger for EPG videos, chosen by whether timeshiftState is LIVE.
 */
private const val PLAYING_LIVE = "LIVE"
private const val PLAYING_TIMESHIFTING = "TIMESHIFTING"

/**
 * Estat manager that notifies the Estat tool of the player events
 *
 */
internal class EStatManager(
    private val context: Context,
    override val coroutineContext: CoroutineContext,
    private val mainDispatcher: CoroutineDispatcher,
    private val attributes: FtvPlayerAttrs,
    private val ftvConsentState: ConsentState,
    private val listener: Listener
) : (FtvPlayerTrackEvent) -> Unit, CoroutineScope,
    TaggerBuilderInitializer {

    // region private fields
    private var video: FtvMedia.FtvVideo? = null
    /**
     * Set true on start and resume and false on pause. Seek handling only sends PLAY while it is
     * true.
     */
    private var playing: Boolean = false
    /**
     * Set by onStartSeek and cleared when a seek ends. On TV devices, while it is true, user
     * pauses and resumes are ignored so the seek logic decides PLAY or PAUSE.
     */
    private var seeking: Boolean = false
    /**
     * Records a preroll request made before any tagger exists. buildMultiLevelList reads it into
     * level 11 once and then clears it.
     */
    private var adRequested: Boolean = false
    /**
     * Passed to the builder and the tagger as their casting state.
     */
    private var casting: Boolean = false
    private var streamingTagger: StreamingTagger? = null
    /**
     * Claimed with compareAndSet(false, true) so that EPG-triggered initialisation runs once per
     * session. notifyStopped sets it back to false.
     */
    private var taggerInitiated = AtomicBoolean(false)
    /**
     * While a live retry is in progress, start events are ignored so the existing session is kept.
     * Any ON_ERROR and notifyStop clear it.
     */
    private var retryLive: Boolean = false
    /**
     * Time of a not-visible pause. handleActivityPauseTimestamp uses it on resume to send STOP if
     * the delay passed without the job firing.
     */
    private var activityPausedTimestamp: Long? = null
    private var backgroundJob: Job? = null
    private var currentProgram: BroadcastTime? = null
    /**
     * initEStatTag builds taggers through this, and by default it is this manager's own
     * initBuilder.
     */
    private var builderInitializer: TaggerBuilderInitializer = this
    /**
     * -1 means unset. A click seek sets it briefly so the position getter reports the click target
     * while PLAY is sent.
     */
    private var fastBackwardForwardEndPosition = -1
    /**
     * Starts as LIVE and is replaced only by a non-null state in a STATE_CHANGE action.
     */
    private var timeshiftState = TimeshiftState.LIVE
    // endregion

    // region methods
    private val position: Int
        get() = if (fastBackwardForwardEndPosition > -1) fastBackwardForwardEndPosition else listener.getCurrentPosition()

    /**
     * Events whose media is not an FtvVideo are dropped before dispatch.
     */
    override fun invoke(event: FtvPlayerTrackEvent) {
        val ftvVideo = event.media as? FtvMedia.FtvVideo ?: return

        when (event) {
            is FtvPlayerTrackEvent.VideoInitEvent -> {
                when (val initEventType = event.eventType) {
                    is MediaInitEventType.FIRST_IMPRESSION -> {
                        // firstEpgFinished decides whether the tagger can be built now or must
                        // wait for BROADCAST_TIME_START.
                        onVideoStarted(ftvVideo, initEventType.firstEpgFinished)
                    }
                    is MediaInitEventType.BROADCAST_TIME_START -> {
                        onFirstEpgSuccess()
                    }
                    else -> {
                        // useless for this event, do nothing
                    }
                }
            }
            is FtvPlayerTrackEvent.MediaEvent -> onMediaEvent(event.action, ftvVideo)
            is FtvPlayerTrackEvent.ErrorEvent -> {
                onErrorEvent(event)
            }
            is FtvPlayerTrackEvent.SeekEvent -> onSeekEvent(event)
            is FtvPlayerTrackEvent.TimeshiftEvent -> onTimeShiftEvent(event)
            is FtvPlayerTrackEvent.AdsPlayerEvent -> if (event.eventType == AdsPlayerEventType.PREROLL_REQUEST) {
                onPrerollRequested()
            }
            else -> {
                // useless for this event binder, do nothing
            }
        }
    }

    private fun onSeekEvent(event: FtvPlayerTrackEvent.SeekEvent) {
        val action = event.action
        when (action) {
            SeekAction.ON_START_SEEK -> onStartSeek()
            SeekAction.ON_END_SEEK -> onEndTimeshiftSeek(event.seekPosition)
            SeekAction.CLICK_BACKWARD,
            SeekAction.CLICK_FORWARD,
            SeekAction.CLICK_BACKWARD_FROM_GESTURE,
            SeekAction.CLICK_FORWARD_FROM_GESTURE -> {
                // A click seek is instant: PAUSE if playing, then PLAY at the target, then -1 is
                // restored so position falls back to the listener. For example, a forward click to
                // 120000 makes position read 120000 during notifyPlaying.
                onStartSeek()
                seeking = false
                fastBackwardForwardEndPosition = event.seekPosition
                if (playing) notifyPlaying()
                fastBackwardForwardEndPosition = -1
            }
            else -> {}
        }
    }

    private fun onTimeShiftEvent(event: FtvPlayerTrackEvent.TimeshiftEvent) {
        when (val action = event.action) {
            is TimeshiftAction.SEEK -> onEndTimeshiftSeek(action.seekPosition)
            is TimeshiftAction.SEEK_PROGRAM_START -> onEndTimeshiftSeek(false, action.seekPosition)
            is TimeshiftAction.FIRST_PROGRAM -> {
                action.broadcastTime?.let {
                    currentProgram = it
                }
            }
            is TimeshiftAction.STATE_CHANGE -> {
                // The previous state is captured before it is overwritten, so program-to-program
                // transitions can be told apart below.
                val currentState = timeshiftState
                action.broadcastTime?.let {
                    currentProgram = it
                }
                action.state?.let {
                    timeshiftState = it
                }

                // A null state opens a new session like LIVE does, but leaves timeshiftState
                // unchanged.
                when (action.state) {
                    null,
                    TimeshiftState.LIVE -> {
                        // Notify new session when we reach LIVE
                        notifyNewSession()
                    }
                    TimeshiftState.CURRENT_PROGRAM,
                    TimeshiftState.BEFORE_PROGRAM -> {
                        // A new session starts if a broadcast time came with the event, or if the
                        // manager is entering a program state from another state. For example,
                        // CURRENT_PROGRAM to BEFORE_PROGRAM with no broadcast time does not start
                        // one.
                        if (action.broadcastTime != null ||
                            (currentState != TimeshiftState.BEFORE_PROGRAM &&
                                    currentState != TimeshiftState.CURRENT_PROGRAM)
                        ) {
                            // Notify new session when we change program
                            notifyNewSession()
                        }
                    }
                    else -> {}
                }
            }
            is TimeshiftAction.CLICK_BEGINNING -> {
                // Offset from the current program's start, based on the safe maximum of the
                // duration and the segment time delay.
                var timeSinceProgram = TimeUtil.calculateTimeBeforeProgram(
                    currentProgram,
                    TimeshiftUtil.getSafeMax(video?.internalMedia?.duration ?: 0),
                    video?.internalMedia?.segmentList?.timeDelay
                )
                // If no offset can be computed, or it is negative, it falls back to
                // TimeshiftUtil's safe progress.
                if (timeSinceProgram == null || timeSinceProgram < 0) {
                    timeSinceProgram = TimeshiftUtil.getSafeProgress(true, 0)
                }
                onStartSeek()

                // From LIVE, the jump is treated as the end of a non-live seek. For a
                // timeshiftable video with broadcast times, checkTimeshiftStateChanged(false) is
                // true, so no PLAY is sent there.
                if (timeshiftState == TimeshiftState.LIVE) {
                    onEndTimeshiftSeek(false, timeSinceProgram!!)
                } else if (playing) {
                    notifyPlaying()
                    avoidToKeepVideoFlaggedPlaying()
                }
            }
            else -> {
                // ignored action
            }
        }
    }

    private fun onMediaEvent(action: MediaEventType, video: FtvMedia.FtvVideo) {
        when (action) {
            is MediaEventType.PAUSED -> {
                onMediaPaused(action.pauseCause)
            }
            MediaEventType.RESUMED -> {
                // On TV devices a resume during a seek is skipped; the end of the seek sends PLAY
                // instead.
                if (!DeviceUtil.isTVDevice(context) || !seeking) {
                    onPlayerResumed()
                    playing = true
                    notifyPlaying()
                }
            }
            MediaEventType.STARTED -> onMediaStarted(video)
            is MediaEventType.STOPPED -> notifyStop()
            else -> {}
        }
    }

    /**
     * Ignored during a live retry. Otherwise it drops the previous video and stores the new one,
     * but leaves building the tagger to the init events.
     */
    private fun onMediaStarted(ftvVideo: FtvMedia.FtvVideo) {
        if (retryLive) return
        reset()
        playing = true
        updateVideo(ftvVideo)
    }

    private fun onErrorEvent(event: FtvPlayerTrackEvent.ErrorEvent) {
        when (event.action) {
            ErrorAction.ON_ERROR -> {
                // A missing exception, or a null or true isFatal, stops and resets the session. A
                // non-fatal error keeps it. Either way the retry flag is cleared.
                if (event.exception?.isFatal == null || event.exception.isFatal) {
                    notifyStopped()
                    reset()
                }
                retryLive = false
            }
            ErrorAction.RETRY_LIVE -> {
                retryLive = true
            }
            else -> {
                // nothing to do for this action in this manager
            }
        }
    }

    /**
     * Before a tagger exists, the request is kept for level 11; afterwards it goes directly to the
     * tagger.
     */
    private fun onPrerollRequested() {
        if (streamingTagger == null) {
            adRequested = true
        } else {
            streamingTagger?.setAdvertisingState(AD_REQUESTED)
        }
    }

    /**
     * Follows a PLAY so that a video that is not actually playing is not left flagged as playing.
     */
    private fun avoidToKeepVideoFlaggedPlaying() {
        if (!playing) notifyPaused()
    }

    private fun onStartSeek() {
        seeking = true
        if (playing) notifyPaused()
    }

    /**
     * Whether the target is live is derived from the position, the media duration and the current
     * timeshift state.
     */
    private fun onEndTimeshiftSeek(position: Int) {
        onEndTimeshiftSeek(
            TimeshiftUtil.isLive(position, video?.internalMedia?.duration ?: 0, timeshiftState),
            position
        )
    }

    /**
     * PLAY is sent only if playback is running, the liveness of the target matches timeshiftState,
     * and, for EPG videos, the program at the target is unchanged. Otherwise the pending state
     * change or new session handles it.
     */
    private fun onEndTimeshiftSeek(isLive: Boolean, targetPosition: Int) {
        seeking = false
        val hasProgramChanged = video?.isEpgable() == true && hasProgramChanged(targetPosition)
        if (!playing || checkTimeshiftStateChanged(isLive) || hasProgramChanged) return

        notifyPlaying()
        avoidToKeepVideoFlaggedPlaying()
    }

    private fun onMediaPaused(pauseCause: PauseCause) {
        // On TV devices a user pause during a seek is ignored, because seek start already sent
        // PAUSE.
        if (DeviceUtil.isTVDevice(context) && pauseCause == PauseCause.UserActionPause && seeking) return

        playing = false
        notifyPaused()

        if (pauseCause == PauseCause.PlayerIsNotVisible) {
            // Cancelling first leaves only one STOP job pending.
            backgroundJob?.cancel()
            backgroundJob = launch(mainDispatcher) {
                delay(TIME_BEFORE_EVENT_STOP_MS)
                notifyStop()
                activityPausedTimestamp = null
            }
            // Set after launching. The job clears it when it fires, so resume logic cannot send a
            // second STOP.
            activityPausedTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * On resume, if 300000 ms or more passed since the pause, STOP is sent. For example, a resume
     * 301000 ms after the pause sends STOP. The timestamp is then cleared in every case.
     */
    private fun handleActivityPauseTimestamp() {
        activityPausedTimestamp?.let {
            if (System.currentTimeMillis() - it >= TIME_BEFORE_EVENT_STOP_MS) notifyStop()
        }
        activityPausedTimestamp = null
    }

    /**
     * Cancels the pending STOP job and destroys the tagger. Later events find no tagger and send
     * nothing.
     */
    internal fun release() {
        backgroundJob?.cancel()
        streamingTagger?.destroy()
        streamingTagger = null
    }

    /**
     * The job is cancelled before the timestamp is checked, so a STOP that has not yet fired comes
     * only from the elapsed-time check.
     */
    fun onPlayerResumed() {
        backgroundJob?.cancel()
        handleActivityPauseTimestamp()
    }

    /**
     * A tagger is rebuilt only when infoOeuvre is an InfoOeuvreVideo, destroying the old one
     * first. Marker levels are then applied and PLAY is sent to whichever tagger is current.
     */
    private fun initEStatTag() {
        (video?.infoOeuvre as? InfoOeuvreVideo)?.let { infoOeuvreVideo ->
            streamingTagger?.destroy()
            streamingTagger = builderInitializer.initBuilder(context, ftvConsentState, infoOeuvreVideo).build()
            streamingTagger?.setCasting(casting)
            if (video?.isEpgable() == true) {
                val playerState = if (timeshiftState == TimeshiftState.LIVE) PLAYING_LIVE else PLAYING_TIMESHIFTING
                streamingTagger?.setPlayerState(playerState)
            }
        }
        loadInfoOeuvre()
        notifyPlaying()
    }

    /**
     * Closes the old session with STOP, builds a new tagger, then sends PAUSE if the player is not
     * playing.
     */
    private fun notifyNewSession() {
        notifyStopped()
        initEStatTag()
        avoidToKeepVideoFlaggedPlaying()
    }

    /**
     * Only taggers that are also EventTagger receive events, and a null tagger receives nothing.
     */
    private fun notifyEStatEvent(event: EStatEvent) {
        Log.d(LOG_TAG, "Estat notifyEStatEvent $event")
        (streamingTagger as? EventTagger)?.sendEvent(event)
    }

    private fun notifyPlaying() {
        notifyEStatEvent(EStatEvent.PLAY)
    }

    private fun notifyPaused() {
        notifyEStatEvent(EStatEvent.PAUSE)
    }

    /**
     * Unlike notifyStopped, this also ends a live retry.
     */
    private fun notifyStop() {
        notifyStopped()
        retryLive = false
    }

    /**
     * Clearing taggerInitiated lets the next EPG success or first impression build a new tagger.
     */
    private fun notifyStopped() {
        notifyEStatEvent(EStatEvent.STOP)
        backgroundJob?.cancel()
        taggerInitiated.compareAndSet(true, false)
    }

    /**
     * Applies the marker levels and media fields to the tagger. A failure is logged rather than
     * thrown.
     */
    private fun loadInfoOeuvre() {
        if (video?.infoOeuvre == null) {
            return
        }
        try {
            (video?.infoOeuvre as? InfoOeuvreVideo)?.latestMarkers?.estat?.let { markers ->
                streamingTagger?.apply {
                    setLevels(buildMultiLevelList(markers))
                    setMediaChannel(markers.mediaChannel ?: "")
                    setMediaContentId(markers.mediaContentId ?: "")
                    setNetMeasurement(markers.netMeasurement ?: "")
                }
            }
        } catch (exception: Exception) {
            Log.w(LOG_TAG, "Error when completing new level.", exception)
        }
    }

    /**
     * Returns exactly 15 entries in level order, using "" for missing markers. level7 falls back
     * to the EStatLevelValueHelper value, and level11 reports whether a preroll was requested.
     */
    @VisibleForTesting
    internal fun buildMultiLevelList(markers: Estat): List<String> {
        val level1 = markers.newLevel1 ?: ""
        val level2 = markers.newLevel2 ?: ""
        var level3 = markers.newLevel3 ?: ""
        val level4 = markers.newLevel4 ?: ""
        val level5 = markers.newLevel5 ?: ""
        val level6 = markers.newLevel6 ?: ""
        var level7 = markers.newLevel7
            ?: EStatLevelValueHelper.getInfo7(attributes) ?: ""
        // In tunnel mode the position and size are appended. For example, "abc" with position 2
        // and size 5 gives "abc_2_5", and with a null size gives "abc_2".
        if (video!!.diffusionMode == FtvDiffusionMode.TUNNEL) {
            level7 += "_" + video!!.tunnelPosition
            if (video!!.tunnelSize != null) level7 += "_" + video!!.tunnelSize
        }
        val level8 = markers.newLevel8 ?: ""
        val level9 = markers.newLevel9 ?: ""
        val level10 = markers.newLevel10 ?: ""
        val level11 = if (adRequested) AD_REQUESTED else AD_NOT_REQUESTED
        // The ad flag is consumed here, so the next list reports ad_not_requested unless a new
        // preroll arrives.
        adRequested = false
        val level12 = markers.newLevel12 ?: ""
        val level13 = markers.newLevel13 ?: ""
        val level14 = markers.newLevel14 ?: ""
        val level15 = markers.newLevel15 ?: ""
        return listOf(
            level1,
            level2,
            level3,
            level4,
            level5,
            level6,
            level7,
            level8,
            level9,
            level10,
            level11,
            level12,
            level13,
            level14,
            level15
        )
    }

    /**
     * Builds the tagger once per session, and only after a video is known.
     */
    private fun onFirstEpgSuccess() {
        if (video != null && taggerInitiated.compareAndSet(false, true)) {
            initEStatTag()
        }
    }

    /**
     * Non-EPG videos build the tagger at every first impression. EPG videos build it only if the
     * first EPG load has finished and they win the taggerInitiated claim.
     */
    private fun onVideoStarted(video: FtvMedia.FtvVideo?, firstEpgFinished: Boolean) {
        if (retryLive) return
        updateVideo(video)
        if (video?.isEpgable() == false || (firstEpgFinished && taggerInitiated.compareAndSet(
                false,
                true
            ))
        ) {
            initEStatTag()
        }
    }

    /**
     * Only ENABLED consent turns on the user id.
     */
    @VisibleForTesting
    internal fun shouldEnabledUserId(consentState: ConsentState): Boolean {
        return consentState == ConsentState.ENABLED
    }

    private fun reset() {
        video = null
    }

    /**
     * A null video leaves the current one in place.
     */
    private fun updateVideo(ftvVideo: FtvMedia.FtvVideo?) {
        ftvVideo?.let {
            video = ftvVideo
        }
    }

    /**
     * The serial comes from a non-empty attribute override, otherwise from the marker serial; if
     * both are missing, serial!! throws. Marker fields win over defaults: mediaContentId falls
     * back to the id ("-" if empty) for non-live and "-" for live, mediaDiffMode to LIVE or TVOD,
     * and mediaChannel to "-".
     */
    override fun initBuilder(
        context: Context,
        consentState: ConsentState,
        infoOeuvre: InfoOeuvreVideo
    ): TaggerBuilder {
        val serial = getOverrideSerials().takeUnless { it.isNullOrEmpty() }
            ?: (video?.infoOeuvre as? InfoOeuvreVideo)?.latestMarkers?.estat?.serial
        val consentType = getConsentType(ftvConsentState)
        val estat = (video?.infoOeuvre as? InfoOeuvreVideo)?.latestMarkers?.estat
        return getTaggerBuilder(context, consentState).run {
            serial(serial!!)
                .consentType(consentType)
                .streamName(estat?.streamName ?: "")
                .streamGenre(estat?.streamGenre ?: buildDeviceGenderTag())
                .domain(estat?.dom ?: context.packageName)
                .casting(casting)
                .apply {
                    (estat?.mediaContentId ?: if (!liveVideo())
                        infoOeuvre.id?.ifEmpty { "-" }
                    else
                        "-"
                    )?.let { this.mediaContentId(it) }
                }
                .apply { this.mediaDiffMode(estat?.mediaDiffMode ?: if (liveVideo()) "LIVE" else "TVOD") }
                .apply { this.mediaChannel(estat?.mediaChannel ?: "-") }
                .apply { estat?.level1?.let { this.level1(it) } }
                .apply { estat?.level2?.let { this.level2(it) } }
                .apply { estat?.level3?.let { this.level3(it) } }
                .apply {
                    // If the marker has no level4, live videos use "direct" and others use "".
                    this.level4(
                        estat?.level4 ?: if (liveVideo()) "direct"
                        else ""
                    )
                }
                .apply {
                    // A non-empty level5 attribute overrides the marker value.
                    this.level5(
                        if (attributes.eStatLevel5.isNullOrEmpty()) {
                            estat?.level5 ?: ""
                        } else {
                            attributes.eStatLevel5!!
                        }
                    )
                }
                .apply { estat?.netMeasurement?.let { this.netMeasurement(it) } }
        }
    }

    /**
     * A configured gender string wins; otherwise the tag is chosen by tablet or phone.
     */
    private fun buildDeviceGenderTag(): String {
        return FtvPlayerConfiguration.estatGender.takeUnless { it.isNullOrEmpty() }
            ?: if (DeviceUtil.isTabletDevice(context)) "app tabandroid" else "app mobandroid"
    }

    /**
     * Maps every consent state to the tagger's consent type.
     */
    private fun getConsentType(state: ConsentState): ConsentType {
        return when (state) {
            ConsentState.ENABLED -> ConsentType.OPT_IN
            ConsentState.EXEMPTED -> ConsentType.EXEMPTED
            ConsentState.DISABLED -> ConsentType.OPT_OUT
        }
    }

    /**
     * Without flat broadcast times this returns false. Otherwise it compares the current program
     * with the one at the target position; a change counts when they differ, or when there was
     * none before and there is one now.
     */
    private fun hasProgramChanged(targetPosition: Int): Boolean {
        video?.internalMedia?.segmentList?.flatBroadcastTimes ?: return false
        val position = targetPosition
        val newProgram = TimeshiftUtil.getCurrentProgramBroadcastTime(
            video!!,
            currentProgram,
            position,
            video?.internalMedia?.duration!!
        )
        return (currentProgram != null && !(currentProgram?.isSimilar(newProgram)!!)) ||
                (currentProgram == null && newProgram != null)
    }

    /**
     * True when the seek target's liveness disagrees with timeshiftState. For example, a live
     * target while in CURRENT_PROGRAM returns true. Videos that are not timeshiftable, or have no
     * broadcast times, return false.
     */
    private fun checkTimeshiftStateChanged(isLive: Boolean): Boolean {

        if (video?.isTimeshiftable() == true) {
            video?.internalMedia?.segmentList?.flatBroadcastTimes ?: return false
            return (isLive && timeshiftState != TimeshiftState.LIVE) ||
                    (!isLive && timeshiftState == TimeshiftState.LIVE)
        } else {
            return false
        }
    }

    /**
     * Picks the live or VOD override serial based on whether the video is live.
     */
    private fun getOverrideSerials(): String? {
        return if (liveVideo()) {
            attributes.overrideEstatSerialLive
        } else {
            attributes.overrideEstatSerialVod
        }
    }

    /**
     * Timeshiftable videos get a live builder with a timeshift offset and other live videos a
     * plain live builder. VOD gets a builder that reads position lazily through the getter, plus
     * the media duration.
     */
    private fun getTaggerBuilder(context: Context, consentState: ConsentState): TaggerBuilder {
        val builderFactory = TaggerBuilderFactory(
            context,
            shouldEnabledUserId(consentState),
            UserPrefsUtils.getSafeAdvertiserId(context, consentState)
        )
        if (video?.isTimeshiftable() == true) {
            return builderFactory.liveTaggerBuilder()
                .withTimeshiftOffset(::getTimeshiftOffset)
        } else if (liveVideo()) {
            return builderFactory.liveTaggerBuilder()
        } else {
            return builderFactory.vodTaggerBuilder().withPosition { position }
                .withDuration(video?.internalMedia?.duration ?: 0)
        }
    }

    /**
     * Distance from the end minus 30. For example, a duration of 3600 and a position of 3000 give
     * 570.
     */
    private fun getTimeshiftOffset(): Int {
        return (listener.getDuration() - listener.getCurrentPosition() - 30)
    }

    /**
     * With no video, this counts as not live.
     */
    private fun liveVideo(): Boolean {
        return video?.isLive() ?: false
    }

    /**
     * Listener used to gain accessory to attribute like the position of the video
     */
    internal interface Listener {
        fun getCurrentPosition(): Int
        fun getDuration(): Int
    }
    // endregion

    // region companion
    private companion object {
        /**
         * Tag used for the debug and warning logs in this class.
         */
        private val LOG_TAG: String = EStatManager::class.java.simpleName
    }
    // endregion
}
