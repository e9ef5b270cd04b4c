/*
 * Wraps a CoroutineDispatcher under a fixed name, which toString returns. dispatch, dispatchYield
 * and isDispatchNeeded go straight to the wrapped dispatcher. Delay calls go to a delegate chosen
 * once at construction: the dispatcher itself when it implements Delay, otherwise u93.a().
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlin.coroutines.CoroutineContext

internal class DispatcherWrapper(
    private val dispatcher: CoroutineDispatcher,
    private val name: String,
) : CoroutineDispatcher(), Delay {

    private val delegate: Delay = dispatcher as? Delay ?: u93.a()

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        delegate.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatchYield(context, block)
    }

    /**
     * Timeouts use the same delegate as scheduleResumeAfterDelay, so both delay paths share one
     * source.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext) =
        delegate.invokeOnTimeout(timeMillis, block, context)

    override fun isDispatchNeeded(context: CoroutineContext) = dispatcher.isDispatchNeeded(context)

    override fun toString(): String = name
}
