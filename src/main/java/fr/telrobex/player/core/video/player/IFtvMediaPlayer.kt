/*
 * Declares the contract of a media player. Callers read playback status from the properties:
 * position, duration, buffer percentage, state and the live flags. They drive it with commands
 * such as prepare, seekTo, track and quality selection, surface binding, stop and release. speed
 * is the only mutable property. The nested Listener carries information from the player back to
 * its host. exoPlayer, mediaSession and broadcastStartTime are nullable, so callers must handle
 * their absence.
 */
package fr.telrobex.player.core.video.player

import androidx.media3.common.text.Cue
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.video.SurfaceRenderer
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.util.QualityUtils.Quality

interface IFtvMediaPlayer {
    /**
     * Most members report player events. shouldLoadUserPrefs and isInBackground are different:
     * they are queries that return a value to the player rather than reacting to an event.
     */
    interface Listener {
        fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float)
        fun onRenderedFirstFrame()
        fun onCuesUpdated(cues: List<Cue>)
        fun onMediaSessionUpdated(callBackMethod: String)
        fun onPlayWhenReadyChanged(isPlaying: Boolean, reason: Int)
        fun onIsLoadingChanged(isLoading: Boolean)
        fun onPlaybackStateChanged(state: State)
        fun onRetryLive()
        fun onIsPlayingChanged(isPlaying: Boolean)
        fun onVideoTracksDetected(videoTracks: ArrayList<TrackFormat>)
        fun onAudioAndSubtitleTracksDetected(
            subtitleTracks: ArrayList<TrackFormat>?,
            audioTracks: ArrayList<TrackFormat>?
        )
        fun onUserPrefsApplied(
            userAudioTrack: TrackFormat?,
            userSubtitleTrack: TrackFormat?,
            userSpeed: Float,
            userQuality: Quality?
        )
        fun shouldLoadUserPrefs(): Boolean
        fun onError(e: Exception)
        fun onSubtitleSelected(track: TrackFormat?, actionOrigin: ActionOrigin)
        fun onAudioSelected(track: TrackFormat?, actionOrigin: ActionOrigin)
        fun onPositionDiscontinuity(newPositionMs: Long)
        fun isInBackground(): Boolean
    }

    var speed: Float
    val isPlaying: Boolean
    val currentPosition: Int
    val bufferPercentage: Int
    val duration: Int
    val exoPlayer: ExoPlayer?
    val mediaSession: MediaSession?
    val state: State
    val broadcastStartTime: Int?
    val isPlayingLiveManifest: Boolean
    val isMediaSessionPlaying: Boolean

    fun prepare(withStartingPosition: Int)
    fun mute(mute: Boolean)
    fun release()
    fun stop()
    fun seekTo(position: Int)
    fun setVideoQuality(videoQuality: Quality)
    fun setSurface(surfaceRenderer: SurfaceRenderer?)
    fun setSubtitleTrack(subtitleTrack: TrackFormat?): TrackFormat?
    fun setAudioTrack(audioTrack: TrackFormat?): TrackFormat?
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun enableVideoRenderer(enable: Boolean)

    /**
     * These are the playback phases exposed through state and onPlaybackStateChanged. They mirror
     * Media3's IDLE, BUFFERING, READY and ENDED player states and add a PREPARING phase.
     */
    enum class State {
        IDLE,
        PREPARING,
        BUFFERING,
        READY,
        ENDED
    }
}
