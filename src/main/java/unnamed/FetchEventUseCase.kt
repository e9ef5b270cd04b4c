/*
 * Loads an event page on the IO dispatcher and sets its live event type from the page's
 * collections. The result is null for a null or empty ID, or when the repository or the section
 * filter yields null.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchEventUseCase(
    private val eventRepository: EventRepository2,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun fetchEventPage(eventId: String?): Page.EventPage? {
        if (eventId.isNullOrEmpty()) return null

        return withContext(ioDispatcher) {
            eventRepository.emitEvent(eventId)?.let { emit ->
                emit.filterSection()?.let { events ->
                    events.copy(
                        eventType = events.collections.classifyEvents()
                    )
                }
            }
        }
    }

    /**
     * Only the first live playlist counts, and with none the type is Zero; for example, a first
     * live playlist holding two items gives Multiple.
     */
    private fun List<ContentCard>.classifyEvents(): LiveType =
        filterIsInstance<ContentCard.Playlist>()
            .firstOrNull { it.type == PlaylistType.LIVE }?.resolveLiveEventCount() ?: LiveType.Zero

    private fun ContentCard.Playlist.resolveLiveEventCount(): LiveType =
        when {
            items.isEmpty() -> LiveType.Zero
            items.size == 1 -> LiveType.One
            else -> LiveType.Multiple
        }
}
