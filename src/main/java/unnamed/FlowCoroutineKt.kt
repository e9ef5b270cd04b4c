package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Invoke scoped block.
 *
 * This method invokes the block within a scoped [CoroutineScope].
 */
suspend fun <R> invokeScoped(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = FlowCoroutine(continuation.context, continuation)
        // Starts the block at once in the caller's context without dispatch; a result reached
        // without suspending is returned directly.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

/**
 * Scoped flow.
 *
 * This method provides a flow that invoke the flow collection within a scoped [CoroutineScope].
 */
fun <R> scopedFlow(block: suspend CoroutineScope.(FlowCollector<R>) -> Unit): Flow<R> = object : Flow<R> {
    // Each collect opens a new scope, so work launched in block belongs to that collection.
    override suspend fun collect(collector: FlowCollector<R>) {
        // Provide the flow coroutine scope.
        invokeScoped { block(collector) }
    }
}
