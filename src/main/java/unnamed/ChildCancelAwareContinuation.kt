package unnamed

import kotlinx.coroutines.flow.internal.ChildCancelledException

internal class ChildCancelAwareContinuation<T>(
    context: eq2,
    uCont: fn2<T>
) : mab<T>(context, uCont) {
    // A child cancelled with ChildCancelledException does not cancel this coroutine.
    public override fun R(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) {
            return true
        }
        // Every other cause is delegated to M.
        return M(cause)
    }
}
