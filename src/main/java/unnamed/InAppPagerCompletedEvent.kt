/*
 * Wraps pager-completed data as an event payload tagged IN_APP_PAGER_COMPLETED.
 */
package unnamed

public class InAppPagerCompletedEvent(override val data: ViewEvent.PagerCompletedData) : EventPayload {
    override val eventType: EventType = EventType.IN_APP_PAGER_COMPLETED
}
