/*
 * Suspending contract that returns the event page for an event id, from any thread.
 */
package unnamed

import androidx.annotation.AnyThread

interface EventRepository2 {
    @AnyThread suspend fun emitEvent(eventId: String): Page.EventPage
}
