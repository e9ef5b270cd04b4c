/*
 * Reports ExoPlayer playback errors and bitrate to analytics, building on the shared ExoPlayer
 * adapter; player formats are read on the player's application looper.
 */
package com.npaw.exoplayer

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.npaw.analytics.utils.Log.getAnalytics
import com.npaw.analytics.video.player.exoplayer.handleExoPlayerError
import com.npaw.core.util.thread.TaskUtil
import com.npaw.shared.extensions.Log

/**
 * An adapter for the ExoPlayer instance
 */
class ExoPlayerAdapter(context: Context, player: ExoPlayer) : CommonExoPlayerAdapter(context, player) {

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // The error is passed on with both its numeric code, as text, and its code name.
        handleExoPlayerError(error, error.errorCode.toString(), error.errorCodeName)
        skipStateChangedIdle = true
        Log.getAnalytics().debug("onPlayerError: $error")
    }

    /**
     * Falls through three sources: the video format's bitrate, then the audio format's bitrate
     * only for audio-only content, then the bandwidth estimate.
     */
    override fun getBitrate(): Long? {
        return TaskUtil.runSyncIn(player?.applicationLooper) {
            val format = player?.videoFormat
            format?.bitrate?.toLong()
        } ?: isOnlyAudio.takeIf { it }?.run {
            TaskUtil.runSyncIn(player?.applicationLooper) {
                player?.audioFormat?.bitrate?.toLong()
            }
        } ?: bitrateEstimate
    }

}
