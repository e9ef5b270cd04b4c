package fr.telrobex.player.core.video.player

import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.text.Cue
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.video.SurfaceRenderer
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.core.video.player.mediasession.MediaSessionAction
import fr.telrobex.player.util.QualityUtils
import java.util.ArrayList

interface IFtvVideoPlayer {

    /**
     * The start position is in milliseconds as an Int, so the latest expressible start is
     * Int.MAX_VALUE ms, about 24.8 days.
     */
    fun prepare(startPositionMs: Int )

    val isMediaSessionPlaying: Boolean

    /**
     * Non-null, so an implementation must have a media session ready before this is read.
     */
    val mediaSession: MediaSessionCompat

    /**
     * There are no separate play and pause calls, so playback is toggled through this flag.
     */
    fun setPlayWhenReady(playWhenReady: Boolean)

    /**
     * Set true for mute, false for full volume
     */
    fun mute(mute: Boolean)
    /**
     * onResume method of player
     */
    fun onResume()

    /**
     * Allow to stop the player
     */
    fun stop()

    val isPlaying: Boolean
    val currentPosition: Int
    val duration: Int
    val state: State
    val bufferPercentage: Int
    val isPlayingLiveManifest: Boolean

    fun seekTo(seekTime: Int)
    fun release()
    fun setSurface(surfaceRenderer: SurfaceRenderer?)
    fun setSpeed(speed: Float)
    /**
     * Nullable, so callers must handle having no underlying ExoPlayer.
     */
    val exoPlayer: ExoPlayer?

    fun setAudioTrack(audioTrack: TrackFormat): TrackFormat?
    fun setSubtitleTrack(subtitleTrack: TrackFormat?):TrackFormat?
    fun setVideoQuality(quality: QualityUtils.Quality)

    /**
     * PREPARING has no match among ExoPlayer's four playback states (idle, buffering, ready,
     * ended).
     */
    enum class State { IDLE, PREPARING, BUFFERING, READY, ENDED }

    /**
     * Callbacks from the player to its host. isInBackground and shouldLoadUserPrefs are queried by
     * the player instead of notified.
     */
    interface Listener {

        val isInBackground: Boolean
        fun shouldLoadUserPrefs(): Boolean
        /**
         * Triggered by low level audio focus loose
         */
        fun onAudioFocusLost()

        /**
         * Triggered when playback state has changed
         */
        fun onPlaybackStateChanged(state: State?)

        /**
         * Triggered after a seek made
         */
        fun onSeekDiscontinuity()

        /**
         * Triggered when an error occurred
         */
        fun onError(error: Exception?)

        /**
         * Triggered when a new subtitle is available
         */
        fun onCuesUpdated(list: List<Cue?>?)

        /**
         * Called when video resolution has changed
         */
        fun onVideoSizeChanged(width: Int, height: Int, unAppliedRotationDegrees: Float)

        /**
         * Called with mediasession
         */
        fun onMediaSessionUpdated(token: String?)

        /**
         * Called when media session has requested an action
         */
        fun onMediaSessionAction(mediaSessionAction: MediaSessionAction?)

        /**
         * Called when playback is paused or resumed
         */
        fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int)

        /**
         * Called when the first frame is displayed
         */
        fun onRenderedFirstFrame()

        /**
         * Called with available subtitles and audio tracks
         */
        fun onAudioAndSubtitleTracksDetected(audioTracks: ArrayList<TrackFormat?>?, subtitleTracks: ArrayList<TrackFormat?>?)

        /**
         * The track may be null. actionOrigin travels with it, unlike the other track callbacks.
         */
        fun onSubtitleSelected(subtitleTrack: TrackFormat?, actionOrigin: ActionOrigin?)

        /**
         * Called with available video quality
         */
        fun onVideoTracksDetected(qualityList: ArrayList<TrackFormat?>?)

        /**
         * Called when audio, subtitle and quality has been set
         */
        fun onUserPrefsApplied(
            audio: TrackFormat?,
            subtitle: TrackFormat?,
            speed: Float?,
            quality: QualityUtils.Quality?
        )

        /**
         * Called when the live playback is retried
         */
        fun onRetryLive()
    }

}
