/*
 * Wraps a ValueProvider2 as a read-only StateFlow, the reverse of ZiplineServiceFlow. Reads go
 * straight to the provider, and the replay cache is a one-element list holding the current value.
 * Collecting forwards each provider item into a channelFlow, which relays it to the collector.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow

internal class StateFlowAdapter<T>(
    private val valueProvider: ValueProvider2<T>
) : StateFlow<T> {
    override val value: T
        get() = valueProvider.value

    override val replayCache: List<T>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        channelFlow {
            valueProvider.collect(ForwardingCollector(this))
        }.collect(collector)
        // StateFlow.collect must never return, so reaching this line after the channel flow ends
        // is treated as an error.
        throw AssertionError()
    }

    private class ForwardingCollector<T>(
        private val sink: ProducerScope<T>
    ) : ZiplineCollector {
        /**
         * Items arrive untyped, so they are cast to T before being sent into the channel.
         */
        override suspend fun emit(item: Any?) {
            @Suppress("UNCHECKED_CAST")
            sink.send(item as T)
        }
    }
}
