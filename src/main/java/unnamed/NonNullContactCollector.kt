/*
 * Forwards each non-null ki2 value to the wrapped collector and silently skips nulls.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class NonNullContactCollector(
    private val collector: FlowCollector<ki2>
) : FlowCollector<ki2?> {
    override suspend fun emit(value: ki2?) {
        if (value != null) {
            collector.emit(value)
        }
    }
}
