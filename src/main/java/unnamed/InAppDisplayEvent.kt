/*
 * An event payload that always reports the in-app display type and carries no data.
 */
package unnamed

class InAppDisplayEvent : EventPayload {
    override val eventType: EventType
        get() = EventType.IN_APP_DISPLAY
    override val data: EventData? = null
}
