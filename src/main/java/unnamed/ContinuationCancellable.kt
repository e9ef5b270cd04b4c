/*
 * Resumes a suspended caller once its job is notified, passing on either the job's final value or
 * its failure.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationCancellable<T>(private val continuation: CancellableContinuation<T>) : CancelHandler() {
    override val isDispatchNeeded: Boolean
        get() = false

    override fun onCancellation(cause: Throwable?) {
        val state = job.state
        // A failed job's cause is thrown into the waiting coroutine; any other state is unboxed as
        // the result.
        if (state is CompletedExceptionally) {
            continuation.resumeWithException(state.cause)
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(state.unboxState() as T)
        }
    }
}
