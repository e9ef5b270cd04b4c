/*
 * Runs a once-per-second loop on a Handler and hands the listener the position it last returned.
 * start runs the first tick at once, stop cancels pending ticks and clears the stored position,
 * and refresh restarts a running loop.
 */
package fr.telrobex.player.manager

import android.os.Handler

class RefreshHandler(
    private val listener: Listener,
) {

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the loop runs on
     * that thread.
     */
    private val refreshPositionHandler = Handler()

    /**
     * -1 means no position has been reported since the last stop.
     */
    private var lastPositionUpdated: Long = -1

    internal var started = false
        private set

    private val refreshPositionRunnable = object : Runnable {
        override fun run() {
            // The next tick is queued before the listener is called, so the spacing is measured
            // from the start of each tick.
            refreshPositionHandler.postDelayed(this, LIVE_REFRESH_INTERVAL.toLong())
            // On the first call from start, started is still false, so firstRun is true; a null
            // result keeps the previous position.
            listener.onRefresh(lastPositionUpdated, !started)?.let { lastPositionUpdated = it }
        }
    }

    /**
     * A restart resets the position to -1 and runs a tick at once with firstRun true; nothing
     * happens when stopped.
     */
    fun refresh() {
        if (started) {
            stop()
            start()
        }
    }

    fun start() {
        // The guard keeps a second start from queuing a parallel chain of ticks.
        if (started) return
        refreshPositionRunnable.run()
        started = true
    }

    fun stop() {
        refreshPositionHandler.removeCallbacks(refreshPositionRunnable)
        started = false
        lastPositionUpdated = -1
    }

    interface Listener {

        /**
         * refresh current position
         * @param firstRun true when the refresh loop has not been started yet
         */
        fun onRefresh(lastPositionUpdated: Long, firstRun: Boolean): Long?
    }

    companion object {
        /**
         * Delay between ticks, in milliseconds.
         */
        private const val LIVE_REFRESH_INTERVAL = 1000
    }
}
