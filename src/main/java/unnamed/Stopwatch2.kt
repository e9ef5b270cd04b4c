package unnamed

import androidx.annotation.RestrictTo

/**
 * Restricted to the library group and not meant for outside use.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface Stopwatch {

    /** Starts the stopwatch. */
    fun start()

    /** Stops the stopwatch. */
    fun stop()

    /** @return the total measured time. */
    fun getElapsedMillis(): Long
}
