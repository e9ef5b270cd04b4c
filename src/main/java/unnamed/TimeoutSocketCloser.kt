/*
 * When a timeout fires, closes the wrapped socket and produces a SocketTimeoutException carrying
 * the cause that triggered it.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class TimeoutSocketCloser(private val socket: Socket) : a00() {
    protected override fun w(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) ioe.initCause(cause)
        return ioe
    }

    protected override fun y() {
        try {
            socket.close()
        } catch (e: Exception) {
            // A failed close is logged, not thrown, so the timeout handling still completes.
            log.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            // Only assertion errors that isAndroidAssertionError accepts are logged; any other
            // assertion error is rethrown.
            if (log.isAndroidAssertionError(e)) {
                log.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e)
            } else {
                throw e
            }
        }
    }
}
