package com.npaw.youbora.lib6.exoplayer2

import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.analytics.video.player.exoplayer.handleExoPlayerError
import com.npaw.core.util.thread.TaskUtil
import com.npaw.youbora.lib6.YouboraLog

/**
 * Reports an ExoPlayer 2 player's playback: playing starts (and joins, or resumes) the view, a
 * pause while ready pauses it, buffering and seeks are timed, the end stops it, player errors are
 * reported by cause.
 */
open class Exoplayer2Adapter(player: Player) : PlayerAdapter<Player>(player), Player.Listener, ExoPlayer.AudioOffloadListener {

    /** After an error the player goes idle: that idle is no stop of its own. */
    protected var skipStateChangedIdle = false

    override fun registerListeners() {
        player?.addListener(this)
        (player as? ExoPlayer)?.addAudioOffloadListener(this)
    }

    override fun unregisterListeners() {
        player?.removeListener(this)
        (player as? ExoPlayer)?.removeAudioOffloadListener(this)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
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
            Player.STATE_BUFFERING -> if (!flagsState.isSeeking) fireBufferBegin()
            Player.STATE_READY -> {
                fireSeekEnd()
                fireBufferEnd()
            }
            Player.STATE_ENDED -> fireStop()
            Player.STATE_IDLE -> if (!skipStateChangedIdle) fireStop() else skipStateChangedIdle = false
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) fireSeekBegin()
    }

    override fun onPlayerError(error: PlaybackException) {
        if (error is ExoPlaybackException) onPlayerError(error) else reportError(error)
    }

    /** A player error: reported to the analytics, the view then stops. */
    open fun onPlayerError(error: ExoPlaybackException) = reportError(error)

    private fun reportError(error: PlaybackException) {
        handleExoPlayerError(error, error.errorCode.toString(), error.errorCodeName)
        skipStateChangedIdle = true
        YouboraLog.debug("onPlayerError: $error")
    }

    /** The stream's static metadata; nothing to report by default. */
    open fun onStaticMetadataChanged(metadataList: List<Metadata>) {}

    override fun getPlayhead(): Double? = onPlayer { it.currentPosition / 1000.0 }

    override fun getDuration(): Double? = onPlayer { p -> p.duration.takeIf { it > 0 }?.div(1000.0) }

    override fun getBitrate(): Long? = onPlayer { p -> (p as? ExoPlayer)?.videoFormat?.bitrate?.takeIf { it > 0 }?.toLong() }

    override fun getResource(): String? = onPlayer { it.currentMediaItem?.localConfiguration?.uri?.toString() }

    override fun getIsLive(): Boolean? = onPlayer { it.isCurrentMediaItemLive }

    override fun getPlayerName(): String? = "ExoPlayer2"

    override fun getPlayerVersion(): String? = ExoPlayerLibraryInfo.VERSION

    /** Player state is read on the player's own thread. */
    protected fun <R> onPlayer(read: (Player) -> R?): R? =
        player?.let { p -> TaskUtil.runSyncIn(p.applicationLooper) { read(p) } }
}
