package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FilteredCollector(
    private val collector: FlowCollector<String>,
    private val filterValue: String
) : FlowCollector<String> {
    // Passes on every value except the one equal to filterValue.
    override suspend fun emit(value: String) {
        // The comparison uses equals, so every matching string is dropped, not just the first.
        if (value != filterValue) {
            collector.emit(value)
        }
    }
}
