package fr.telrobex.player

import fr.telrobex.player.ads.NoMidrollCause
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.display.DisplayMode

/**
 * Listener interface for player events.
 *
 * Notifies the application and custom UI components about [FtvPlayer] state changes,
 * user interactions, media lifecycle events, and ad/midroll state updates.
 */
interface FtvPlayerListener {
    /** Called when a new media is set. */
    fun onNewMediaSet(media: FtvMedia)

    /** Called when playback starts. */
    fun onMediaStarted()

    /** Called when playback is paused for a specific cause. */
    fun onMediaPaused(media: FtvMedia, position: Int, pauseCause: PauseCause)

    /** Called when playback is stopped for a specific cause. */
    fun onMediaStopped(media: FtvMedia, position: Int, cause: StopCause)

    /** Called when playback position updates. */
    fun onPositionUpdated(position: Int, media: FtvMedia)

    /** Called when playback resumes after being paused. */
    fun onMediaResumed(media: FtvMedia, position: Int)

    /** Called when the media completes. */
    fun onMediaCompleted(media: FtvMedia)

    /**
     * Called when a user interacts with a player control
     * (e.g., play/pause, seek, settings).
     */
    fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton)

    /** Called when the forward control is clicked. */
    fun onClickForward(fromGesture: Boolean = false) {}

    /** Called when the backward control is clicked. */
    fun onClickBackward(fromGesture: Boolean = false) {}

    /** Called when controller visibility changes. */
    fun onToggleControls(visible: Boolean) {}

    /** Called when timeshift state changes. */
    fun onTimeshiftStateChanged(timeshiftState: TimeshiftState)

    /** Called when seeking ends. */
    fun onEndSeek()

    /** Called when media playback begins. */
    fun onMediaStart() {}

    /** Called when player encounters an exception. */
    fun onError(exception: FtvPlayerException, media: FtvMedia)

    /** Called when the scheduler reaches the broadcast time step. */
    fun onSchedulerBroadcastTime() {}

    /** Called when the scheduler starts the tokenizer step. */
    fun onSchedulerTokenizerStart() {}

    /** Called when the scheduler reaches the DAI retriever step. */
    fun onSchedulerDaiRetriever() {}

    /** Called when the scheduler reaches the geolocation step. */
    fun onSchedulerGeoloc() {}

    /** Called when the scheduler reaches the K7 step. */
    fun onSchedulerK7() {}

    /** Called when the scheduler reaches the path validation step. */
    fun onSchedulerPathValider() {}

    /** Called when the scheduler ends the tokenizer step. */
    fun onSchedulerTokenizerEnd() {}

    /** Called when preroll playback has started. */
    fun onPrerollStarted() {}

    /** Called when preroll playback ends. */
    fun onPrerollEnd()

    /** Called when a preroll is about to start. */
    fun onPrerollStart() {}

    /** Called when a preroll is requested. */
    fun onPrerollRequested() {}

    /** Called when a midroll starts. */
    fun onMidrollStarted()

    /** Called when a midroll ends. */
    fun onMidrollEnd()

    /** Called when midroll counters and capping are updated. */
    fun onMidrollUpdates(
        watchTimeValue: Int,
        midrollToRequest: Int,
        midrollReturned: Int,
        midrollCapping: Int
    ) {}

    /** Called when midroll is not being played for a specific cause. */
    fun onMidrollNotPlayed(noMidrollCause: NoMidrollCause) {}

    /** Called when playback position updates during ad playback. */
    fun onAdsPositionUpdated(position: Int, video: FtvMedia.FtvVideo?) {}

    /** Called on the first impression of a video. */
    fun onFirstImpression(
        video: FtvMedia.FtvVideo?,
        withPreroll: Boolean,
        startPosition: Int,
        audioTrack: TrackFormat?,
        subtitlesTrack: TrackFormat?
    ) {
    }

    /** Called when a viewing time checkpoint is reached. */
    fun onViewingTimeReached(viewingTime: Int) {}

    /** Called when media session information is updated. */
    fun onMediaSessionUpdated(info: String) {}

    // region zapping
    /** Called when the current zapping metadata was visible to the user. */
    fun onZappingMetadataDisplayed() {}

    /** Called when the current zapping metadata was clicked by the user. */
    fun onZappingClickMetadata() {}

    /** Called when a zapping video is set. */
    fun onZappingVideoSet(video: FtvMedia.FtvVideo)

    /** Called when a video in the tunnel view is clicked. */
    fun onTunnelViewVideoClick(position: Int) {}

    /** Called when the next video is set to play. */
    fun onNextVideoSet(nextVideo: FtvMedia.FtvVideo) {}

    /** Called when the previous video is set. */
    fun onPreviousVideoSet(previousVideo: FtvMedia.FtvVideo) {}

    /** Called when the coming-next countdown is shown. */
    fun onComingNextShow() {}

    /** Called when the coming-next countdown is clicked by the user. */
    fun onComingNextClick() {}
    // endregion

    /** Called when audio and subtitle tracks are detected. */
    fun onAudioAndSubtitleTracksDetected(
        subtitleTracks: List<TrackFormat>?,
        audioTracks: List<TrackFormat>?
    ) {
    }

    /** Called when a subtitle is selected. */
    fun onSubtitleSelected(track: TrackFormat?) {}

    /** Called when an audio track is selected. */
    fun onAudioSelected(track: TrackFormat?) {}

    /** Called when video display mode changes. */
    fun onDisplayModeChanged(displayMode: DisplayMode)
}
