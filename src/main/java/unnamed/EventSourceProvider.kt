/*
 * Declares a single property that exposes an EventSource to implementers.
 */
package unnamed

internal interface EventSourceProvider {
    val eventSource: EventSource
}
