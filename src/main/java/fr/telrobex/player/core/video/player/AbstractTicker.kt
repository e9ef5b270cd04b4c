package fr.telrobex.player.core.video.player

import fr.telrobex.player.injection.FtvDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ticks on dispatchers.IO, but every listener call is switched to dispatchers.main. Subclasses
 * only set the interval through getSpeed().
 */
internal abstract class AbstractTicker(
    private val listener: Listener,
    private val dispatchers: FtvDispatchers,
    override val coroutineContext: CoroutineContext
) : CoroutineScope {
    /**
     * Whether this ticker is active. Set once the first tick has been delivered,
     * reset when the ticker is stopped.
     */
    internal var started = false
        private set

    /**
     * Tick count
     */
    private var tick = 0

    /**
     * The ticker job, we'll use it to cancel (end) the ticker
     */
    private var tickJob: Job? = null

    /**
     * Restart the ticker
     */
    fun restart() {
        if (started) {
            stop()
        }
        start()
    }

    /**
     * Start the ticker.
     * Does nothing if the ticker is already started.
     */
    fun start() {
        when {
            !started -> {
                // Cancels a job that was launched but has not yet delivered its first tick, since
                // started is still false then. Without this, a second start() would run two tick
                // loops.
                stop()
                tickJob = launch(dispatchers.IO) {
                    tick()
                }
            }
        }
    }

    /**
     * Stop the ticker by cancelling its job
     */
    fun stop() {
        tickJob?.cancel()
        started = false
    }

    /**
     * Get the speed factor of the ticker. A tick happens every 1000 / speed milliseconds.
     */
    protected abstract fun getSpeed(): Float

    /**
     * Notifies the listener on the main dispatcher, waits according to the speed,
     * then ticks again.
     */
    private suspend fun tick() {
        while (true) {
            withContext(dispatchers.main) {
                listener.onTick(tick++)
                // Set only after the first listener call returns, so started means a tick has actually
                // been delivered; a stop() made by the listener itself is not overwritten.
                if (isActive) {
                    started = true
                }
            }
            // getSpeed() is read again on every tick: 2f waits 500 ms, 0.5f waits 2000 ms. A speed of
            // 0 gives Infinity, which toLong() turns into Long.MAX_VALUE.
            delay((1000 / getSpeed()).toLong())
        }
    }

    interface Listener {
        fun onTick(tick: Int)
    }

    companion object
}
