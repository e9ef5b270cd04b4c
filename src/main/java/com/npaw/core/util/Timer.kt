/*
 * Calls a listener on one daemon thread with the milliseconds elapsed since its previous call,
 * read from the monotonic elapsed-realtime clock. start schedules this and destroy cancels it and
 * shuts the executor down, after which start does nothing.
 */
package com.npaw.core.util

import android.os.SystemClock
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Calls its listener every intervalMs (on its own thread) with the time since the previous call,
 * from start() until destroy().
 */
class Timer(private val listener: TimerEventListener, private val intervalMs: Long) {

    fun interface TimerEventListener {
        fun onTimerEvent(delta: Long)
    }

    private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "NpawTimer").apply { isDaemon = true }
    }
    private var future: ScheduledFuture<*>? = null
    private var lastTick = 0L

    @Synchronized
    fun start() {
        if (future != null || executor.isShutdown) return
        lastTick = SystemClock.elapsedRealtime()
        // With a fixed delay, each run is timed from the end of the previous one, so delta is
        // intervalMs plus the previous listener call's time, e.g. 5000 + 30 = 5030.
        future = executor.scheduleWithFixedDelay({
            val now = SystemClock.elapsedRealtime()
            val delta = now - lastTick
            lastTick = now
            listener.onTimerEvent(delta)
        }, intervalMs, intervalMs, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun destroy() {
        future?.cancel(false)
        future = null
        executor.shutdown()
    }
}
