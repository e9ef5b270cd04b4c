/*
 * Receives two kinds of callbacks: in-app tracking events and data events.
 */
package unnamed

interface EventObserver {
    fun onTrackingEvent(event: InAppEventData)

    fun onDataEvent(event: DataEvent)
}
