/*
 * Declares a covariant source that pushes its values into a suspending collector.
 */
package unnamed

internal interface Flow2<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
