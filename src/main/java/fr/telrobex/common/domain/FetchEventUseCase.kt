/*
 * Fetches an event page on the injected dispatcher, passes it through playlistPage() and sets its
 * live type from how many items its live playlist holds. A null or empty id, a missing page or a
 * null playlistPage() result all give null, so callers get either a page with its live type set or
 * nothing.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.common.domain.utils.playlistPage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchEventUseCase(
    private val eventRepository: EventRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun fetchEventPage(eventId: String?): Page.EventPage? {
        if (eventId.isNullOrEmpty())
            return null

        return withContext(ioDispatcher) {
            val page = eventRepository.getEventPage(eventId) ?: return@withContext null

            page.playlistPage().let {
                if (it == null)
                    return@withContext null

                else {
                    val liveType = resolveLiveType(it.collections)
                    it.copy(
                        liveType = liveType
                    )
                }
            }
        }
    }

    private fun resolveLiveType(collections: List<Section>): LiveType {
        // Only the first live playlist counts, and a page without one is Zero; for example, a live
        // playlist with 3 items gives Multiple.
        val liveList = collections.filterIsInstance<Section.Playlist>()
            .firstOrNull { it.type == PlaylistType.LIVE } ?: return LiveType.Zero

        return when {
            liveList.items.isEmpty() -> LiveType.Zero
            liveList.items.size == 1 -> LiveType.One
            else -> LiveType.Multiple
        }
    }
}
