/*
 * Loads an event by id and turns it into an EventDetail result. The repository's event passes
 * through filterSection, its collections become sections using the ids of offline videos, and the
 * optional live item is mapped by the item transformer. A null event, or a null from
 * filterSection, yields a failure with the message Empty Event.
 */
package unnamed

class GetEventUseCase(
    private val eventRepository: EventRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val videoOfflineRepository: OfflineVideoRepository,
) {

    suspend operator fun invoke(eventId: String): Result<EventDetail> {
        val event =
            eventRepository.emitEvent(eventId)
                ?.filterSection()
                ?: return Result.failure(Exception("Empty Event"))

        val sections = proxySectionTransformer.transform(
            proxies = event.collections,
            offlineIds = videoOfflineRepository.fetchItems()
        )
        // The map result is not kept, so the retyping takes effect only by assigning sectionType
        // on each section object inside the sections list.
        sections.map { eventSection ->
            // Every section except MEA is shown as a headline playlist collection
            if (eventSection.sectionType != AppSectionType.MEA) {
                eventSection.sectionType = AppSectionType.HEADLINE_PLAYLIST_COLLECTION
            }
            eventSection
        }

        // hasEpg falls back to false when null, and live stays null unless the mapped item is a
        // Video, since as? gives null for any other type.
        return Result.success(
            EventDetail(
                label = event.label,
                event = event.event,
                hasEpg = event.hasEpg ?: false,
                sections = sections,
                live = event.live?.let { proxyItemTransformer.mapVideoContent(it) } as? Video,
                markerPiano = event.markerPiano,
                marker = event.marker
            )
        )
    }
}
