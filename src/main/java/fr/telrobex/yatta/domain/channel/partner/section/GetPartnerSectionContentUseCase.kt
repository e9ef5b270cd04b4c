/*
 * Loads a partner section page by path on the default dispatcher and merges the contents of all
 * its collections into one headline playlist section. It then updates watch percentages on that
 * section and returns it with the page label and Piano marker. A blank path, a missing page or a
 * page without collections gives null.
 */
package fr.telrobex.yatta.domain.channel.partner.section

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.video.interactor.UpdateVideosWatchPercentageUseCase
import kotlinx.coroutines.withContext

class GetPartnerSectionContentUseCase(
    private val repository: PartnerSectionRepository,
    private val updateWatchPercentageUseCase: UpdateVideosWatchPercentageUseCase,
    private val sectionTransformer: ProxySectionTransformer,
    dispatcherProvider: DispatcherProvider,
) {

    private val dispatcher = dispatcherProvider.default

    suspend operator fun invoke(partnerSectionPath: String): PartnerSectionResponse? = withContext(dispatcher) {
        val path = partnerSectionPath.takeIf(String::isNotBlank)
            ?: return@withContext null
        val page = repository.getPartnerSectionContent(path)
            ?.takeIf { it.collections.isNotEmpty() }
            ?: return@withContext null
        // mapNotNull drops transformed sections whose contents are null, so collections yielding 3
        // items, null and 2 items end up as one section of 5 items.
        val sections = sectionTransformer.transform(page.collections).mapNotNull { it.contents }
        val section = Section().apply {
            type = SectionType.HEADLINE_PLAYLIST_COLLECTION
            contents = sections.flatten()
        }
        updateWatchPercentageUseCase.update(listOf(section))
        return@withContext PartnerSectionResponse(
            label = page.label,
            section = section,
            markerPiano = page.markerPiano,
        )
    }
}
