/*
 * Fetches a region page and converts its playlist collections into domain sections on the default
 * dispatcher. It returns a RegionResponse that keeps only MEA, headline playlist and live
 * sections, and returns null when there is no page instead of an empty response.
 */
package fr.telrobex.yatta.domain.region

import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.common.domain.utils.playlistPage
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer

import kotlinx.coroutines.withContext

class GetRegionUseCase(
    private val regionRepository: RegionRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    dispatcherProvider: DispatcherProvider
) {

    private val dispatcher = dispatcherProvider.default

    suspend operator fun invoke(path: String, regionLocation: RegionLocation): RegionResponse? {
        // A null page returns early; this fetch is not wrapped in the default dispatcher here.
        val page = regionRepository.getRegionPage(path, regionLocation) ?: return null
        val collections = transformSections(page.playlistPage().collections)
        return RegionResponse(
            label = page.label,
            type = page.type,
            path = page.path,
            sections = collections.filter { it.type in regionSectionTypes() },
            markerPiano = page.markerPiano,
            marker = page.marker
        )
    }

    private suspend fun transformSections(collections: List<Section>): List<fr.telrobex.yatta.domain.section.Section> {
        return withContext(dispatcher) {
            collections.map { proxySectionTransformer.transform(it) }
        }
    }
}
