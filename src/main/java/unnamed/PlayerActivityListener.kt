/*
 * Forwards the TV player's playback events to the player screen's view model. Each callback
 * reaches the view model through the activity, passes on only the arguments the view model takes,
 * and returns its result. Events the screen has no handler for are answered with Unit.
 */
package unnamed

import fr.telrobex.androidtv.player.presentation.PlayerActivity
import fr.telrobex.player.FtvPlayerListener
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.display.DisplayMode

/**
 * The TV player screen's player events, handed to its view model.
 */
class PlayerActivityListener(private val activity: PlayerActivity) : FtvPlayerListener {

    /**
     * A getter rather than a stored field, so every event reads the activity's view model at the
     * time of the call, not when the listener is built.
     */
    private val viewModel get() = activity.viewModel

    override fun onNewMediaSet(media: FtvMedia) = viewModel.onNewMediaSet(media)

    override fun onMediaStarted() = viewModel.onMediaStarted()

    /**
     * Only the pause cause reaches the view model; the media and position are dropped.
     */
    override fun onMediaPaused(media: FtvMedia, position: Int, pauseCause: PauseCause) =
        viewModel.onMediaPaused(pauseCause)

    /**
     * As with a pause, the stop cause alone is passed on.
     */
    override fun onMediaStopped(media: FtvMedia, position: Int, cause: StopCause) =
        viewModel.onMediaStopped(cause)

    override fun onPositionUpdated(position: Int, media: FtvMedia) =
        viewModel.onPositionUpdated(position, media)

    override fun onMediaResumed(media: FtvMedia, position: Int) = viewModel.onMediaResumed()

    override fun onMediaCompleted(media: FtvMedia) = viewModel.onMediaCompleted()

    /**
     * Controller button clicks, timeshift changes, the pre-roll and mid-roll markers and display
     * mode changes are all accepted and dropped here.
     */
    override fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton) = Unit

    override fun onTimeshiftStateChanged(timeshiftState: TimeshiftState) = Unit

    override fun onEndSeek() = viewModel.onEndSeek()

    override fun onError(exception: FtvPlayerException, media: FtvMedia) =
        viewModel.reportError(exception, media)

    override fun onPrerollEnd() = Unit

    override fun onMidrollStarted() = Unit

    override fun onMidrollEnd() = Unit

    /**
     * The ad position and video are not passed on; the view model is only told that the ad
     * position moved.
     */
    override fun onAdsPositionUpdated(position: Int, video: FtvMedia.FtvVideo?) =
        viewModel.onAdsPositionUpdated()

    /**
     * Of the first impression's details, only the audio and subtitle tracks in use are passed on;
     * the video, the pre-roll flag and the start position are dropped.
     */
    override fun onFirstImpression(
        video: FtvMedia.FtvVideo?,
        withPreroll: Boolean,
        startPosition: Int,
        audioTrack: TrackFormat?,
        subtitlesTrack: TrackFormat?
    ) = viewModel.onFirstImpression(audioTrack, subtitlesTrack)

    /** A video picked in the tunnel rows; the view model asks for a login first when it needs one. */
    override fun onZappingVideoSet(video: FtvMedia.FtvVideo) = viewModel.onTunnelItemClicked(video)

    override fun onAudioAndSubtitleTracksDetected(
        subtitleTracks: List<TrackFormat>?,
        audioTracks: List<TrackFormat>?
    ) = viewModel.onAudioAndSubtitleTracksDetected(subtitleTracks, audioTracks)

    override fun onSubtitleSelected(track: TrackFormat?) = viewModel.onSubtitleSelected(track)

    override fun onAudioSelected(track: TrackFormat?) = viewModel.onAudioSelected(track)

    override fun onDisplayModeChanged(displayMode: DisplayMode) = Unit
}
