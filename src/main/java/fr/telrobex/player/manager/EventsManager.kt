/*
 * Declares the single event sink that the player's components call to report playback, buffering,
 * advertising, UI, live, picture-in-picture and tracking events. Every method returns Unit, so
 * data flows one way into the implementation and nothing is returned to the caller. A few members
 * configure the implementation rather than report an event: the listener, the crash-logger
 * listener, video settings, no-preroll cause and tracker initialisation. The interface itself
 * enforces no call order; any sequencing between these setters, the event callbacks and release is
 * left to implementations and their callers.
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
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.tracking.tracker.ComingNextAction
import fr.telrobex.player.tracking.tracker.MediaInitEventType
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.highlights.Highlight

import kotlinx.coroutines.CoroutineScope

/**
 * media3 marks ExoPlayer and BandwidthMeter APIs as requiring opt-in. This suppression lets the
 * signatures below use them without each one carrying its own opt-in annotation.
 */
@SuppressLint("UnsafeOptInUsageError")
interface EventsManager {

    /**
     * The parameter is nullable, so null is a legal argument and implementations have to accept
     * it.
     */
    fun setListener(listener: FtvPlayerListener?)

    fun onBufferingStart()
    fun onBufferingEnd()

    fun onPrerollStarted()
    fun onPrerollRequested()

    /**
     * Receives references to the player and bandwidth meter themselves rather than snapshot
     * values, so an implementation can query them later.
     */
    fun onMediaStarted(exoPlayer: ExoPlayer, bandwidthMeter: BandwidthMeter)
    fun onMediaStopped(cause: StopCause)
    fun onMediaSessionUpdated(info: String)
    fun onMediaCompleted()
    fun onMediaPaused(pauseCause: PauseCause)
    fun onMediaResumed()
    fun onMediaInitEvent(eventType: MediaInitEventType)
    fun onDaiStarted()
    /**
     * Long holds millisecond counts beyond Int's ceiling of 2,147,483,647 ms, which is about 24.8
     * days. The PiP stop and close callbacks use the same type.
     */
    fun onDaiStopped(realTimeInMs: Long)

    fun onToggleControls(visible: Boolean)
    fun onEcoModeEnabled(enabled: Boolean)
    fun onEcoModeLayoutDisplayed(enable: Boolean)
    fun onEcoModeSettingClicked()
    fun onFirstProgram(broadcastTime: BroadcastTime?)
    fun onLiveOptionsUpdated(zapetteTabsCount: Int, isChatEnabled: Boolean)
    /**
     * The two preroll flags are passed separately, so a call can report prerollEnabled true with
     * prerollExpected false, or the reverse.
     */
    fun onFirstImpression(startPosition: Int, firstEpgFinished: Boolean, prerollEnabled: Boolean, prerollExpected: Boolean)
    fun onViewingTimeReached(viewingTime: Int)
    /**
     * highlight defaults to null, so callers reporting an ordinary seek may omit it. Overriding
     * implementations inherit this default and cannot declare their own.
     */
    fun onSeekEvent(position: Int, mode: UiManager.SeekMode, highlight: Highlight? = null)
    fun onUserZoomIn(currentlyZoomed: Boolean)
    fun onUserZoomOut(currentlyZoomed: Boolean)
    fun onTunnelViewVideoClick(position: Int)
    fun onTunnelViewScroll()
    fun onTunnelViewEnabled()
    fun onTunnelViewExpanded()

    fun onAutoPlayChanged(enabled: Boolean)
    fun onRecommendationClose(afterCuePoint: Boolean)
    fun onRecommendationClick(origin: String?)

    fun onPlayAgainClick(fromRecommendationLayout: Boolean)
    /**
     * Both arguments are nullable, so an implementation must handle a check where the state, the
     * broadcast time, or both are unknown.
     */
    fun onTimeshiftCheck(timeshiftState: TimeshiftState?, broadcastTime: BroadcastTime?)
    fun onRetryLive()
    fun onDisplayModeChanged(displayMode: DisplayMode, fullScreenCause: FullScreenCause)
    fun onAudioSelected(track: TrackFormat?, actionOrigin: ActionOrigin)
    fun onSubtitleSelected(track: TrackFormat?, actionOrigin: ActionOrigin)
    fun onQualityOpen()
    /**
     * Either quality may be null, for example a selection made while no current quality is known.
     */
    fun onQualitySelected(currentQuality: QualityUtils.Quality?, selectedQuality: QualityUtils.Quality?)
    fun onSpeedOpen()
    fun onSpeedSelected(speed: Float)

    fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton)
    fun onError(exception: FtvPlayerException)
    fun onShowRetryButton(exception: FtvPlayerException)

    fun onPiPFeatureEnabled()
    fun onPiPStarted(origin: PiPStartOrigin)
    fun onPiPStopped(realTimeInMs: Long)
    fun onPiPCloseApp(realTimeInMs: Long)
    fun onNewMediaSet(media: FtvMedia)
    /**
     * Either list may be null, which callers can use to signal something other than an empty list
     * of detected tracks.
     */
    fun onAudioAndSubtitleTracksDetected(subtitleTracks: List<TrackFormat>?, audioTracks: List<TrackFormat>?)
    fun onSchedulerDone(media: FtvMedia)
    fun onShowAccessibilityScreen(audioTrackNb: Int, subtitleTrackNb: Int)
    fun onSendLivechatMessage()
    fun onVideoHeightChanged(height: Int)
    fun onClickOnCtaLivechatWelcome()
    fun onDisplayLivechat()
    fun onDisplayLivechatWelcome()
    fun onInteractWithLivechatTimeline()
    fun onDisplayLivechatTimeline()
    fun onSkipIntroShown()
    fun onSkipRecapShown()
    fun onRecommendationDisplayed(recommendations: List<Recommendation>)
    /**
     * Unlike onRecommendationDisplayed, the list here is nullable, so a not-displayed report may
     * arrive with no recommendations at all.
     */
    fun onRecommendationNotDisplayed(cause: NoRecommendationCause, recommendations: List<Recommendation>?)
    fun release()
    fun onNextVideoSet(nextVideo: FtvMedia.FtvVideo?)
    fun onPreviousVideoSet(previousVideo: FtvMedia.FtvVideo?)
    fun onComingNextEvent(action: ComingNextAction)
    fun onMidrollCapping()
    /**
     * position is always present, while broadcastTime is nullable, so updates can arrive without a
     * broadcast time.
     */
    fun onPositionUpdated(
        position: Int,
        broadcastTime: Int?,
        playing: Boolean
    )

    fun onHighlightDisplayed(highlightLocation: HighlightLocation)
    fun onHighlightPinClicked()
    fun onHighlightTileClicked(highlightLocation: HighlightLocation)

    fun onResume()
    fun onTokenAlmostExpired()

    fun onZappingLayoutScroll(tab: String, isFirstTab: Boolean)
    fun onZappingMetadataDisplayed(tab: String, fromMenu: Boolean, isFirstTab: Boolean)
    fun onZappingVideoSet(tab: String, video: FtvMedia.FtvVideo, programTransition: String, cause: String?)

    /**
     * All four settings are nullable, so a single call can supply any subset of audio, subtitles,
     * quality and speed.
     */
    fun setVideoSettings(
        audioTrack: TrackFormat?,
        subtitlesTrack: TrackFormat?,
        videoQuality: QualityUtils.Quality?,
        speed: Float?
    )

    /**
     * The estimates and break placement are nullable Ints and may be absent, whereas the two
     * preroll flags must always be given.
     */
    fun onAdsFirstImpression(adsType: AdsType, estimatedAdsDuration: Int?, estimatedAdNumber: Int?, breakPosition: Int?, breakOrder: Int?, prerollEnabled: Boolean, prerollExpected: Boolean)
    fun onPauserollStarted(urlEvent : String)
    fun onPauserollFinished()
    fun onResumeAds(adsType : AdsType)
    /**
     * The actual duration and ad count are always supplied, while the estimated values and break
     * placement stay nullable, as in onAdsFirstImpression.
     */
    fun onAdsMediaStop(actualAdsDuration: Int, actualAdNumber: Int, estimatedAdsDuration: Int?, estimatedAdNumber: Int?, breakPosition: Int?, breakOrder: Int?, prerollEnabled: Boolean, prerollExpected: Boolean)
    fun onAdsPositionUpdated(position: Int)
    /**
     * Generic in T, so one method accepts an AdAdapter of any type argument. T is inferred at each
     * call site, so the implementation cannot assume a specific T.
     */
    fun <T> onAdsAdapterReady(adAdapter : AdAdapter<T>)
    fun onMidrollUpdates(watchTimeValue: Int, midrollToRequest: Int, midrollReturned : Int, midrollCapping : Int)

    fun onPauserollNotPlayed(noPauserollCause: NoPauserollCause, receivedPauserollCount : Int)
    /**
     * The cause is nullable, so callers may pass null here.
     */
    fun setNoPrerollCause(cause: NoPrerollCause?)
    fun onMidrollNotPlayed(noMidrollCause: NoMidrollCause, breakPosition: Int?, breakOrder: Int?)

    fun setOnCrashLoggerListener(crashLoggerListener: CrashLoggerTracker.Listener?)
    /**
     * The coroutine scope comes from the caller, so any coroutines an implementation launches in
     * it are cancelled when the caller cancels that scope.
     */
    fun initTrackers(
        injector: FtvPlayerInjector,
        context: Context,
        playerSession: FtvPlayerSession,
        attributes: FtvPlayerAttrs,
        cancellableCoroutineScope: CoroutineScope
    )
}
