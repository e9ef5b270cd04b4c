/*
 * Interface for sending a payload of any type under an EventType2 event.
 */
package unnamed

interface EventDispatcher {
    fun <T> dispatch(event: EventType2, payload: T)
}
