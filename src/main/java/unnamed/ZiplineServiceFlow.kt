/*
 * Exposes a StateFlow as a ValueProvider2, the reverse of StateFlowAdapter. value reads the flow
 * directly. collect forwards every emission to a ZiplineCollector through CollectorAdapter until
 * collection is stopped.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class ZiplineServiceFlow<T>(
    private val stateFlow: StateFlow<T>
) : ValueProvider2<T> {
    override val value: T
        get() = stateFlow.value

    override suspend fun collect(collector: ZiplineCollector): Nothing {
        try {
            stateFlow.collect(CollectorAdapter(collector))
        } finally {
            // Collection never ends normally, so close the collector whenever it stops, including on cancellation.
            collector.close()
        }
    }

    /**
     * Describes this wrapper by the wrapped StateFlow's own text.
     */
    override fun toString(): String = stateFlow.toString()

    private class CollectorAdapter<T>(
        private val collector: ZiplineCollector
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(value)
        }
    }
}
