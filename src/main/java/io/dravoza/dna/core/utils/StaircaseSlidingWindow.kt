/*
 * Keeps a step function of timestamped values and returns its time-weighted average over a recent
 * window. update opens a new step and closes the previous one, while computeAverage permanently
 * drops steps that ended before the window and weights each remaining step by its duration.
 */
package io.dravoza.dna.core.utils

import kotlin.math.max
import kotlin.math.min

internal class StaircaseSlidingWindow(
        private val expiration: Long,
        private val clock: Clock = SystemClock
) {
    private var records = mutableListOf<Record>()

    fun update(value: Double) {
        val updateTimestamp = clock.currentTimeMillis()

        if (records.isNotEmpty()) {
            // A step lasts until the next update; the newest one keeps duration 0 until it is
            // closed.
            records.last().duration = updateTimestamp - records.last().timestamp
        }

        records.add(Record(value, updateTimestamp))
    }

    fun computeAverage(duration: Long = SystemClock.currentTimeMillis()): Double {
        if (records.isEmpty()) return 0.0

        val updateTimestamp = clock.currentTimeMillis()
        // The window starts at now minus the smaller of duration and expiration, but never before
        // the first record.
        val expirationTimestamp = max(updateTimestamp - min(duration, expiration), records.first().timestamp)
        records.last().duration = updateTimestamp - records.last().timestamp
        records = records.filter { it.timestamp + it.duration >= expirationTimestamp }.toMutableList()

        if (records.isNotEmpty()) {
            val actualDuration = updateTimestamp - expirationTimestamp
            // This happens, for example, when the only update and the read fall in the same
            // millisecond.
            if (actualDuration == 0L) return 0.0
            // Aligns the first kept step with the window start so the weights cover the
            // whole window.
            records.first().timestamp = expirationTimestamp
            if (records.size == 1) {
                records.first().duration = updateTimestamp - records.first().timestamp
            } else {
                records.first().duration = records[1].timestamp - records.first().timestamp
            }
            // Example with expiration 10000: values 2 at 0 and 4 at 6000, read at 10000, give
            // 2*6000/10000 + 4*4000/10000 = 2.8.
            return records.map { it.value * it.duration / actualDuration.toDouble() }.sum()
        }

        return 0.0

    }
}
