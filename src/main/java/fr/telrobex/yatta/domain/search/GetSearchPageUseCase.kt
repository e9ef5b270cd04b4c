/*
 * Builds the search landing page on the default dispatcher: it fetches the home search page, maps
 * each collection through the proxy section transformer, and keeps only headline-playlist and MEA
 * sections whose contents are not empty. Kept sections are retyped in place to SEARCH_REGULAR. A
 * missing page, or no surviving section, yields null rather than an empty result.
 */
package fr.telrobex.yatta.domain.search

import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.SearchHomeRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.search.model.SearchResult
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetSearchPageUseCase(
    private val searchHomeRepository: SearchHomeRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    dispatcherProvider: DispatcherProvider
) {
    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    private fun searchSectionTypes(): List<SectionType> {
           return listOf(
                SectionType.HEADLINE_PLAYLIST,
                SectionType.MEA
            )
        }

    suspend operator fun invoke(): SearchResult? = withContext(defaultDispatcher) {
        val homeSearchPage = searchHomeRepository.getSearchHomePage(true)
            ?: return@withContext null

        // The type filter must run before the retyping onEach, since after it every section would
        // be SEARCH_REGULAR and none would match the allowed types.
        val allSections = transformSections(homeSearchPage.collections)
        // Sections without contents (null) are kept, only empty ones are dropped
        val presentationSections = allSections
            .filter { searchSectionTypes().contains(it.type) }
            .filter { it.contents?.isEmpty() != true }
            .onEach { it.type = SectionType.SEARCH_REGULAR }

        return@withContext presentationSections.takeIf { it.isNotEmpty() }?.let {
            SearchResult(
                it
            )
        }
    }

    private fun transformSections(collections: List<Section>): List<fr.telrobex.yatta.domain.section.Section> {
        val transformedSections = collections.map { section ->
            proxySectionTransformer.transform(section)
        }
        return transformedSections
    }
}
