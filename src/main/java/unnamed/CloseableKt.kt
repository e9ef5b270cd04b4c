/*
 * Closes a nullable Closeable; a close failure after an earlier cause is added to that cause as
 * suppressed.
 */
package unnamed

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (ex: Throwable) {
            cause.addSuppressed(ex)
        }
}
