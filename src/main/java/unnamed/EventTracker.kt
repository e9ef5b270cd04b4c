package unnamed

import androidx.annotation.AnyThread

/**
 * Implementations must accept calls from any thread, not only the main thread.
 */
interface EventTracker {
    @AnyThread
    suspend fun trackEvent(event: Event)

    @AnyThread
    suspend fun trackPageEvent(eventPage: EventPage)

    @AnyThread
    suspend fun trackTemplatePage(templatePage: TemplatePage)
}
