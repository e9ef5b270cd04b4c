package unnamed

object EventBus {
    val subscribers = LinkedHashMap<EventType2, EventDispatcher>()
    val pendingEvents = ArrayList<PendingEvent<*>>()

    fun <T> dispatch(event: EventType2, payload: T) {
        // With no subscriber for this type, the payload is queued and replayed when one
        // subscribes.
        subscribers[event]?.dispatch(event, payload) ?: pendingEvents.add(PendingEvent(event, payload))
    }

    fun subscribe(event: EventType2, subscriber: EventDispatcher) {
        // The first subscriber for a type stays; later calls change nothing and leave that type's
        // pending events queued.
        if (subscribers.containsKey(event)) return
        subscribers[event] = subscriber
        // find all pending events for the current Type and dispatch them
        pendingEvents.forEach { pendingEvent ->
            if (pendingEvent.event == event) {
                // Replays in arrival order. The subscriber is already registered, so these calls
                // are not queued again.
                dispatch(pendingEvent.event, pendingEvent.payload)
            }
        }
        // then remove only if the item being removed was a current type.
        pendingEvents.removeAll { pendingEvent ->
            pendingEvent.event == event
        }
    }

    fun unsubscribe(event: EventType2) {
        subscribers.remove(event)
    }

}
