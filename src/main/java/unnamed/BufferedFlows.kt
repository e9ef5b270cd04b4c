/*
 * Flow operators that change buffering, conflation or the upstream context. Each one either fuses
 * the new settings into a FusibleFlow or wraps the flow in ChannelFlowOperatorImpl. buffered
 * checks its arguments before it rewrites CONFLATED into plain settings, conflate is just
 * buffered(CONFLATED), and flowOn rejects any context that carries a Job.
 */
package unnamed

internal fun <T> Flow<T>.buffered(
    capacity: Int = BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Flow<T> {
    require(capacity >= 0 || capacity == BUFFERED || capacity == CONFLATED) {
        "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
    }
    // CONFLATED already fixes its own overflow policy, so asking for any policy other than SUSPEND
    // alongside it is a conflict.
    require(capacity != CONFLATED || onBufferOverflow == BufferOverflow.SUSPEND) {
        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
    }
    // desugar CONFLATED capacity to (0, DROP_OLDEST)
    var ucapacity = capacity
    var uonBufferOverflow = onBufferOverflow
    // For example, conflate() reaches this point as (CONFLATED, SUSPEND) and leaves it as capacity
    // 0 with DROP_OLDEST.
    if (capacity == CONFLATED) {
        ucapacity = 0
        uonBufferOverflow = BufferOverflow.DROP_OLDEST
    }
    // Both branches get the rewritten values, not the caller's originals, so CONFLATED itself
    // never travels downstream.
    @Suppress("DEPRECATION_ERROR")
    return when (this) {
        is FusibleFlow -> fuse(capacity = ucapacity, onBufferOverflow = uonBufferOverflow)
        else -> ChannelFlowOperatorImpl(this, capacity = ucapacity, onBufferOverflow = uonBufferOverflow)
    }
}

internal fun <T> Flow<T>.conflate(): Flow<T> = buffered(CONFLATED)

// Moves the upstream of this flow to the given context, which must not hold a job.
public fun <T> Flow<T>.flowOn(context: CoroutineContext): Flow<T> {
    requireNoJob(context)
    // An empty context changes nothing, so the same flow instance is returned without wrapping.
    if (context == EmptyCoroutineContext) return this
    @Suppress("DEPRECATION_ERROR")
    return when (this) {
        is FusibleFlow -> fuse(context = context)
        else -> ChannelFlowOperatorImpl(this, context = context)
    }
}

private fun requireNoJob(context: CoroutineContext) {
    // This looks up the Job element of the context, so a context built with any Job fails here.
    if (context[Job] != null) {
        throw IllegalArgumentException("Flow context cannot contain job in it. Had $context")
    }
}
