package unnamed

import java.io.Closeable

fun closeSafely(dispatcher: TaskDispatcher): Unit = dispatcher.closeQuietly()

// Closes the dispatcher if it supports closing, ignoring any failure.
private fun TaskDispatcher.closeQuietly() {
    // Releasable is matched first; any Throwable from close is swallowed.
    try {
        when (this) {
            is Releasable -> close()
            else -> if (this is Closeable) close()
        }
    } catch (ignored: Throwable) {
    }
}
