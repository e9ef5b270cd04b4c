/*
 * Forwards each value to the downstream collector through withUndispatchedContext, under one fixed
 * emit context.
 */
package unnamed

private class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    private val emitContext: CoroutineContext,
) : FlowCollector<T> {
    /**
     * Computed once at construction and passed unchanged to every emit.
     */
    private val contextState: Any = threadContextElements(emitContext)
    private val emitRef: suspend (T) -> Unit = { value ->
        downstream.emit(value)
    }


    override suspend fun emit(value: T) {
        withUndispatchedContext(emitContext, value, contextState, emitRef)
    }
}
