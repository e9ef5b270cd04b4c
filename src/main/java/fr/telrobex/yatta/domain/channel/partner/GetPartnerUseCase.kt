/*
 * Loads a partner page by path and turns its collections into the public sections, which are
 * returned with the page's tracking marker, label and offer. The repository call runs first. Then,
 * in order and on the provider's default dispatcher, the MEA split runs, the proxy transformation
 * runs and empty sections are filtered out. A missing page returns null before any mapping is
 * done.
 */
package fr.telrobex.yatta.domain.channel.partner

import fr.telrobex.common.domain.partner.PartnerPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetPartnerUseCase(
    private val partnerPageRepository: PartnerPageRepository,
    dispatcherProvider: DispatcherProvider,
    private val partnerPlaylistsMeaMapper: PartnerPlaylistsMeaMapper,
    private val proxySectionTransformer: ProxySectionTransformer
) {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    // Section types that are dropped when they have an empty content list
    private val allowedSectionTypes = listOf(
        SectionType.MEA,
        SectionType.LIVE,
        SectionType.HEADLINE_PLAYLIST,
        SectionType.CATEGORIES,
        SectionType.PLAYLIST_SECTION
    )

    suspend operator fun invoke(partnerPath: String): PartnerResponse? {
        val partnerPage = partnerPageRepository.getPartnerPage(partnerPath) ?: return null
        val publicSections = withContext(dispatcher) {
            val sections = partnerPlaylistsMeaMapper.map(partnerPage.collections)
            val transformedSections = proxySectionTransformer.transform(sections)
            // Only sections of the listed types whose content list is non-null and empty are
            // removed; null contents and other types always stay.
            transformedSections.filterNot { section ->
                allowedSectionTypes.contains(section.type) && section.contents?.isEmpty() == true
            }.toList()
        }
        return PartnerResponse(publicSections, partnerPage.markerPiano, partnerPage.label, partnerPage.offer)
    }
}
