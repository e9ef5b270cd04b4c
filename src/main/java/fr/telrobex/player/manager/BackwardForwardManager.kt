/*
 * Accumulates repeated backward or forward seek requests and applies them as one seek after a
 * short pause. Each seekForward or seekBackward call adjusts inputCount and restarts an 800 ms
 * timer on the main looper. When the timer fires, the runnable reads position and duration from
 * the listener, computes a clamped target, reports it through onForward or onBackward, and resets
 * the count.
 */
package fr.telrobex.player.manager

import android.os.Handler
import android.os.Looper
import kotlin.math.min

public class BackwardForwardManager(public val listener: Listener) {

    /**
     * Debounce window in milliseconds: every new input cancels and reposts the pending seek, so
     * the seek fires only after 800 ms without input.
     */
    private val SEEK_DELAY = 800L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Positive values count pending forward steps and negative values count backward steps; since
     * it is publicly writable, outside writes change the pending seek.
     */
    public var inputCount: Int = 0
    /**
     * Holds the value from the most recent seek call, and that is the value the delayed seek
     * reports.
     */
    public var fromGesture: Boolean = false
        private set

    private val forwardBackwardRunnable: Runnable by lazy {
        Runnable {
            if (inputCount == 0) return@Runnable

            // If the duration is unknown, the current position becomes the upper bound, so a
            // forward seek then stays at the current position.
            val duration = listener.getDuration() ?: listener.getCurrentPosition().toInt()
            // Each accumulated input moves the position by 10
            val wantedPosition = (listener.getCurrentPosition() + (10 * inputCount)).coerceAtLeast(0L).toInt()
            // Example: with position 100 and inputCount 3 the target is 130, and a duration of 120
            // clamps the seek to 120. With inputCount -20 the target 100 - 200 is raised to 0.
            val seekPosition = min(wantedPosition, duration)
            // The sign of inputCount picks the direction; zero was already ruled out above.
            if (inputCount > 0) {
                listener.onForward(seekPosition, fromGesture)
            } else {
                listener.onBackward(seekPosition, fromGesture)
            }
            // Resetting the count makes the next input start a new batch.
            inputCount = 0
        }
    }

    private fun postSeek() {
        handler.removeCallbacks(forwardBackwardRunnable)
        handler.postDelayed(forwardBackwardRunnable, SEEK_DELAY)
    }

    public fun seekBackward(fromGesture: Boolean = false) {
        this.fromGesture = fromGesture
        // A change of direction discards the opposite pending inputs: two forward presses followed
        // by one backward press leave inputCount at -1.
        if (inputCount > 0) inputCount = 0
        inputCount--
        postSeek()
    }

    public fun seekForward(fromGesture: Boolean = false) {
        this.fromGesture = fromGesture
        if (inputCount < 0) inputCount = 0
        inputCount++
        postSeek()
    }

    public companion object

    public interface Listener {
        public fun getDuration(): Int?
        public fun onBackward(position: Int, fromGesture: Boolean)
        public fun onForward(position: Int, fromGesture: Boolean)
        public fun getCurrentPosition(): Long
    }
}
