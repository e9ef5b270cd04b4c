package com.npaw.analytics.video.player

import com.npaw.analytics.video.BaseAdapter

/**
 * Watches a content player and reports its playback (start, join, pause, resume, buffer, seek,
 * stop, errors) to its video adapter. A subclass hooks the player's events to the fire methods.
 */
open class PlayerAdapter<T>(player: T?) : BaseAdapter<T>(player) {
    override val eventNames = EventNames(
        start = "start",
        join = "joinTime",
        pause = "pause",
        resume = "resume",
        buffer = "bufferUnderrun",
        seek = "seek",
        stop = "stop",
        error = "error",
        durationPrefix = "",
    )
}
