/*
 * Lazy delay sequences for pacing repeated attempts: growing, constant, fixed-length and stepped.
 */
@file:JvmName("SequencesKt")

package io.dravoza.dna.core.http.circuitbreaker

import java.util.Random
import kotlin.math.min

fun endlessSequence(minDelay: Long, maxDelay: Long, minFactor: Double, maxFactor: Double)
        : Sequence<Long> {
    // The factor is drawn once per call, so every step multiplies by the same value.
    val rand = Random().nextDouble() * (maxFactor - minFactor) + minFactor
    return generateSequence(minDelay) {
        // Truncated and capped at maxDelay, but the first element is minDelay as given. For
        // example, 100 with factor 1.5 and a cap of 1000 gives 100, 150, 225, 337, 505, 757, 1000,
        // 1000 and so on.
        min((it.toDouble() * rand).toLong(), maxDelay)
    }
}

fun endlessSequence(delay: Long): Sequence<Long> {
    // Constant delay: each element repeats the previous one
    return generateSequence(delay) { it }
}

/**
 * Yields retryDelay exactly maxRetryCount times. A count of zero or less gives an empty sequence.
 */
fun countedSequence(maxRetryCount: Int, retryDelay: Long): Sequence<Long> {
    return sequence {
        var count = 0
        if (maxRetryCount <= 0) {
            return@sequence
        }
        do {
            count++
            yield(retryDelay)
        } while (count < maxRetryCount)
    }
}

/**
 * Adds step each time and caps at max, so 10 with step 5 and max 20 gives 10, 15, 20, 20 and so
 * on.
 */
fun trafficAnalyticsSequence(initial: Long, max: Long, step: Long): Sequence<Long> {
    return generateSequence(initial) {
        (it + step).coerceAtMost(max)
    }
}
