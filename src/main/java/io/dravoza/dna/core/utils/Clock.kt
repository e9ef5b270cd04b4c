package io.dravoza.dna.core.utils

/**
 * Gives the time, so that time-based computations can be driven by another clock.
 */
interface Clock {
    fun currentTimeMillis(): Long
}

/** The system's wall clock. */
object SystemClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
