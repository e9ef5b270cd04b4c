/*
 * Declares a continuation that can be resumed with a value or an exception, tried and then
 * resumed, or resumed without dispatch, with optional callbacks run on cancellation. It also
 * exposes active, completed and cancelled states, and a hook for a cancellation handler.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

interface CancellableContinuation<T> : Continuation<T> {
    @eh3
    fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?)

    fun tryResumeWithException(exception: Throwable): Any?

    fun releaseClaimedResume(token: Any)

    fun CoroutineDispatcher.completeResume(value: T)

    /**
     * The callback receives the cause, the value and the context.
     */
    fun <R : T> tryResume(
        value: R,
        idempotent: Any?,
        onCancellation: ((cause: Throwable, value: R, context: CoroutineContext) -> Unit)?
    ): Any?

    val isActive: Boolean

    val isCompleted: Boolean

    val isCancelled: Boolean

    fun <R : T> resumeUndispatched(
        value: R,
        onCancellation: ((cause: Throwable, value: R, context: CoroutineContext) -> Unit)?
    )

    fun cancel(cause: Throwable? = null): Boolean

    fun invokeOnCancellation(handler: (cause: Throwable?) -> Unit)
}
