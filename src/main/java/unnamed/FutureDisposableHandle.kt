/*
 * Adapts a Future to DisposableHandle, where disposing cancels the future without interrupting a
 * task that is already running.
 */
package unnamed

import java.util.concurrent.Future

private class FutureDisposableHandle(
    private val future: Future<*>
) : DisposableHandle {
    override fun dispose() {
        future.cancel(false)
    }
    override fun toString(): String = "DisposableFutureHandle[$future]"
}
