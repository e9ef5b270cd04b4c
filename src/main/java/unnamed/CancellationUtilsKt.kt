package unnamed

import java.util.concurrent.CancellationException

/**
 * Unwraps nested [CancellationException]s and returns the first cause that is not one,
 * or the last cancellation exception when it has no cause.
 * Returns `this` when a cancellation exception is its own cause.
 */
internal fun Throwable.rootCause(): Throwable {
    var cause: Throwable = this
    while (cause is CancellationException) {
        // A cancellation exception that is its own cause would loop forever, so the original
        // throwable is returned.
        if (cause == cause.cause) return this
        cause = cause.cause ?: return cause
    }

    return cause
}
