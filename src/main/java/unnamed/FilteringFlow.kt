/*
 * Wraps a string flow so that each collection drops values equal to filterValue, by routing them
 * through FilteredCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteringFlow(
    private val flow: Flow<String>,
    private val filterValue: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FilteredCollector(collector, filterValue))
    }
}
