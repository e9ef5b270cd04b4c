/*
 * Loads a category page by name, converts each raw section into the app's section model through
 * the transformer, and drops empty sections of certain types. It returns the survivors together
 * with the page label and marker. The whole lookup and the conversion run on the provider's
 * default dispatcher.
 */
package fr.telrobex.yatta.domain.category

import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CategoryUseCase(
    private val proxySectionTransformer: ProxySectionTransformer,
    private val categoryRepository: CategoryRepository,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * Only these four types are ever filtered out. A new list is built on each call, once per
     * section during filtering.
     */
    private fun supportedSectionTypes() = listOf(
        SectionType.MEA,
        SectionType.LIVE,
        SectionType.HEADLINE_PLAYLIST,
        SectionType.CATEGORIES,
    )

    private suspend fun transformSections(collections: List<Section>): List<fr.telrobex.yatta.domain.section.Section> =
        withContext(dispatcher) {
            collections.map { proxySectionTransformer.transform(it) }
        }

    /**
     * Returns null when the repository yields no page for the name. Otherwise the surviving
     * sections keep the transformer's order.
     */
    suspend fun getCategorySections(name: String): CategoryResponse? =
        withContext(dispatcher) {
            categoryRepository.getCategoryPage(name)?.let { page ->
                val title = page.label
                val markerPiano = page.markerPiano
                // Sections of the supported types are dropped when their content list is empty
                val collections = transformSections(page.collections)
                    .filterNot { section ->
                        section.type in supportedSectionTypes() && section.contents?.isEmpty() == true
                    }
                CategoryResponse(title, markerPiano, collections)
            }
        }
}
