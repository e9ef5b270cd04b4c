/*
 * Runs one media playback session: prelaunch stores the session, launchScheduler loads it through
 * the Scheduler, then audio starts directly while video first goes through a preroll decision that
 * may hand the screen to an AdsPlayer. Callbacks from the media player arrive in
 * mediaPlayerListener and ad callbacks in adsPlayerListener. Both update shared flags such as
 * playingAds, buffering and onFirstImpressionCalled, and both forward to eventsManager and the
 * host Listener. A position ticker drives onPositionUpdated, which runs the timeshift, EPG and
 * highlight checks, while a real-time ticker counts watched time. The lifecycle moves through
 * goToState (CREATED, READY, LOADING, PLAYING, ENDED, ERROR), and reinit clears most per-media
 * fields before the next prelaunch.
 */
package fr.telrobex.player.manager

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.npaw.analytics.video.ads.AdAdapter
import fr.telrobex.player.ads.AdsModule
import fr.telrobex.player.ads.AdsPlayer
import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.ads.CanShowPreroll
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.exception.FtvPlayerResumeException
import fr.telrobex.player.core.init.AbstractFtvMedia
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.scheduler.ContentRetriever
import fr.telrobex.player.core.scheduler.EpgRequestState
import fr.telrobex.player.core.scheduler.Scheduler
import fr.telrobex.player.core.state.ActivityState
import fr.telrobex.player.core.state.ControllerPlaybackInteractionState
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.state.MediaState
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.InterruptionCause
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.SurfaceRenderer
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.core.video.player.AbstractTicker
import fr.telrobex.player.core.video.player.IFtvMediaPlayer
import fr.telrobex.player.core.video.player.PositionTicker
import fr.telrobex.player.core.video.player.RealTimeTicker
import fr.telrobex.player.core.video.player.exo.FtvEventLogger
import fr.telrobex.player.core.video.player.exo.FtvExoPlayer
import fr.telrobex.player.core.video.player.mediasession.MediaSessionManager
import fr.telrobex.player.injection.FtvDispatchers
import fr.telrobex.player.injection.FtvMediaPlayerProvider
import fr.telrobex.player.injection.FtvMediaPlayerProviderImpl
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.util.AnalyticsUtil
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.HighlightUtils
import fr.telrobex.player.util.MarkerUtils
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.util.SurfaceUtils
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.Pub
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.HighlightList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Scheduler is nullable, and release sets it to null; after that launchScheduler gets no result
 * and nothing loads. With no adsModule, the preroll check yields null and initAdsPlayer creates no
 * ads player, so video always plays directly.
 */
@SuppressLint("UnsafeOptInUsageError")
class FtvPlayerManager(
    private val context: Context,
    private val attributes: FtvPlayerAttrs,
    private val listener: Listener,
    private var scheduler: Scheduler?,
    private val contentRetriever: ContentRetriever,
    private val coroutineScope: CoroutineScope,
    private val cache: Cache?,
    private val dispatchers: FtvDispatchers = FtvDispatchers(),
    private val playerProvider: FtvMediaPlayerProvider = FtvMediaPlayerProviderImpl(),
    private val eventsManager: EventsManager,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val adsModule: AdsModule? = null
) : Scheduler.Listener {

    companion object {
        private val LOG_TAG = FtvPlayerManager::class.java.simpleName
    }

    /**
     * Kept so that a player created later by createPlayerAndStart gets the last surface given to
     * setSurface; reinitPlayer clears the surface content but keeps this reference.
     */
    private var surfaceRenderer: SurfaceRenderer? = null
    /**
     * Null until createPlayerAndStart runs and again after releasePlayer; only this class replaces
     * it.
     */
    internal var player: IFtvMediaPlayer? = null
        private set

    /**
     * True while the ad UI owns the screen: displayAdsUiManager sets it, and displayUiManager and
     * reinit clear it. Play, pause and stop are routed to adsPlayer instead of player while it is
     * set.
     */
    internal var playingAds = false
        private set
    /**
     * Guards onStartBuffering and onStopBuffering so each buffering start and end is reported
     * once, even when the player signals the same state repeatedly.
     */
    private var buffering: Boolean = false
    /**
     * Set on the first rendered video frame and cleared when the player enters PREPARING. While it
     * is set, user prefs are not reloaded, and resumeMedia treats playback as already begun.
     */
    private var onFirstImpressionCalled: Boolean = false
    /**
     * Audio counterpart: preparePlayer runs once per preparation, when loading first stops;
     * PREPARING clears it again.
     */
    private var onPrepareAudioPlayerCalled: Boolean = false
    /**
     * Live-only counter in milliseconds. It is seeded from the player position times 1000 at first
     * impression, set to the new position on a discontinuity, and raised by 1000 on each playing
     * position update. onPositionUpdated adds it to the broadcast start time.
     */
    private var currentPositionCountMs: Long = 0
    private var currentSubtitlesTrack: TrackFormat? = null
    private var currentAudioTrack: TrackFormat? = null
    /**
     * Set by pausePlayer and cleared by resumePlayer; while it is set, position ticks are ignored
     * and playMedia refuses to start.
     */
    private var playerInBackground: Boolean = false

    /**
     * Raised by the timer in launchTokenAlmostExpiredJob; while it is set, resumePlayer does not
     * resume. reinit lowers it.
     */
    private var tokenAlmostExpired = false
    private var tokenAlmostExpiredTimestamp: Long? = null
    private var tokenExpiredJob: Job? = null
    /**
     * onAdsError records an ads failure here while the state is LOADING instead of switching to
     * main content at once.
     */
    private var shouldTriggerAdsError = false

    private var ftvConsent: FtvConsent? = null
    /**
     * Given by prelaunch; launchScheduler passes it to the scheduler, and nothing loads while it
     * is null.
     */
    internal var ftvPlayerSession: FtvPlayerSession? = null
        private set

    /**
     * Change it only through goToState so the listener hears each transition exactly once.
     */
    internal var state: FtvPlayerState = FtvPlayerState.CREATED
        private set
    /**
     * Finer playback status, updated through onMediaStateChanged, which also mirrors it into
     * adsPlayer; checkTimeshift sends check events only while it is PLAYING.
     */
    private var mediaState = MediaState.STOPPED

    /**
     * switchToMainContent resumes the main player only while this is RESUMED.
     */
    private var activityState = ActivityState.RESUMED

    /**
     * Set by prelaunch. It is cleared by reinitPlayer(false) and by playMedia when starting fails
     * with an exception other than FtvPlayerException.
     */
    internal var ftvMedia: AbstractFtvMedia? = null

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException;
     * preparePlayer and the EPG paths read it for video, and reinit reads it for every media.
     */
    internal lateinit var epgRequestState: EpgRequestState

    /**
     * Start offset for the next prepare, or -1 for no explicit start. playMedia computes it, and
     * it goes to prepare and to the first-impression events.
     */
    private var startPosition = -1
    /**
     * Last state chosen by checkTimeshift; the listener is told only when it changes, and reinit
     * puts it back to LIVE.
     */
    private var timeshiftState = TimeshiftState.LIVE

    /**
     * Each tick pulls the player position into onPositionUpdated and passes watch time to the ads
     * player. Its speed follows playback speed through onSpeedSelected and onUserPrefsApplied. It
     * starts after the first video frame, or on the first play for audio.
     */
    private val positionTicker = PositionTicker(
        object : AbstractTicker.Listener {
            override fun onTick(tick: Int) {
                onPositionTick()
                adsPlayer?.onWatchTimeTick(tick)
            }
        },
        dispatchers,
        coroutineScope.coroutineContext
    )

    /**
     * Runs only while the player reports playing (see onIsPlayingChanged). Each tick adds to
     * realTimeCounter, informs the ads player and the host, then tests viewing-time milestones.
     */
    private val realTimeTicker = RealTimeTicker(
        object : AbstractTicker.Listener {
            override fun onTick(tick: Int) {
                realTimeCounter.increase(tick)
                adsPlayer?.onRealTimeTick(tick)
                listener.onRealTimeTick(tick)
                checkViewingTimes()
            }
        },
        dispatchers,
        coroutineScope.coroutineContext
    )
    /**
     * Real play time fed by realTimeTicker; prelaunch resets it, and checkViewingTimes matches its
     * value against the media's viewingTimeList.
     */
    private val realTimeCounter = TickCounter()

    /**
     * Last position sent by onPositionTick; a paused player still at this position sends nothing
     * more.
     */
    private var lastPositionUpdated = -1L

    /**
     * Remembers whether hiding the controller paused playback, so showing it again resumes only in
     * that case.
     */
    private var controllerPlaybackInteractionState = ControllerPlaybackInteractionState.UNCHANGED

    /**
     * Registers as the scheduler listener so that onAdsPlanReceived reaches this manager.
     */
    init {
        scheduler?.setListener(this)
    }

    /**
     * Wall-clock millis after which checkEpgUpdate fetches broadcast times again; null means no
     * refresh is planned.
     */
    private var timeshiftAutoEpgRefreshTime: Long? = null
    /**
     * Wall-clock millis for the next highlight fetch; null means highlights have not yet been
     * pushed for this media.
     */
    private var highlightRefreshTime: Long? = null

    /**
     * Program at the live edge; it is recomputed whenever the segment list or the current program
     * changes, and BEFORE_PROGRAM detection compares positions against it.
     */
    private var liveBroadcastTime: BroadcastTime? = null
    /**
     * Program under the current position; a change to it triggers onTimeshiftProgramChanged.
     */
    private var currentBroadcastTime: BroadcastTime? = null

    /**
     * Created lazily by initAdsPlayer; it stays null when ads cannot be set up, and becomes null
     * again after releaseAdsPlayer.
     */
    private var adsPlayer: AdsPlayer? = null

    /**
     * Turns every media player callback into state changes, ticker control and listener or
     * eventsManager calls. The public onAudioSelected and onSubtitleSelected methods go through
     * this same object, so UI picks and player picks share one path.
     */
    private val mediaPlayerListener = object : IFtvMediaPlayer.Listener {
        override fun onMediaSessionUpdated(info: String) {
            eventsManager.onMediaSessionUpdated(info)
        }

        override fun onRetryLive() {
            eventsManager.onRetryLive()
        }

        // The host UI gets the de-duplicated subtitle list, while eventsManager gets both lists
        // unfiltered.
        override fun onAudioAndSubtitleTracksDetected(
            subtitleTracks: ArrayList<TrackFormat>?,
            audioTracks: ArrayList<TrackFormat>?
        ) {
            listener.onSubtitleDetected(subtitleTracks?.let { getFilteredSubtitleTracks(it) })
            listener.onAudioDetected(audioTracks)

            eventsManager.onAudioAndSubtitleTracksDetected(subtitleTracks, audioTracks)
        }

        override fun onVideoTracksDetected(tracks: ArrayList<TrackFormat>) {
            listener.onVideoTracksDetected(tracks)
        }

        // Saves the new subtitle paired with the current audio track, so the stored pair stays
        // consistent; onAudioSelected does the mirror with the current subtitle.
        override fun onSubtitleSelected(track: TrackFormat?, actionOrigin: ActionOrigin) {
            currentSubtitlesTrack = track
            player?.setSubtitleTrack(track)
            userPreferencesRepository.saveTracks(
                context,
                Pair(currentAudioTrack, track)
            )
            eventsManager.onSubtitleSelected(track, actionOrigin)
            listener.onSubtitleSelected(track)
        }

        override fun onAudioSelected(track: TrackFormat?, actionOrigin: ActionOrigin) {
            currentAudioTrack = track
            player?.setAudioTrack(track)
            userPreferencesRepository.saveTracks(
                context,
                Pair(track, currentSubtitlesTrack)
            )
            eventsManager.onAudioSelected(track, actionOrigin)
            listener.onAudioSelected(track)
        }

        // The player has applied saved prefs, so they become the current tracks without being
        // saved again, and the position ticker is matched to the restored speed.
        override fun onUserPrefsApplied(
            audioTrack: TrackFormat?,
            subtitleTrack: TrackFormat?,
            speed: Float,
            videoQuality: QualityUtils.Quality?
        ) {
            currentAudioTrack = audioTrack
            currentSubtitlesTrack = subtitleTrack
            eventsManager.setVideoSettings(audioTrack, subtitleTrack, videoQuality, speed)
            positionTicker.setSpeed(speed)

            listener.onAudioSelected(audioTrack)
            listener.onSubtitleSelected(subtitleTrack)
        }

        // Prefs load only before the first frame of the current preparation.
        override fun shouldLoadUserPrefs() = !onFirstImpressionCalled

        override fun isInBackground() = playerInBackground

        // Runs once per preparation. It takes the duration from the player and, for EPG media,
        // merges the markers of the program at the end of the window. It then computes the live
        // program and flags the media live when the manifest is live. Last, it fires the first
        // impression and an immediate position update before starting the position ticker. The
        // FtvVideo cast throws for any other media type.
        override fun onRenderedFirstFrame() {
            if (!onFirstImpressionCalled) {
                val video = ftvMedia as FtvMedia.FtvVideo
                val infoOeuvre = video.infoOeuvre as? InfoOeuvreVideo
                setMediaDuration(player!!.duration)

                // Passing duration as the position asks for the program at the end of the window;
                // its markers are merged into currentMarkers by MarkerUtils.copyNonNullMarkers.
                if ((ftvMedia?.internalMedia?.duration ?: 0) > 0 && video.isEpgable()) {
                    val epgBroadcastTime = TimeshiftUtil.getCurrentProgramBroadcastTime(
                        video = video,
                        currentProgram = null,
                        position = ftvMedia?.internalMedia?.duration ?: 0,
                        maxPosition = ftvMedia?.internalMedia?.duration ?: 0
                    )
                    if (epgBroadcastTime != null && infoOeuvre != null) {
                        infoOeuvre.currentMarkers = MarkerUtils.copyNonNullMarkers(
                            epgBroadcastTime.markers, infoOeuvre.currentMarkers
                        )
                    }
                }
                liveBroadcastTime = TimeshiftUtil.getLiveBroadcastTime(
                    video = video,
                    currentProgram = currentBroadcastTime,
                    maxPosition = ftvMedia?.internalMedia?.duration ?: 0
                )

                // Set before onFirstImpression, which goes on to preparePlayer; from here on
                // shouldLoadUserPrefs returns false.
                onFirstImpressionCalled = true
                video.internalMedia!!.live = player?.isPlayingLiveManifest == true
                onFirstImpression(video, startPosition)
                onPositionUpdated(player?.currentPosition ?: 0, player?.bufferPercentage, true)

                positionTicker.start()
            }
        }

        override fun onCuesUpdated(cues: List<Cue>) {
            listener.onCuesUpdated(cues)
        }

        // Audio has no first-frame callback, so the first end of loading marks it prepared
        // instead.
        override fun onIsLoadingChanged(isLoading: Boolean) {
            if (!onPrepareAudioPlayerCalled && !isLoading && ftvMedia is FtvMedia.FtvAudio) {
                onPrepareAudioPlayerCalled = true
                preparePlayer(startPosition)
            }
        }

        // Real-time counting follows actual playing; audio starts the position ticker here because
        // it has no first frame.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                realTimeTicker.start()
                if (ftvMedia is FtvMedia.FtvAudio && !positionTicker.started) {
                    positionTicker.start()
                }
            } else {
                realTimeTicker.stop()
            }
        }

        // PREPARING resets the once-per-preparation flags and clears cues. READY turns the current
        // playWhenReady into PLAYING or PAUSED. ENDED pushes a last position equal to the
        // duration, marks the media COMPLETED, then stops. processStop then sets the ENDED state
        // and releases the player while keeping the media.
        override fun onPlaybackStateChanged(playbackState: IFtvMediaPlayer.State) {
            when (playbackState) {
                IFtvMediaPlayer.State.BUFFERING -> {
                    onStartBuffering()
                }
                IFtvMediaPlayer.State.PREPARING -> {
                    onFirstImpressionCalled = false
                    onPrepareAudioPlayerCalled = false
                    onStartBuffering()
                    resetSubtitles()
                }
                IFtvMediaPlayer.State.READY -> {
                    onReady(player?.exoPlayer?.playWhenReady == true)
                }
                IFtvMediaPlayer.State.ENDED -> {
                    ftvMedia?.internalMedia?.let {
                        onPositionUpdated(it.duration, null, false)
                        onMediaStateChanged(MediaState.COMPLETED)

                        eventsManager.onMediaCompleted()
                    }
                    processStop(StopCause.MediaEndReached)
                }
                else -> {
                    // NOOP
                }
            }
        }

        // Resets the live counter to the new position and restarts the ticker so later ticks count
        // from the jump.
        override fun onPositionDiscontinuity(newPositionMs: Long) {
            currentPositionCountMs = newPositionMs
            positionTicker.restart()
            listener.onSeekDiscontinuity()
        }

        override fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float) {
            listener.onVideoSizeChanged(width, height, pixelWidthHeightRatio)
        }

        // Only acts while READY; before that, the READY branch of onPlaybackStateChanged applies
        // playWhenReady.
        override fun onPlayWhenReadyChanged(
            playWhenReady: Boolean,
            @Player.PlayWhenReadyChangeReason reason: Int
        ) {
            if (player?.state == IFtvMediaPlayer.State.READY) {
                onReady(playWhenReady)
            }
        }

        // An ExoPlaybackException maps to a specific error with details; any other exception
        // becomes ContentUnknownError. Tickers stop before the ERROR state so that no position
        // update follows the error.
        override fun onError(e: Exception) {
            val ftvError: FtvPlayerException = if (e is ExoPlaybackException) {
                FtvPlayerException(
                    AnalyticsUtil.getFtvExoPlayerError(e),
                    null,
                    e,
                    AnalyticsUtil.getExoExceptionDetails(e)
                )
            } else {
                FtvPlayerException(
                    FtvPlayerError.ContentUnknownError,
                    null,
                    e
                )
            }
            positionTicker.stop()
            realTimeTicker.stop()
            goToStateError(ftvError)
        }
    }

    init {
        scheduler?.setListener(this)
    }

    /**
     * Control callbacks (midroll start, releaseControl, error) switch between ad and main content;
     * the rest forward ad progress to eventsManager and the host listener.
     */
    private val adsPlayerListener = object : AdsPlayer.Listener {
        // Pauses main content first, which also marks the player in background and stops both
        // tickers, then shows the ad UI.
        override fun onStartMidroll() {
            pausePlayer(PauseCause.MidrollStarted)
            displayAdsUiManager()
        }

        // Ads are over or empty, so the screen goes back to content and the main player resumes if
        // the activity is resumed.
        override fun releaseControl(emptyAds: Boolean, midrollFinished: Boolean) {
            switchToMainContent(emptyAds, midrollFinished)
        }

        override fun onError(error: String) {
            Log.d(LOG_TAG, "AdsPlayer error: $error")
            onAdsError()
        }

        override fun onPauserollAdImpression() {
            listener.onPauserollAdImpression()
        }

        // Preroll enabled and expected flags are read from the media markers at event time;
        // missing markers count as false.
        override fun onMediaStopped(
            actualAdsDuration: Int,
            actualAdNumber: Int,
            estimatedAdsDuration: Int?,
            estimatedAdNumber: Int?,
            breakPosition: Int?,
            breakOrder: Int?
        ) {
            eventsManager.onAdsMediaStop(
                actualAdsDuration,
                actualAdNumber,
                estimatedAdsDuration,
                estimatedAdNumber,
                breakPosition,
                breakOrder,
                ftvMedia?.infoOeuvre?.markers?.pub?.preroll?.enabled == true,
                ftvMedia?.infoOeuvre?.markers?.pub?.preroll?.expected == true
            )
            listener.onAdsMediaStop()
        }

        override fun onCountdownUpdated(countdown: Int) {
            listener.onCountdownUpdated(countdown)
        }

        override fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int) {
            listener.displayMidrollCountdown(firstCountdown, duration)
        }

        override fun displayClickThrough(show: Boolean) {
            listener.displayClickThrough(show)
        }

        override fun onBufferingStart() {
            listener.onAdsBufferingStart()
        }

        override fun onFirstImpression(
            adsType: AdsType,
            estimatedAdsDuration: Int?,
            estimatedAdNumber: Int?,
            breakPosition: Int?,
            breakOrder: Int?
        ) {
            eventsManager.onAdsFirstImpression(
                adsType,
                estimatedAdsDuration,
                estimatedAdNumber,
                breakPosition,
                breakOrder,
                ftvMedia?.infoOeuvre?.markers?.pub?.preroll?.enabled == true,
                ftvMedia?.infoOeuvre?.markers?.pub?.preroll?.expected == true
            )
            listener.onAdsFirstImpression(adsType, estimatedAdsDuration)
        }

        override fun <T> onAdapterReady(adAdapter: AdAdapter<T>) {
            eventsManager.onAdsAdapterReady(adAdapter)
        }

        override fun preloadPauserollImage(pauserollImageMd: String) {
            listener.preloadPauserollImage(pauserollImageMd)
        }

        override fun onBufferingEnd() {
            listener.onAdsBufferingEnd()
        }

        override fun onMediaImpression() {
            listener.onAdsImpression()
        }

        override fun onMediaPaused() {
            listener.onAdsMediaPaused()
        }

        override fun onMediaResumed() {
            listener.onAdsMediaPlaying()
        }

        override fun onMediaCompleted() {
            listener.onAdsMediaCompleted()
        }

        override fun onPauserollListReceived(pauserollImageLd: String) {
            listener.onAdsPauserollListReceived(pauserollImageLd)
        }

        override fun onPauserollConsumed(url: String, trackingUrl: String) {
            listener.onPauserollConsumed(url)
        }
    }

    /**
     * Runs on every video position update, in three exclusive cases. A due refresh with retries
     * left fetches broadcast times again. After giving up, when every program has passed, the EPG
     * data and markers are dropped. After an error with no refresh planned, only a retry time is
     * computed. Any other combination does nothing.
     */
    private fun checkEpgUpdate(video: FtvMedia.FtvVideo) {
        if (video.isEpgable() && !video.infoOeuvre?.id.isNullOrEmpty()) {
            when {
                (timeshiftAutoEpgRefreshTime != null &&
                        System.currentTimeMillis() > timeshiftAutoEpgRefreshTime!!
                        && epgRequestState.shouldRetry()) -> {
                    epgRequestState.state = EpgRequestState.State.REQUESTING
                    // The fetch runs on IO; results and the next refresh time are applied back on
                    // dispatchers.main.
                    coroutineScope.launch(dispatchers.IO) {
                        val time = contentRetriever.retrieveBroadcastTimes(
                            ftvVideo = ftvMedia as FtvMedia.FtvVideo,
                            epgRequestState = epgRequestState
                        )
                        withContext(dispatchers.main) {
                            if (time != null) {
                                video.internalMedia?.segmentList = time

                                liveBroadcastTime = TimeshiftUtil.getLiveBroadcastTime(
                                    video = video,
                                    currentProgram = currentBroadcastTime,
                                    maxPosition = video.internalMedia?.duration ?: 0
                                )

                                listener.onTimeshiftNewPrograms(
                                    timeshiftSegmentList = video.internalMedia?.segmentList!!,
                                    liveBroadcastTime = liveBroadcastTime
                                )
                            }
                            // The next refresh is recomputed whether or not data came back, from
                            // the live program, the request state and the server delay.
                            timeshiftAutoEpgRefreshTime = TimeshiftUtil.computeEpgRefreshTime(
                                broadcastTime = liveBroadcastTime,
                                epgState = epgRequestState,
                                serverDelay = video.internalMedia?.segmentList?.timeDelay
                            )
                        }
                    }
                }
                (video.internalMedia?.segmentList != null &&
                        epgRequestState.state == EpgRequestState.State.GIVE_UP &&
                        TimeUtil.areAllProgramsPassed(
                            broadcastTimes = video.internalMedia?.segmentList?.flatBroadcastTimes!!,
                            videoDuration = video.internalMedia?.duration ?: 0,
                            serverDelay = video.internalMedia?.segmentList?.timeDelay
                        )) -> {
                    // Clearing segmentList also stops this case from matching again, since it
                    // requires a non-null list.
                    video.internalMedia?.segmentList = null
                    (video.infoOeuvre as? InfoOeuvreVideo)?.currentMarkers = null
                    eventsManager.onTimeshiftCheck(null, null)
                }
                (timeshiftAutoEpgRefreshTime == null
                        && epgRequestState.state == EpgRequestState.State.ERROR
                        && epgRequestState.shouldRetry()) -> {
                    // Only plans the retry; the first case performs it once that time passes.
                    timeshiftAutoEpgRefreshTime = TimeshiftUtil.computeEpgRefreshTime(
                        broadcastTime = liveBroadcastTime,
                        epgState = epgRequestState,
                        serverDelay = video.internalMedia?.segmentList?.timeDelay
                    )
                }
            }
        }
    }

    /**
     * Picks the timeshift state by priority. EPG media that is not timeshiftable is always LIVE.
     * Otherwise the state is LIVE when TimeshiftUtil.isLive says so, BEFORE_PROGRAM when the
     * position is before the live program, and CURRENT_PROGRAM in every other case. It also tracks
     * the program under the position. The FtvVideo cast throws for other media.
     */
    private fun checkTimeshift(progressInSecond: Int) {
        val video = ftvMedia as FtvMedia.FtvVideo
        val infoOeuvre = video.infoOeuvre as? InfoOeuvreVideo
        var broadcastTime: BroadcastTime? = null
        if (video.isEpgable() || video.isTimeshiftable()) {
            val newTimeshiftState = when {
                video.isEpgable() && video.isTimeshiftable().not() -> TimeshiftState.LIVE
                TimeshiftUtil.isLive(
                    position = progressInSecond,
                    duration = ftvMedia?.internalMedia?.duration ?: 0,
                    currentState = timeshiftState
                ) -> TimeshiftState.LIVE
                TimeshiftUtil.isPositionBeforeProgram(
                    video = video,
                    broadcastTime = liveBroadcastTime,
                    position = progressInSecond,
                    currentState = timeshiftState
                ) -> TimeshiftState.BEFORE_PROGRAM
                else -> TimeshiftState.CURRENT_PROGRAM
            }

            // maxPosition uses !!, so internalMedia must be present here.
            broadcastTime = TimeshiftUtil.getCurrentProgramBroadcastTime(
                video = video,
                currentProgram = currentBroadcastTime,
                position = progressInSecond,
                maxPosition = ftvMedia?.internalMedia?.duration!!
            )

            val isEpgOrEpgAuto = video.isEpgable() ||
                    infoOeuvre?.timeshiftMode == InfoOeuvreVideo.TimeshiftMode.AUTO

            // First program found for an EPG or auto timeshift media
            val isFirstBroadcastTime =
                isEpgOrEpgAuto && currentBroadcastTime == null

            // Acts on the first program found for EPG or auto media, or on a program that is not
            // similar to the current one. Markers merge and the new program is published. On the
            // first one, the live program and the full segment list are also pushed, and that list
            // must exist because of the !!.
            broadcastTime?.let {
                if (isFirstBroadcastTime || currentBroadcastTime?.isSimilar(it) == false) {
                    if (infoOeuvre != null) {
                        infoOeuvre.currentMarkers =
                            MarkerUtils.copyNonNullMarkers(it.markers, infoOeuvre.currentMarkers)
                    }
                    currentBroadcastTime = it
                    listener.onTimeshiftProgramChanged(currentBroadcastTime = it)
                    if (isFirstBroadcastTime) {
                        if (video.isEpgable()) {
                            eventsManager.onFirstProgram(it)
                        }
                        liveBroadcastTime = TimeshiftUtil.getLiveBroadcastTime(
                            video = video,
                            currentProgram = currentBroadcastTime,
                            maxPosition = ftvMedia?.internalMedia?.duration ?: 0
                        )
                        listener.onTimeshiftNewPrograms(
                            timeshiftSegmentList = ftvMedia?.internalMedia?.segmentList!!,
                            liveBroadcastTime = liveBroadcastTime
                        )
                    }
                }
            }

            if (newTimeshiftState != timeshiftState) {
                timeshiftState = newTimeshiftState
                listener.onTimeshiftStateChanged(timeshiftState)
            }
            // Check events go to eventsManager only for timeshiftable media that is playing.
            if (video.isTimeshiftable() && mediaState == MediaState.PLAYING) {
                eventsManager.onTimeshiftCheck(newTimeshiftState, broadcastTime)
            }
        }
    }

    /**
     * Exact membership test on each real-time tick: with a list of 30 and 60, only counter values
     * 30 and 60 are reported.
     */
    private fun checkViewingTimes() {
        ftvMedia?.viewingTimeList?.let {
            if (it.contains(realTimeCounter.value)) {
                eventsManager.onViewingTimeReached(realTimeCounter.value)
            }
        }
    }

    /**
     * Builds a fresh player with an adaptive track selector and an event logger. Mute, the saved
     * surface and playWhenReady are applied before prepare, so the first frame goes to the right
     * surface with the right audio state. ftvMedia must not be null.
     */
    private fun createPlayerAndStart(playWhenReady: Boolean) {
        val trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelection.Factory()
        )

        val analyticsLogger = FtvEventLogger(eventsManager)

        player = playerProvider.createPlayer(
            context = context,
            attributes = attributes,
            media = ftvMedia!!,
            exoPlayerBuilder = ExoPlayer.Builder(context),
            ftvMediaPlayerListener = mediaPlayerListener,
            cache = cache,
            trackSelector = trackSelector,
            analyticsLogger = analyticsLogger,
            userPreferencesRepository = userPreferencesRepository,
            mediaSessionManager = MediaSessionManager(),
            eventsManager = eventsManager
        )
        player?.apply {
            mute(attributes.getMute())
            setSurface(surfaceRenderer)
            setPlayWhenReady(playWhenReady)
            prepare(startPosition)
        }
    }

    /**
     * Launched on the manager's scope without a dispatcher, so a call from the IO fetch in
     * checkHighlightUpdate still reports on the scope's own dispatcher; a null list sends nothing.
     */
    private fun filterHighlights(video: FtvMedia.FtvVideo) {
        coroutineScope.launch {
            video.highlightList?.let {
                listener.onHighlightUpdated(it)
            }
        }
    }

    /**
     * Keeps one track per language, preferring application/mp4, then text/vtt, then any other
     * type, in that order. Example: mp4 fr, vtt fr, vtt en, other en and other de give mp4 fr, vtt
     * en, other de.
     */
    private fun getFilteredSubtitleTracks(tracks: ArrayList<TrackFormat>): ArrayList<TrackFormat> {
        val sidecarTracks = tracks.filter { it.containerMimeType == "application/mp4" }
            .toMutableList()
        // Get VTT tracks which are not duplicate of sidecarTracks
        val vttTracks = tracks.filter { it.containerMimeType == "text/vtt" }.toMutableList()
            .filterNot { sidecarTracks.any { sidecarTrack -> sidecarTrack.lang == it.lang } }
        // Get other tracks which are not duplicate of the previous ones
        val remainingTracks =
            tracks.filterNot { it.containerMimeType == "application/mp4" || it.containerMimeType == "text/vtt" }
                .toMutableList()
                .filterNot {
                    (sidecarTracks + vttTracks).any { sidecarTrack -> sidecarTrack.lang == it.lang }
                }
        return ArrayList((sidecarTracks + vttTracks + remainingTracks))
    }

    /**
     * Ad failure is handled first, so ads are dropped or the failure is deferred during LOADING;
     * then the ERROR state, analytics and the host listener follow in that order.
     */
    private fun goToStateError(exception: FtvPlayerException) {
        if (playingAds) {
            onAdsError()
        }
        goToState(FtvPlayerState.ERROR)
        eventsManager.onError(exception)
        listener.onError(exception, ftvMedia)
    }

    /**
     * A non-null adsOption decides alone, where zero disables ads and any other value enables
     * them; otherwise the pub marker's enabled flag decides, and a missing pub means disabled.
     */
    private fun isAdsEnabled(pub: Pub?): Boolean {
        val adsOption = ftvMedia?.adsConfig?.adsOption
        if (adsOption != null) {
            return adsOption.toInt() != 0
        }

        return pub?.enabled == true
    }

    private val isLive: Boolean
        get() = ftvMedia?.isLive() == true

    private val isTimeshiftable: Boolean
        get() = ftvMedia?.isTimeshiftable() == true

    @Synchronized
    private fun launchScheduler() {
        goToState(FtvPlayerState.LOADING)
        coroutineScope.launch {
            val result = ftvPlayerSession?.let {
                scheduler?.execute(it)
            }
            result?.let {
                withContext(dispatchers.main) {
                    when (it) {
                        is Scheduler.Result.Success ->
                            if (ftvMedia is FtvMedia.FtvAudio) playAudio() else playPrerollOrVideo()
                        is Scheduler.Result.Error -> goToStateError(it.exception)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Replaces any running timer each time the activity resumes. A timestamp already in the past
     * makes delay return at once, and a null timestamp starts nothing.
     */
    private fun launchTokenAlmostExpiredJob() {
        tokenAlmostExpiredTimestamp?.let {
            tokenExpiredJob?.cancel()
            tokenExpiredJob = coroutineScope.launch {
                delay(it - System.currentTimeMillis())
                tokenAlmostExpired = true
                listener.onTokenAlmostExpired()
            }
        }
    }

    /**
     * Phones only, not tablets or TV. Hiding the controller while non-live content plays pauses it
     * and returns PAUSED. Showing it while paused resumes only when the earlier hide caused the
     * pause, returning RESUMED. Every other case returns UNCHANGED.
     */
    private fun managePlaybackStateWithControllerVisibility(controllerIsHidden: Boolean): ControllerPlaybackInteractionState {
        val isPlaying = player?.isPlaying == true
        return if (controllerIsHidden && isPlaying && !DeviceUtil.isTabletDevice(context)
            && !DeviceUtil.isTVDevice(context) && !isLive
        ) {
            processPause(PauseCause.PlayerIsNotVisible)
            ControllerPlaybackInteractionState.PAUSED
        } else if (!controllerIsHidden && isPlaying.not() && !DeviceUtil.isTabletDevice(context)
            && !DeviceUtil.isTVDevice(context)
        ) {
            if (controllerPlaybackInteractionState == ControllerPlaybackInteractionState.PAUSED) {
                processPlay()
                ControllerPlaybackInteractionState.RESUMED
            } else {
                ControllerPlaybackInteractionState.UNCHANGED
            }
        } else {
            ControllerPlaybackInteractionState.UNCHANGED
        }
    }

    /**
     * During LOADING the failure is only recorded; otherwise the ads player is dropped and main
     * content takes over as if no midroll had run.
     */
    private fun onAdsError() {
        if (state == FtvPlayerState.LOADING) {
            shouldTriggerAdsError = true
        } else {
            releaseAdsPlayer()
            switchToMainContent(emptyAds = false, midrollFinished = false)
        }
    }

    /**
     * Seeds the live counter from the player position times 1000, then marks playback started
     * through preparePlayer and tells the host. After that it publishes the sprite sheet, plans
     * the first EPG refresh for EPG media, and pushes highlights before planning their refresh.
     */
    private fun onFirstImpression(video: FtvMedia.FtvVideo, startPosition: Int) {
        val infoOeuvre = video.infoOeuvre as? InfoOeuvreVideo
        currentPositionCountMs = (player?.currentPosition ?: 0) * 1000L
        preparePlayer(startPosition)
        listener.onFirstImpression(video)

        if (attributes.getThumbnailsEnabled()) {
            listener.onSpriteSheetUpdated(infoOeuvre?.spriteSheet)
        }
        if (video.isEpgable()) {
            timeshiftAutoEpgRefreshTime = TimeshiftUtil.computeEpgRefreshTime(
                broadcastTime = liveBroadcastTime,
                epgState = epgRequestState,
                serverDelay = video.internalMedia?.segmentList?.timeDelay
            )
        }
        filterHighlights(video)
        highlightRefreshTime = HighlightUtils.computeHighlightRefreshTime(
            lastRequest = video.internalMedia?.highlightList?.lastRequestTime
        )
    }

    private fun onMediaStateChanged(state: MediaState) {
        mediaState = state
        adsPlayer?.onMediaStateChanged(mediaState)
        if (state == MediaState.PLAYING) {
            listener.onMediaPlaying()
        }
    }

    /**
     * The ads player is told whether ads were showing when the host paused or resumed.
     */
    private fun onParentActivityStateChanged(state: ActivityState) {
        activityState = state;
        adsPlayer?.onParentActivityStateChanged(playingAds, state);
    }

    /**
     * Skips while there is no player, while duration is still 0, or while in background.
     */
    private fun onPositionTick() {
        val player = player ?: return
        if (player.duration == 0) return
        if (playerInBackground) return

        val currentPosition = player.currentPosition.toLong()
        val duration = player.duration.toLong()
        val bufferedPercentage = player.bufferPercentage

        // Prevent from sending the same position again unless the player is playing
        if (currentPosition != lastPositionUpdated || this.player?.isPlaying == true) {
            if (ftvMedia != null) {
                // Refresh the media duration with the player value
                ftvMedia?.internalMedia?.duration = duration.toInt()

                onPositionUpdated(currentPosition.toInt(), bufferedPercentage, this.player?.isPlaying == true)
                lastPositionUpdated = currentPosition
            }
        }
    }

    /**
     * Live media computes two extra values: a cumulative position in the timeshift window
     * (timeshiftable only) and a synced broadcast position, which is broadcastStartTime plus the
     * counter converted by TimeUtil.toSeconds. Non-live media sends nulls for both. Video then
     * runs the timeshift, EPG and highlight checks and informs the ads player before the host gets
     * the update.
     */
    private fun onPositionUpdated(position: Int, bufferPercentage: Int?, playing: Boolean) {
        val syncProgressInSecond: Int?
        val syncRealTimePositionInSeconds: Int?

        if (ftvMedia?.isLive() == true) {
            syncRealTimePositionInSeconds =
                if (ftvMedia?.isTimeshiftable() == true) convertToCumulativePosition(position) else null

            // The position counter only moves forward while playing
            if (playing) {
                currentPositionCountMs += 1000L
            }

            val broadcastStartTime = player?.broadcastStartTime?.toInt()
            syncProgressInSecond =
                broadcastStartTime?.plus(TimeUtil.toSeconds(currentPositionCountMs))

        } else {
            syncProgressInSecond = null
            syncRealTimePositionInSeconds = null
        }

        eventsManager.onPositionUpdated(
            position = position,
            broadcastTime = syncProgressInSecond,
            playing = playing
        )

        if (ftvMedia is FtvMedia.FtvVideo) {
            checkTimeshift(position)
            checkEpgUpdate(ftvMedia as FtvMedia.FtvVideo)
            checkHighlightUpdate(ftvMedia as FtvMedia.FtvVideo)
            adsPlayer?.onMediaPositionUpdated(
                position = position,
                inPiPMode = listener.isInPictureInPictureMode(),
                speed = player?.speed ?: 1f
            )
        }

        listener.onPositionUpdated(position, syncRealTimePositionInSeconds, bufferPercentage)
    }

    /**
     * Readiness always ends buffering; playWhenReady decides between PLAYING and PAUSED.
     */
    private fun onReady(playWhenReady: Boolean) {
        onStopBuffering()
        onMediaStateChanged(if (playWhenReady) MediaState.PLAYING else MediaState.PAUSED)
    }

    private fun onStartBuffering() {
        if (!buffering) {
            buffering = true
            eventsManager.onBufferingStart()
            listener.onBufferingStart()
        }
    }

    private fun onStopBuffering() {
        if (buffering) {
            buffering = false
            eventsManager.onBufferingEnd()
            listener.onBufferingEnd()
        }
    }

    /**
     * Seeks to the position TimeshiftUtil.getSafeProgress gives for 0; onSeekEvent drops the seek
     * when canSeek is false.
     */
    private fun onTimeshiftToBeginning() {
        val mediaIsLive = (ftvMedia as? FtvMedia.FtvVideo)?.isLive() == true
        onSeekEvent(TimeshiftUtil.getSafeProgress(mediaIsLive, 0))
    }

    /**
     * Seeks to the maximum that TimeshiftUtil.getSafeMax derives from the player duration, that
     * is, the live edge of the window.
     */
    private fun onTimeshiftToLive() {
        val mediaDuration = player?.duration ?: 0
        onSeekEvent(TimeshiftUtil.getSafeMax(mediaDuration))
    }

    /**
     * TimeshiftUtil chooses the start of the current program or the previous one from the current
     * position and duration.
     */
    private fun onTimeshiftToProgramBeginning() {
        val currentVideo = ftvMedia as? FtvMedia.FtvVideo
        val currentPosition = player?.currentPosition ?: 0
        val position = TimeshiftUtil.getProgramOrPreviousProgramBeginningPosition(
            ftvVideo = currentVideo,
            currentPosition = currentPosition,
            duration = player?.duration
        )
        onSeekEvent(position)
    }

    /**
     * Marks background first so position ticks stop counting. The underlying player pause runs
     * unless ads play and the cause is PlayerIsNotVisible; the cast needs an FtvExoPlayer or null.
     * Unless the state reports error, ended or ready, pausable media is paused, and other media is
     * stopped with a cause mapped from the pause cause. Tickers stop in every case.
     */
    private fun pausePlayer(cause: PauseCause) {
        this.playerInBackground = true
        if (playingAds.not() || cause != PauseCause.PlayerIsNotVisible) {
            (player as FtvExoPlayer?)?.onPause()
        }
        if ((state.isError().not() && state.isEnded().not() && state.isReady().not())) {
            if (ftvMedia != null && player != null && canPause()) {
                processPause(cause)
            } else {
                val stopCause = if (cause == PauseCause.PlayerIsNotVisible)
                    StopCause.PlayerIsNotVisible
                else
                    StopCause.PlayerControlTaken
                processStop(stopCause)
            }
        }
        stopTickers()
    }

    private fun playAudio() {
        try {
            eventsManager.onMediaInitEvent(MediaInitEventType.MEDIA_START)
            playMedia()
        } catch (e: FtvPlayerException) {
            goToStateError(e)
        }
    }

    /**
     * Computes startPosition and then starts the player. Example: non-timeshiftable media with
     * duration 0 and an infoOeuvre video duration of 3600 keeps a start of 90, but a start of 4000
     * or 0 gives -1.
     */
    @Throws(FtvPlayerException::class)
    private fun playMedia(playWhenReady: Boolean = true) {
        if (playerInBackground) {
            Log.w(LOG_TAG, "Cant start, player is paused.")
            return
        }

        val startPositionSec = ftvMedia?.startPositionSec ?: 0
        // Timeshiftable media accepts any positive start position
        var mediaDurationSec = if (isTimeshiftable) {
            Int.MAX_VALUE
        } else {
            ftvMedia?.internalMedia?.duration ?: 0
        }
        if (mediaDurationSec == 0 && ftvMedia is FtvMedia.FtvVideo) {
            mediaDurationSec = (ftvMedia?.infoOeuvre as? InfoOeuvreVideo)?.video?.duration ?: 0
        }
        startPosition = if (startPositionSec in 1..mediaDurationSec) startPositionSec else -1
        try {
            startWhenReady(playWhenReady)
            // The media's own start offset is used once, so a later restart begins from the
            // default.
            if (startPositionSec > 0) {
                ftvMedia?.startPositionSec = 0
            }
        } catch (e: Exception) {
            // FtvPlayerException passes through unchanged; any other exception drops the media and
            // is wrapped as UnknowError with the media URL.
            if (e is FtvPlayerException) {
                throw e
            } else {
                val message = "Error when start playing media : ${ftvMedia?.internalMedia?.url}"
                ftvMedia = null
                throw FtvPlayerException(
                    FtvPlayerError.UnknowError,
                    null,
                    e,
                    message
                )
            }
        }
    }

    /**
     * If adsModule allows a preroll, the media is flagged bypassPreroll and the preroll starts.
     * Live video has its player released so nothing plays behind the ad, while VOD is prepared
     * paused so that it is ready when ads end. Otherwise the no-preroll cause is recorded and
     * playback starts at once.
     */
    private fun playPrerollOrVideo() {
        try {
            val video = ftvMedia as FtvMedia.FtvVideo
            val canShowPreroll = adsModule?.canShowPreroll(
                ftvMedia as FtvMedia.FtvVideo,
                listener.isInPictureInPictureMode()
            )
            if (canShowPreroll == CanShowPreroll.YES) {
                video.bypassPreroll = true

                if (video.isLive()) {
                    // Do not start live video if preroll is expected
                    releasePlayer()
                } else {
                    playMedia(playWhenReady = false)
                }
                startPreroll()
            } else {
                eventsManager.setNoPrerollCause((canShowPreroll as? CanShowPreroll.NO)?.cause)
                eventsManager.onMediaInitEvent(MediaInitEventType.MEDIA_START)
                playMedia()
            }
        } catch (e: FtvPlayerException) {
            goToStateError(e)
        }
    }

    /**
     * Does nothing when no ads player exists yet.
     */
    private fun prepareAds(
        csid: String,
        caid: String,
        afid: String,
        sfid: String,
        duration: Int?
    ) {
        adsPlayer?.onAdsRetrieved(csid, caid, afid, sfid, duration)
        adsPlayer?.requestAds()
    }

    /**
     * Moves to PLAYING and records the first impression; for audio the first EPG request counts as
     * not finished.
     */
    private fun preparePlayer(startPosition: Int) {
        goToState(FtvPlayerState.PLAYING)
        onMediaStateChanged(MediaState.PLAYING)
        val hasFirstRequestFinished =
            if (ftvMedia is FtvMedia.FtvVideo) epgRequestState.hasFirstRequestFinished() else false
        eventsManager.onFirstImpression(
            startPosition = startPosition,
            firstEpgFinished = hasFirstRequestFinished,
            prerollEnabled = ftvMedia?.infoOeuvre?.markers?.pub?.preroll?.enabled == true,
            prerollExpected = ftvMedia?.infoOeuvre?.markers?.pub?.preroll?.expected == true
        )
    }

    /**
     * MediaEndReached and UserActionStop lead to ENDED. Other causes lead to READY unless the
     * cause is PlayerControlTaken or ReinitPlayer, or ads are playing; in those cases the state is
     * unchanged. Tickers stop and the stop is reported before the player is torn down.
     */
    private fun processStop(cause: StopCause) {
        onMediaStateChanged(MediaState.STOPPED)
        player?.stop()
        when {
            cause == StopCause.MediaEndReached || cause == StopCause.UserActionStop -> {
                goToState(FtvPlayerState.ENDED(cause))
            }
            cause != StopCause.PlayerControlTaken &&
                    cause != StopCause.ReinitPlayer &&
                    playingAds.not() -> {
                goToState(FtvPlayerState.READY)
            }
        }
        positionTicker.stop()
        eventsManager.onMediaStopped(cause)
        listener.onMediaStopped(cause)

        // Non-live media stopped for PlayerIsNotVisible or PlayerControlTaken keeps its player for
        // a later resume and only loses cues; every other stop releases the player but keeps the
        // media.
        if ((cause == StopCause.PlayerIsNotVisible || cause == StopCause.PlayerControlTaken).not() ||
            isLive
        ) {
            reinitPlayer(true)
        } else {
            resetSubtitles()
        }
    }

    /**
     * keepMedia false also forgets the media, so the next play needs a new prelaunch.
     */
    private fun reinitPlayer(keepMedia: Boolean = true) {
        positionTicker.stop()
        realTimeTicker.stop()
        releasePlayer()
        if (keepMedia.not()) {
            ftvMedia = null
        }
        resetSubtitles()
        SurfaceUtils.clearSurface(surfaceRenderer)
    }

    /**
     * The listener is told even when no ads player exists.
     */
    private fun releaseAdsPlayer() {
        listener.onAdsReleased()
        adsPlayer?.release()
        adsPlayer = null
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun resetSubtitles() {
        listener.onCuesUpdated(null)
    }

    /**
     * A media without infoOeuvre has never loaded, so it loads again with auto-start forced. When
     * resuming throws, a positive start position from the exception is kept on the media and the
     * scheduler reloads it from there.
     */
    private fun resumeCurrent(controlTakenBack: Boolean, emptyAds: Boolean) {
        try {
            if (ftvMedia?.infoOeuvre == null) {
                attributes.forceAutoStart = true
                launchScheduler()
            } else {
                resumeMedia(controlTakenBack, emptyAds)
            }
        } catch (exception: FtvPlayerResumeException) {
            Log.v(LOG_TAG, "Error when try to resume media on resume: ", exception)
            val startPosition = exception.startPosition
            if (startPosition > 0) {
                ftvMedia?.startPositionSec = startPosition
            }
            launchScheduler()
        }
    }

    /**
     * A live manifest without timeshift cannot resume unless the ads were empty. Playback that
     * never reached its first frame, with no ads showing, starts from scratch; otherwise the
     * existing player simply plays.
     */
    @Throws(FtvPlayerResumeException::class)
    private fun resumeMedia(controlTakenBack: Boolean, emptyAds: Boolean) {
        try {
            eventsManager.onMediaInitEvent(MediaInitEventType.MEDIA_START)
            if (player?.isPlayingLiveManifest == true && !isTimeshiftable && !emptyAds) {
                throw FtvPlayerResumeException(
                    error = FtvPlayerResumeException.PlayerResumeError.LiveCannotBeResumed,
                    startPosition = startPosition
                )
            } else if (!onFirstImpressionCalled && !playingAds) {
                playMedia()
            } else {
                if (controlTakenBack) {
                    // When control is taken back, we rewind a little bit if possible
                    player!!.seekTo(max(0, getCurrentPosition() - 10))
                }
                processPlay()
            }
        } catch (e: Exception) {
            reinitPlayer(true)
            val errorToThrow = FtvPlayerResumeException.PlayerResumeError.UnidentifiedError
            val error = if (e is FtvPlayerResumeException) {
                e.error
            } else {
                Log.v(LOG_TAG, "Resume unidentified error: ", e)
                errorToThrow
            }
            throw FtvPlayerResumeException(
                error = error ?: errorToThrow,
                startPosition = startPosition
            )
        }
    }

    /**
     * Always leaves background and restarts the position ticker when PLAYING. Resuming also needs
     * media, no token flag and auto-start or a loaded or playing state. On top of that, auto-play
     * on resume, control taken back or audio media is required. A media session that is not
     * playing blocks it unless the state is loaded.
     */
    private fun resumePlayer(
        shouldPlay: Boolean,
        controlTakenBack: Boolean,
        emptyAds: Boolean
    ) {
        this.playerInBackground = false
        startPositionTicker()
        if (shouldPlay && ftvMedia != null && tokenAlmostExpired.not() &&
            (attributes.shouldAutoStart() || state.isLoaded() || state.isPlaying()) &&
            (attributes.getAutoPlayOnResume() || controlTakenBack || ftvMedia is FtvMedia.FtvAudio) &&
            (state.isLoaded() || state.isReady() || state.isPlaying())
        ) {
            // With a media session, resume only if the media session is playing
            if (state.isLoaded() || player?.mediaSession == null || player?.isMediaSessionPlaying == true) {
                resumeCurrent(controlTakenBack, emptyAds)
            }
        }
    }

    private fun setMediaDuration(duration: Int) {
        ftvMedia!!.internalMedia?.duration = duration
    }

    /**
     * When initAdsPlayer sets up no ads player, main content resumes as if the ads had ended.
     */
    private fun startPreroll() {
        if (adsPlayer == null) {
            initAdsPlayer()
        }
        if (adsPlayer != null) {
            displayAdsUiManager()
            adsPlayer?.launchPreroll()
        } else {
            resumePlayer(true, controlTakenBack = true, emptyAds = false)
        }
    }

    /**
     * A player is reused only for non-timeshiftable media, and timeshiftable media always gets a
     * new one. onMediaStarted fires only when playback should start now, and the cast needs an
     * FtvExoPlayer.
     */
    @Throws(Exception::class)
    private fun startWhenReady(playWhenReady: Boolean) {
        if (player != null && !isTimeshiftable) {
            player!!.setPlayWhenReady(playWhenReady)
        } else {
            releasePlayer()
            createPlayerAndStart(playWhenReady)
        }
        if (playWhenReady) {
            listener.onMediaStarted(ftvMedia!!, player as FtvExoPlayer)
        }
    }

    /**
     * The UI always switches back; the player resumes only while the activity is RESUMED.
     */
    private fun switchToMainContent(emptyAds: Boolean = false, midrollFinished: Boolean = false) {
        displayUiManager(midrollFinished)

        if (activityState == ActivityState.RESUMED) {
            resumePlayer(true, controlTakenBack = true, emptyAds = emptyAds)
        }
    }

    /**
     * Ads can always be paused; content can be paused only when it is seekable.
     */
    private fun canPause() = playingAds || canSeek()

    /**
     * Never during ads; content is seekable when it is not live or when it is timeshiftable. With
     * no media both tests fail.
     */
    internal fun canSeek(): Boolean {
        return !playingAds && (ftvMedia?.isLive() == false || ftvMedia?.isTimeshiftable() == true)
    }

    /**
     * Skipped for media without an id or without highlights. A due refresh fetches on IO, keeps
     * the old list when the fetch returns null, then pushes the list and plans the next time. The
     * first call for a media pushes the current list and plans the first refresh.
     */
    @VisibleForTesting
    internal fun checkHighlightUpdate(video: FtvMedia.FtvVideo) {
        if (video.infoOeuvre?.id.isNullOrEmpty() || video.isHighlightable().not()) return

        when {
            (highlightRefreshTime != null
                    && System.currentTimeMillis() > highlightRefreshTime!!) -> {
                coroutineScope.launch(dispatchers.IO) {
                    contentRetriever.retrieveHighlights(video)?.let {
                        video.internalMedia?.highlightList = it
                    }
                    filterHighlights(video)
                    highlightRefreshTime =
                        HighlightUtils.computeHighlightRefreshTime(lastRequest = video.highlightList?.lastRequestTime)
                }
            }
            highlightRefreshTime == null -> {
                video.highlightList?.let {
                    listener.onHighlightUpdated(it)
                }
                highlightRefreshTime =
                    HighlightUtils.computeHighlightRefreshTime(lastRequest = video.highlightList?.lastRequestTime)
            }
        }
    }

    /**
     * Moves a window position to the period timeline by subtracting the period's offset in the
     * window, then rounds to seconds. Example: 120 gives 120000 ms, and an offset of -60000 gives
     * 180000, so 180. An empty timeline or a non-FtvExoPlayer gives null.
     */
    @VisibleForTesting
    internal fun convertToCumulativePosition(windowPosition: Int): Int? {
        val windowPositionInMs = windowPosition * 1000
        val ftvExoPlayer = player as? FtvExoPlayer
        val calculatedPosition = ftvExoPlayer?.exoPlayer?.currentTimeline?.let {
            if (!it.isEmpty) {
                (windowPositionInMs -
                        it.getPeriod(
                            ftvExoPlayer.exoPlayer!!.currentPeriodIndex,
                            ftvExoPlayer.period
                        ).positionInWindowMs).toInt()
            } else null
        }

        return calculatedPosition?.let { (it / 1000f).roundToInt() }
    }

    /**
     * The content video renderer is off while ads own the screen.
     */
    internal fun displayAdsUiManager() {
        playingAds = true
        player?.enableVideoRenderer(false)
        listener.displayAdsUiManager()
    }

    /**
     * Re-enables the content renderer and gives the UI back; midrollFinished is passed through to
     * the host.
     */
    internal fun displayUiManager(midrollFinished: Boolean = false) {
        playingAds = false
        player?.enableVideoRenderer(true)
        listener.displayUiManager(midrollFinished)
    }

    internal fun getCurrentPosition(): Int {
        return player?.currentPosition ?: 0
    }

    /**
     * Same-state calls are ignored, so listeners never see a repeated state.
     */
    @VisibleForTesting
    internal fun goToState(targetState: FtvPlayerState) {
        if (state != targetState) {
            state = targetState
            listener.onStateChanged(targetState)
        }
    }

    /**
     * Manages ads initialization.
     */
    internal fun initAdsPlayer() {
        val midrollList = ftvMedia?.infoOeuvre?.markers?.pub

        // Ads need a host frame layout, ads enabled for this media, and a pub marker list; without
        // any one of these, adsPlayer is left as it was.
        if (listener.getPlayerFrameLayout() == null || isAdsEnabled(midrollList).not() || midrollList == null) {
            return
        }

        // ftvMedia and ftvConsent are read with !!, and any exception during creation goes to
        // onAdsError.
        try {
            adsPlayer = adsModule?.createPlayer()
            adsPlayer?.initAds(
                attributes,
                FtvPlayerSession(ftvMedia!!, ftvConsent!!),
                listener.getPlayerFrameLayout()!!,
                adsPlayerListener,
                eventsManager,
                AudioFocusManager(context),
                midrollList
            )
            adsPlayer?.mute(attributes.getMute())
            listener.initAdsUiManager()
        } catch (e: Exception) {
            onAdsError()
        }
    }

    /**
     * Saved in attributes too, so a player or ads player created later starts with the same mute
     * state.
     */
    internal fun mute(mute: Boolean) {
        attributes.setMute(mute)
        player?.mute(mute)
        adsPlayer?.mute(mute)
    }

    internal fun onActivityPaused() {
        onParentActivityStateChanged(ActivityState.PAUSED)
    }

    /**
     * Restores whichever UI was showing, then resumes content only if ads were not playing, then
     * starts the token timer again.
     */
    internal fun onActivityResumed() {
        if (playingAds) {
            displayAdsUiManager()
        } else {
            displayUiManager(false)
        }

        onParentActivityStateChanged(ActivityState.RESUMED)
        resumePlayer(!playingAds, controlTakenBack = false, emptyAds = false)
        launchTokenAlmostExpiredJob()
    }

    internal fun onAdsClicked() = adsPlayer?.onAdsClicked()

    fun onAdsControllerDisplayed(obstructionViews: List<View>) {
        adsPlayer?.setObstructionViews(obstructionViews)
    }

    /**
     * Ads preparation is moved to dispatchers.main whatever thread this callback arrives on.
     */
    override fun onAdsPlanReceived(
        csid: String,
        caid: String,
        afid: String,
        sfid: String,
        estimatedAdsDuration: Int?
    ) {
        coroutineScope.launch {
            withContext(dispatchers.main) {
                prepareAds(csid, caid, afid, sfid, estimatedAdsDuration)
            }
        }
    }

    fun onAudioSelected(track: TrackFormat?, ui: ActionOrigin) {
        mediaPlayerListener.onAudioSelected(track, ui)
    }

    /**
     * The ads player hears controller visibility only while content is showing.
     */
    internal fun onControllerDisplayed() {
        if (playingAds.not()) {
            adsPlayer?.onControllerDisplayed()
        }
        controllerPlaybackInteractionState = managePlaybackStateWithControllerVisibility(false)
    }

    internal fun onControllerHidden() {
        if (playingAds.not()) {
            adsPlayer?.onControllerHidden()
        }
        controllerPlaybackInteractionState = managePlaybackStateWithControllerVisibility(true)
    }

    fun onHidePauseroll() {
        adsPlayer?.onHidePauseroll()
    }

    /**
     * Acts only while the state reports playing: pausable media pauses, and other media stops,
     * each with the cause the interruption carries.
     */
    internal fun onInterruption(interruptionCause: InterruptionCause) {
        if (state.isPlaying()) {
            if (canPause()) {
                pause(pauseCause = interruptionCause.pauseCause)
            } else {
                stop(stopCause = interruptionCause.stopCause)
            }
        }
    }

    /**
     * PlayAgain tags the play origin before playing. Pause is ignored for media that cannot pause,
     * and unknown buttons do nothing.
     */
    internal fun onMediaItemClick(button: FtvPlayerControllerButton) {
        when (button) {
            FtvPlayerControllerButton.Play -> processPlay()
            FtvPlayerControllerButton.PlayAgain -> {
                ftvMedia?.playOrigin = PlayOrigin.PLAY_AGAIN_BUTTON
                processPlay()
            }
            FtvPlayerControllerButton.Pause -> if (canPause()) processPause(PauseCause.UserActionPause)
            FtvPlayerControllerButton.Stop -> processStop(StopCause.UserActionStop)
            FtvPlayerControllerButton.TimeshiftToBeginning -> onTimeshiftToBeginning()
            FtvPlayerControllerButton.TimeshiftToProgramBeginning -> onTimeshiftToProgramBeginning()
            FtvPlayerControllerButton.TimeshiftToLive -> onTimeshiftToLive()
            else -> {}
        }
    }

    fun onPauserollHidden() {
        adsPlayer?.onPauserollHidden()
    }

    fun onPauserollImageLoadingError() {
        adsPlayer?.onPauserollImageLoadingError()
    }

    fun onPauserollImageLoadingSuccess() {
        adsPlayer?.onPauserollImageLoadingSuccess()
    }

    internal fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        adsPlayer?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    /**
     * Pauses, or stops media that cannot pause, and also cancels the token timer until the next
     * activity resume.
     */
    internal fun onPlayerNotVisible() {
        pausePlayer(PauseCause.PlayerIsNotVisible)
        tokenExpiredJob?.cancel()
    }

    /**
     * Eco-mode changes are not reported as a user choice; a null quality is reported but neither
     * saved nor applied.
     */
    internal fun onQualitySelected(selectedQuality: QualityUtils.Quality?, fromEcoMode: Boolean) {
        val previousQuality = UserPrefsUtils.getSelectedVideoQualityOrNull(context)
        if (fromEcoMode.not()) {
            eventsManager.onQualitySelected(
                previousQuality,
                selectedQuality
            )
        }
        selectedQuality?.let {
            UserPrefsUtils.saveSelectedVideoQuality(context, it)
            player?.setVideoQuality(it)
        }
    }

    fun onSeekEvent(pos: Int) {
        if (canSeek()) {
            player?.seekTo(pos)
        }
    }

    /**
     * The saved speed, the position ticker and the player are all updated so position updates stay
     * in step with playback.
     */
    internal fun onSpeedSelected(speed: Float) {
        UserPrefsUtils.saveSelectedSpeed(context, speed)
        positionTicker.setSpeed(speed)
        player?.speed = speed
    }

    internal fun onStartSeeking() = adsPlayer?.onStartSeeking()

    internal fun onStopSeeking() = adsPlayer?.onStopSeeking()

    fun onSubtitleSelected(track: TrackFormat?, ui: ActionOrigin) {
        mediaPlayerListener.onSubtitleSelected(track, ui)
    }

    /**
     * Routes the pause to ads while they play, and to content otherwise.
     */
    internal fun pause(pauseCause: PauseCause) {
        if (playingAds.not()) {
            processPause(pauseCause)
        } else {
            adsPlayer?.pause()
        }
    }

    /**
     * Entry point for a new session. It clears track choices and the watch counter, stores media,
     * consent and session, and moves to READY. It loads at once only with auto-start; otherwise
     * loading waits for processPlay.
     */
    internal fun prelaunch(ftvPlayerSession: FtvPlayerSession) {
        currentSubtitlesTrack = null
        currentAudioTrack = null
        realTimeCounter.reset()
        this.ftvMedia = ftvPlayerSession.media as AbstractFtvMedia
        ftvConsent = ftvPlayerSession.consent
        this.ftvPlayerSession = ftvPlayerSession
        goToState(FtvPlayerState.READY)
        if (attributes.shouldAutoStart()) {
            launchScheduler()
        }
    }

    /**
     * The player is always told to stop playing. A content pause while playing is then reported,
     * and user pauses also reach the pauseroll hook; during ads the pause goes to the ads player
     * instead.
     */
    internal fun processPause(cause: PauseCause) {
        player?.setPlayWhenReady(false)

        if (playingAds.not() && state.isPlaying()) {
            if (cause == PauseCause.UserActionPause) {
                adsPlayer?.onPauseByUser()
            }

            listener.onMediaPaused(cause)
            eventsManager.onMediaPaused(cause)
        } else if (playingAds) {
            adsPlayer?.pause(cause == PauseCause.UserActionPause)
        }
    }

    /**
     * A ready or ended state means there is nothing to resume, so the whole load runs again. An
     * idle content player is resumed, and during ads the ads player resumes. IllegalStateException
     * is only logged.
     */
    internal fun processPlay() {
        try {
            if (state.isReady() || state.isEnded()) {
                // Useful case of playing button on controller after completed.
                launchScheduler()
            } else if (player != null && !player!!.isPlaying && !playingAds) {
                player?.setPlayWhenReady(true)
                onMediaStateChanged(MediaState.PLAYING)
                eventsManager.onMediaResumed()
            } else if (playingAds) {
                adsPlayer?.play()
            }
        } catch (e: IllegalStateException) {
            Log.w(LOG_TAG, e)
        }
    }

    /**
     * While playing, processStop with ReinitPlayer releases the player but keeps the media and
     * leaves the state for goToState; otherwise the player and media are both dropped. The ads,
     * timers and program state are cleared after the return to CREATED.
     */
    internal fun reinit() {
        if (playingAds) {
            displayUiManager(false)
        }
        playingAds = false
        if (state.isPlaying()) {
            processStop(StopCause.ReinitPlayer)
        } else {
            reinitPlayer(false)
        }
        goToState(FtvPlayerState.CREATED)
        epgRequestState.reset()

        positionTicker.stop()
        realTimeTicker.stop()

        releaseAdsPlayer()
        onFirstImpressionCalled = false
        tokenAlmostExpiredTimestamp = null
        tokenExpiredJob?.cancel()
        tokenAlmostExpired = false
        timeshiftState = TimeshiftState.LIVE
        timeshiftAutoEpgRefreshTime = null
        highlightRefreshTime = null

        liveBroadcastTime = null
        currentBroadcastTime = null
    }

    /**
     * Drops the scheduler first so that no further load can run, then resets fully and forgets the
     * media.
     */
    internal fun release() {
        scheduler = null
        reinit()
        reinitPlayer(false)
        stopTickers()
    }

    /**
     * Also stored so that a player created later gets this surface.
     */
    internal fun setSurface(renderer: SurfaceRenderer) {
        surfaceRenderer = renderer
        player?.setSurface(renderer)
    }

    /**
     * Restarts position ticks only when the state reports playing.
     */
    internal fun startPositionTicker() {
        if (state.isPlaying()) {
            positionTicker.start()
        }
    }

    /**
     * Gives the UI back from ads before stopping, so the ad UI does not stay on screen after the
     * stop.
     */
    internal fun stop(stopCause: StopCause) {
        if (playingAds) {
            displayUiManager(false)
        }
        processStop(stopCause)
    }

    internal fun stopTickers() {
        positionTicker.stop()
        realTimeTicker.stop()
    }

    internal fun switchAdsDisplayView(view: FrameLayout) = adsPlayer?.switchDisplayView(view)

    /**
     * Implemented by the host view. The display methods swap the ad and content UI,
     * getPlayerFrameLayout supplies the ad container (null turns ads off), and
     * isInPictureInPictureMode feeds the preroll and midroll decisions. The other methods report
     * state, tracks, positions and ad progress.
     */
    interface Listener {
        fun displayClickThrough(visible: Boolean)
        fun displayAdsUiManager()
        fun displayUiManager(midrollFinished: Boolean)
        fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int)
        fun getPlayerFrameLayout(): FrameLayout?
        fun initAdsUiManager()
        fun isInPictureInPictureMode(): Boolean
        fun onAdsBufferingEnd()
        fun onAdsBufferingStart()
        fun onAdsFirstImpression(adsType: AdsType, estimatedAdsDuration: Int?)
        fun onAdsImpression()
        fun onAdsMediaCompleted()
        fun onAdsMediaPaused()
        fun onAdsMediaPlaying()
        fun onAdsMediaStop()
        fun onAdsPauserollListReceived(pauserollImageLd: String)
        fun onAdsReleased()
        fun onAudioSelected(audioTrack: TrackFormat?)
        fun onAudioDetected(audioTracks: ArrayList<TrackFormat>?)
        fun onSubtitleSelected(subtitleTrack: TrackFormat?)
        fun onSubtitleDetected(subtitleTracks: ArrayList<TrackFormat>?)
        fun onCountdownUpdated(countdown: Int)
        fun onCuesUpdated(cues: List<Cue>?)
        fun onError(ftvPlayerException: FtvPlayerException, ftvMedia: FtvMedia?)
        fun onFirstImpression(ftvVideo: FtvMedia.FtvVideo)
        fun onBufferingEnd()
        fun onBufferingStart()
        fun onHighlightUpdated(highlightList: HighlightList?)
        fun onMediaPlaying()
        fun onMediaPaused(cause: PauseCause)
        fun onMediaStarted(ftvMedia: FtvMedia, ftvExoPlayer: FtvExoPlayer)
        fun onMediaStopped(cause: StopCause)
        fun onPauserollAdImpression()
        fun onPauserollConsumed(url: String)
        fun onRealTimeTick(tick: Int)
        fun onSeekDiscontinuity()
        fun onSpriteSheetUpdated(spriteSheet: SpriteSheet?)
        fun onStateChanged(state: FtvPlayerState)
        fun onTimeshiftProgramChanged(currentBroadcastTime: BroadcastTime?)
        fun onTimeshiftNewPrograms(
            timeshiftSegmentList: TimeshiftSegmentList,
            liveBroadcastTime: BroadcastTime?
        )

        fun onTimeshiftStateChanged(timeshiftState: TimeshiftState)
        fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float)
        fun onVideoTracksDetected(videoTracks: ArrayList<TrackFormat>)
        fun onPositionUpdated(
            positionInSeconds: Int,
            cumulativePosition: Int?,
            bufferPercentage: Int?
        )

        fun preloadPauserollImage(pauserollImageMd: String)
        fun onTokenAlmostExpired()
    }
}
