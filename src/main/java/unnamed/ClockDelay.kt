package unnamed

import androidx.annotation.RestrictTo
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class ClockDelay(private val clock: Clock) {

    // Milliseconds of [duration] still left since [start], measured with the clock.
    private fun remainingDelay(start: Long, duration: Duration): Long =
        duration.inWholeMilliseconds - (clock.now() - start)

    protected open suspend fun delay(duration: Duration) {
        kotlinx.coroutines.delay(duration)
    }

    suspend fun sleep(duration: Duration) {
        // Infinite, zero and negative durations return at once without reading the clock.
        if (!duration.isFinite() || !duration.isPositive()) {
            return
        }

        val start = clock.now()
        var d = remainingDelay(start, duration)
        // Waits in steps of at most DEFAULT_DURATION until the clock says the time is up.
        while (d > 0L) {
            val step = d.coerceAtMost(DEFAULT_DURATION).toDuration(DurationUnit.MILLISECONDS)
            // Each wait is capped, so the loop rechecks the clock at least this often and stops
            // once the clock shows the time has passed.
            delay(step)
            d = remainingDelay(start, duration)
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    companion object {
        /**
         * 30 seconds, that is 30000 ms, the longest single wait step.
         */
        private val DEFAULT_DURATION = 30.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        val DEFAULT = ClockDelay(Clock.DEFAULT_CLOCK)
    }
}
