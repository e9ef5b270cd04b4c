/*
 * Wraps System.nanoTime, which suits measuring elapsed time, not reading wall-clock time.
 */
package unnamed

object NanoClock {
    fun currentNanos() = System.nanoTime()
}
