/*
 * Compare-and-set helpers on java.util.concurrent atomics. Each loop re-reads the current value
 * and retries until no other thread has changed it in between, so the max, min and add hold under
 * concurrent callers.
 */
package io.dravoza.dna.core.utils

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal fun AtomicLong.setIfBigger(value: Long): Long {
    var oldValue: Long
    var bigger: Long
    do {
        oldValue = this.get()
        // With current 7 and value 5, bigger stays 7; 7 is written over 7 and returned.
        bigger = if (value > oldValue) value else oldValue
    } while (!compareAndSet(oldValue, bigger))
    return bigger
}

internal fun AtomicLong.setIfSmaller(value: Long): Long {
    var oldValue: Long
    var smaller: Long
    do {
        oldValue = this.get()
        smaller = if (value < oldValue) value else oldValue
    } while (!compareAndSet(oldValue, smaller))
    return smaller
}

internal fun AtomicLong.sum(value: Long) {
    var oldValue: Long
    do {
        oldValue = this.get()
    } while (!compareAndSet(oldValue, oldValue + value))
}

internal fun AtomicLong.increment() = getAndIncrement()

internal fun AtomicLong.getAndReset() = getAndSet(0)

internal fun AtomicInteger.increment() = getAndIncrement()
internal fun AtomicInteger.getAndReset() = getAndSet(0)

internal fun <T> AtomicReference<T>.setAndGet(newValue: T): T {
    set(newValue)
    // Returns the argument, not a re-read, so a concurrent write after set is not reflected.
    return newValue
}
