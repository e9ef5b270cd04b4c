/*
 * Loads a partner page by path, then maps its collections through the playlist mapper and section
 * transformer. Default-type sections whose item list is present but empty are removed. The result
 * also carries the page's marker, label and offer. A null page from the repository gives null.
 */
package unnamed

import kotlinx.coroutines.withContext

/**
 * Interactor to manage partner
 */
public class PartnerUseCase(
    private val partnerPageRepository: PartnerPageRepository,
    dispatcherProvider: DispatcherProvider,
    private val partnerPlaylistsMeaMapper: PartnerPlaylistsMeaMapper,
    private val proxySectionTransformer: ProxySectionTransformer,
) {

    private val dispatcher = dispatcherProvider.default

    /**
     * A new list is built on every access, which happens once per section in the filter.
     */
    private val defaultSections: List<AppSectionType>
        get() = listOf(
            AppSectionType.MEA,
            AppSectionType.LIVE,
            AppSectionType.HEADLINE_PLAYLIST,
            AppSectionType.CATEGORIES,
            AppSectionType.PLAYLIST_SECTION
        )

    /**
     * Example: a LIVE section with an empty list is dropped, LIVE with null items is kept, and an
     * empty non-default section is kept.
     */
    public suspend fun fetchPartner(partnerPath: String): PartnerResult? =
        partnerPageRepository.fetch(partnerPath)?.let {
            // The repository fetch runs on the caller's context; only mapping and filtering switch
            // to the default dispatcher.
            withContext(dispatcher) {
                PartnerResult(
                    collections = proxySectionTransformer.transform(partnerPlaylistsMeaMapper.map(it.collections)).filter { section ->
                        // Default sections whose item list is present but empty are dropped
                        !defaultSections.contains(section.type) || section.items?.isEmpty() != true
                    },
                    markerPiano = it.markerPiano,
                    label = it.label,
                    offer = it.offer
                )
            }
        }
}
