package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Throws the exception held by this collector when it is an [odd] collector.
 */
public fun FlowCollector<*>.b() {
    // Collectors of any other type return normally.
    if (this is odd) {
        throw this.a
    }
}

/**
 * Runs [block] on this collector with [cause]. If [block] throws, [cause] is attached
 * to the thrown exception as a suppressed one before it is rethrown.
 */
internal suspend fun <T> FlowCollector<T>.invokeSafely(
    block: suspend FlowCollector<T>.(cause: Throwable?) -> Unit,
    cause: Throwable?
) {
    // The identity check skips e itself, since addSuppressed rejects self-suppression with
    // IllegalArgumentException.
    try {
        block(cause)
    } catch (e: Throwable) {
        // Exceptions from user's code take priority, so do not hide it in that case
        if (cause != null && cause !== e) e.addSuppressed(cause)
        throw e
    }
}

/**
 * The action runs after upstream completes, with null on success or the failure cause.
 */
public fun <T> Flow<T>.onCompletion(
    action: suspend FlowCollector<T>.(Throwable?) -> Unit
): Flow<T> = OnCompletionFlow(this, action)

/**
 * Values emitted by the action reach the collector before any upstream value.
 */
public fun <T> Flow<T>.onStart(
    action: suspend FlowCollector<T>.() -> Unit
): Flow<T> = OnStartFlow(action, this)
