package com.npaw.analytics.video

import android.os.SystemClock

/**
 * The stopwatches of one adapter: time to join, and the current pause, buffer and seek.
 */
class VideoChronos {
    val join = Chrono()
    val pause = Chrono()
    val buffer = Chrono()
    val seek = Chrono()

    fun reset() = listOf(join, pause, buffer, seek).forEach { it.reset() }

    class Chrono {
        private var startTime: Long? = null
        private var stopTime: Long? = null

        fun start() {
            startTime = SystemClock.elapsedRealtime()
            stopTime = null
        }

        /** Stops it and gives the time measured, or -1 if it never started. */
        fun stop(): Long {
            stopTime = SystemClock.elapsedRealtime()
            return getDeltaTime(false)
        }

        /**
         * Time since start, up to the stop if stopped; -1 if it never started. With stop, it also
         * stops.
         */
        fun getDeltaTime(stop: Boolean): Long {
            val start = startTime ?: return -1
            if (stop && stopTime == null) stopTime = SystemClock.elapsedRealtime()
            return (stopTime ?: SystemClock.elapsedRealtime()) - start
        }

        fun reset() {
            startTime = null
            stopTime = null
        }
    }
}
