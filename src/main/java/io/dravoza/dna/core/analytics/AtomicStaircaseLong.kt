/*
 * Keeps a time-weighted average of a stepwise value. Each add closes the current step as value
 * times milliseconds, and get averages those steps since the previous get, then resets.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.utils.Clock
import io.dravoza.dna.core.utils.SystemClock

/**
 * A long whose time-weighted average is computed using the [Clock.currentTimeMillis] function.
 */
class AtomicStaircaseLong(
        initValue: Long,
        private val clock: Clock = SystemClock
) {

    @Volatile
    var metricSum: Long = 0L
    @Volatile
    var latestValue: Long = initValue
    @Volatile
    var lastTime: Long = clock.currentTimeMillis()
    @Volatile
    var lastGetTime: Long = clock.currentTimeMillis()

    @Synchronized
    fun add(value: Long) {
        val now = clock.currentTimeMillis()
        val timeElapsed = now - lastTime
        // For a latest value of 10 held for 100 ms, this adds 1000 to the sum.
        metricSum += latestValue * timeElapsed
        latestValue = value
        lastTime = now
    }

    @Synchronized
    fun get(): Long {
        // Closes the still-open step up to now without changing the value.
        add(latestValue)
        val currentTime = clock.currentTimeMillis()
        var ret = currentTime - lastGetTime
        // For example, a value of 10 for 100 ms and then 20 for 200 ms gives 5000 / 300 = 16,
        // using integer division. A zero interval returns the raw sum to avoid dividing by zero.
        ret = if (ret == 0L) metricSum else metricSum / ret
        lastGetTime = currentTime
        metricSum = 0L
        return ret
    }
}
