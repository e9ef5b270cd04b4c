/*
 * Maps media3 ExoPlayer listener callbacks onto the view events of PlayerAdapter:
 * registerListeners attaches this adapter to the player, and each callback fires the matching
 * start, join, pause, buffer, seek, stop or error event. An error sets skipStateChangedIdle so
 * that the idle state which follows is not reported as a stop. The getters read the player on its
 * application looper thread and give null when there is no player or the read fails.
 */
package com.npaw.media3.exoplayer

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.analytics.video.player.exoplayer.handleExoPlayerError
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log

/**
 * Reports a media3 ExoPlayer's playback: playing starts (and joins, or resumes) the view, a pause
 * while ready pauses it, buffering and seeks are timed, the end stops it, errors are reported by
 * cause.
 */
@OptIn(UnstableApi::class)
open class Media3ExoPlayerAdapter(
    private val context: Context?,
    player: ExoPlayer,
) : PlayerAdapter<ExoPlayer>(player), Player.Listener {

    /** After an error the player goes idle: that idle is no stop of its own. */
    protected var skipStateChangedIdle = false

    override fun registerListeners() {
        player?.addListener(this)
    }

    override fun unregisterListeners() {
        player?.removeListener(this)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // isPlaying also turns false on buffering, ending or errors; only a halt while ready with
        // playWhenReady off counts as a pause.
        if (isPlaying) {
            fireStart()
            fireJoin()
            fireResume()
        } else if (player?.playbackState == Player.STATE_READY && player?.playWhenReady == false) {
            firePause()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Buffering caused by a seek is covered by the seek timing, not reported as a buffer.
            Player.STATE_BUFFERING -> if (!flagsState.isSeeking) fireBufferBegin()
            Player.STATE_READY -> {
                fireSeekEnd()
                fireBufferEnd()
            }
            Player.STATE_ENDED -> fireStop()
            // The flag is consumed here: it covers one idle only, the one after an error.
            Player.STATE_IDLE -> if (!skipStateChangedIdle) fireStop() else skipStateChangedIdle = false
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) fireSeekBegin()
    }

    override fun onPlayerError(error: PlaybackException) {
        handleExoPlayerError(error, error.errorCode.toString(), error.errorCodeName)
        skipStateChangedIdle = true
        Log.analytics.debug("onPlayerError: $error")
    }

    /**
     * Milliseconds to seconds, e.g. 12500 gives 12.5.
     */
    override fun getPlayhead(): Double? = onPlayer { it.currentPosition / 1000.0 }

    /**
     * Duration is unset or negative before the media is prepared; a non-positive value gives null
     * rather than a negative length.
     */
    override fun getDuration(): Double? = onPlayer { p -> p.duration.takeIf { it > 0 }?.div(1000.0) }

    override fun getBitrate(): Long? = onPlayer { p -> p.videoFormat?.bitrate?.takeIf { it > 0 }?.toLong() }

    override fun getResource(): String? = onPlayer { it.currentMediaItem?.localConfiguration?.uri?.toString() }

    override fun getIsLive(): Boolean? = onPlayer { it.isCurrentMediaItemLive }

    override fun getPlayerName(): String? = "ExoPlayer"

    override fun getPlayerVersion(): String? = MediaLibraryInfo.VERSION

    /** Player state is read on the player's own thread. */
    private fun <R> onPlayer(read: (ExoPlayer) -> R?): R? =
        player?.let { p -> TaskUtil.runSyncIn(p.applicationLooper) { read(p) } }
}
