@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A channel flow operator that collects its upstream flow directly. Fusing it with another
 * context, capacity or overflow strategy creates a new instance over the same upstream flow.
 *
 * @param T The type of the elements emitted by this flow.
 * @param flow The upstream flow that provides the elements.
 * @param context The context of the flow.
 * @param capacity The capacity of the channel used when the flow is collected through a channel.
 * @param onBufferOverflow The strategy applied when the buffer is full.
 */
internal class BufferedFlow<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {

    /**
     * Fusing with buffer or flowOn returns another BufferedFlow over the same upstream, so
     * repeated fusion never stacks operator layers.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = BufferedFlow(flow, context, capacity, onBufferOverflow)

    /**
     * Lets later operators take the raw upstream when this operator adds nothing they need.
     */
    override fun dropChannelOperators(): Flow<T> = flow
    /**
     * Collects the upstream in the collector's own coroutine. With the default OPTIONAL_CHANNEL
     * capacity, a channel is created only when fusion sets a context or capacity.
     */
    override suspend fun flowCollect(collector: FlowCollector<T>) = flow.collect(collector)
}
