/*
 * Provides pass-through coroutine continuation hooks; unwrapping returns its argument unchanged.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun <T> unwrapCompletion(completion: Continuation<T>): Continuation<T> {
    return completion
}

// Frame hooks; both do nothing.
internal fun assertFrameCreated(frame: Continuation<*>) {
}

internal fun assertFrameResumed(frame: Continuation<*>) {
}
