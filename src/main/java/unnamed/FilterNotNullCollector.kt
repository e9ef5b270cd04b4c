/*
 * Forwards only non-null values to the wrapped collector and drops nulls.
 */
package unnamed

public class FilterNotNullCollector<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value != null) collector.emit(value)
    }
}
