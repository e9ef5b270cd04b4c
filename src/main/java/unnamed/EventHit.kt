/*
 * Event-tracking hit whose items list the hit type, then the event type, then the extra parameters
 * in call order.
 */
package unnamed

/**
 * @property params list of params passed for this hit
 */
data class EventHit private constructor(
    private val eventType: TrackingFeed,
    private val params: List<KeyValueItem<*>>,
) : ShelfProvider() {

    /**
     * Copies the varargs into a list.
     */
    constructor(eventType: TrackingFeed, vararg params: KeyValueItem<*>) : this(
        eventType,
        params.toList()
    )

    override val items: List<KeyValueItem<*>>
        get() = listOf(hitType, eventType) + params

    val hitType: EventType3
        get() = EventType3.EVENT

}
