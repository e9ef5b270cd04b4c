/*
 * A SharedFlow that delegates all members to upstream except collect. collect wraps each collector
 * with action in SubscribedFlowCollector before collecting upstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class SubscribedSharedFlow<T>(
    private val upstream: SharedFlow<T>,
    private val action: suspend FlowCollector<T>.() -> Unit
) : SharedFlow<T> by upstream {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(SubscribedFlowCollector(collector, action))
    }
}
