/*
 * Declares a scoped coroutine that returns false for every child cancellation, leaving the child's
 * cause unhandled here.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

private class UnconfinedScopedCoroutine<T>(context: CoroutineContext, uCont: Continuation<T>) : ScopedCoroutine<T>(context, uCont) {
    override fun childCancelled(cause: Throwable): Boolean = false
}
