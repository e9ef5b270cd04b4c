package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Returns this stream as a channel-backed stream, wrapping it when it is not one already.
 */
val <T> ValueStream<T>.eventFlow: ChannelValueStream<T>
    get() = (this as? ChannelValueStream<T>)
        ?: ChannelStreamAdapter(this)

/**
 * Runs [block] with [value] in [newContext] without dispatching,
 * restoring the previous context state afterwards.
 */
suspend fun <T, V> withUndispatchedContext(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = getCount(newContext),
    block: suspend (V) -> T,
): T = suspendCoroutineUninterceptedOrReturn { completion ->
    val oldState = updateUndispatchedCompletion(newContext, countOrElement)
    // The block starts on the current thread without dispatch and may return a value or the
    // suspended marker.
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(completion, newContext))
    } finally {
        // Runs when the block first returns or suspends, also on exceptions, not when the
        // coroutine later completes.
        restoreUncaughtExceptionHandler(newContext, oldState)
    }
}

/*
 * Wraps the collector so that it emits in the given context, unless it is a
 * sending or discarding collector, which are returned as they are.
 */
private fun <T> ensureFlowContext(
    collector: ValueCollector<T>,
    context: CoroutineContext,
): ValueCollector<T> {
    // Sending and discarding collectors are returned unwrapped; any other collector is wrapped
    // with the context.
    when (collector) {
        is ChannelSendingCollector<*>, is DiscardingCollector -> return collector
        else -> return UndispatchedCollector(collector, context)

    }
}
