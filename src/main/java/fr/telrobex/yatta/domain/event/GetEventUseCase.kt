/*
 * Loads an event page and turns it into an EventResponse wrapped in a Result. The repository page
 * goes through playlistPage(). Its collections become sections through the section transformer,
 * which also gets every offline video. The live item goes through the item transformer. A null
 * anywhere in that chain gives a failure instead of an exception.
 */
package fr.telrobex.yatta.domain.event

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.common.domain.utils.playlistPage
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType

class GetEventUseCase(
    private val eventRepository: EventRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val videoOfflineRepository: VideoOfflineRepository,
) {

    /**
     * A null from getEventPage or from playlistPage() skips the let block and gives a failure with
     * the message Empty Event.
     */
    suspend operator fun invoke(eventId: String): Result<EventResponse> =
        eventRepository.getEventPage(eventId)
            ?.playlistPage()
            ?.let { eventPage ->
                val sections = proxySectionTransformer.transform(
                    eventPage.collections,
                    videoOfflineRepository.getAllVideoOffline()
                ).map { section ->
                    section.apply {
                        // Everything except MEA sections is shown as a playlist collection headline
                        if (type != SectionType.MEA) {
                            // apply returns the same section after changing its type, so map keeps
                            // every section in its order.
                            type = SectionType.HEADLINE_PLAYLIST_COLLECTION
                        }
                    }
                }
                // A null hasEpg is reported as false.
                Result.success(
                    EventResponse(
                        label = eventPage.label,
                        event = eventPage.event,
                        hasEpg = eventPage.hasEpg == true,
                        section = sections,
                        live = eventPage.getLiveVideo(),
                        markerPiano = eventPage.markerPiano,
                        marker = eventPage.marker
                    )
                )
            } ?: Result.failure(Exception("Empty Event"))

    private fun Page.EventPage.getLiveVideo(): Video? {
        // as? Video gives null when there is no live item or when the transformer returns
        // something that is not a Video.
        return live?.let { item -> proxyItemTransformer.transform(item) } as? Video
    }
}
