/*
 * Runs suspend blocks with a receiver directly on the calling thread, without a dispatcher.
 * startCoroutineUndispatched reports the outcome to a given continuation; the two ScopedCoroutine
 * variants share invokeCore, which completes the coroutine itself and then returns the value,
 * returns COROUTINE_SUSPENDED, or throws.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = actualCompletion.context
        // The thread context is switched for the synchronous run and restored in finally, so the
        // caller's context comes back even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWithException((e as? DispatchException)?.cause ?: e)
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
}

internal fun <T, R> ScopedCoroutine<T>.invokeUndispatchedAlwaysRethrow(receiver: R, block: suspend R.() -> T): Any? =
    invokeCore(true, receiver, block)

internal fun <T, R> ScopedCoroutine<T>.invokeUndispatched(receiver: R, block: suspend R.() -> T): Any? =
    invokeCore(false, receiver, block)

private fun <T, R> ScopedCoroutine<T>.invokeCore(alwaysRethrow: Boolean, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: DispatchException) {
        failWithCause(e)
    } catch (e: Throwable) {
        FailureState(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // WAITING_MARKER means completion cannot finish yet, so the caller sees a suspension here as
    // well.
    if (state === WAITING_MARKER) return COROUTINE_SUSPENDED
    afterResume()  // after successful makeCompletingOnce
    // When the final state failed, its cause is thrown unless alwaysRethrow is false and the
    // failure is this coroutine's own timeout; in that case the block's own exception is thrown,
    // or its plain result is returned.
    return if (state is FailureState) {
        (if (alwaysRethrow || isNotOwnTimeout(state.cause))
            throw state.cause
        else null
                ) ?: if (result is FailureState) {
            throw result.cause
        } else {
            result
        }            // throw original cause from result
    } else {
        unwrapState(state)
    }
}

private fun ScopedCoroutine<*>.failWithCause(e: DispatchException): Nothing {
    val cause = e.cause
    completeWith(FailureState(cause))
    throw cause
}

/**
 * True unless cause is a TimeoutCancellationException whose a is this coroutine.
 */
private fun ScopedCoroutine<*>.isNotOwnTimeout(cause: Throwable): Boolean =
    cause !is TimeoutCancellationException || cause.a !== this
