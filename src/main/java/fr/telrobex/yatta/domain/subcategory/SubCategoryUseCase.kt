/*
 * Fetches a subcategory page and turns its collections into transformed sections, with both steps
 * running on the default dispatcher. A caller gets the page from getSubCategoryPage and passes it
 * to getHandledSection, which transforms before filtering so the filter checks the transformed
 * types.
 */
package fr.telrobex.yatta.domain.subcategory

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.SubcategoryPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SubCategoryUseCase(
    private val proxySectionTransformer: ProxySectionTransformer,
    private val subcategoryPageRepository: SubcategoryPageRepository,
    dispatcherProvider: DispatcherProvider,
) {
    /**
     * All repository and transform work switches to this dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * The list is built anew on each call, and a section of any type not listed here always passes
     * the filter.
     */
    private fun filterableTypes() = listOf(
        SectionType.MEA,
        SectionType.LIVE,
        SectionType.HEADLINE_PLAYLIST,
        SectionType.CATEGORIES,
        SectionType.SUB_CATEGORIES,
    )

    /**
     * Maps each section through the proxy transformer, keeping order and count.
     */
    private suspend fun List<Section>.transform() = withContext(dispatcher) {
        map { proxySectionTransformer.transform(it) }
    }

    suspend fun getSubCategoryPage(id: String): Page.SubCategoryPage? =
        withContext(dispatcher) {
            return@withContext subcategoryPageRepository.getSubCategoryPage(id)
        }

    suspend fun getHandledSection(page: Page.SubCategoryPage) =
        withContext(dispatcher) {
            page.collections
                .transform()
                .filter { section ->
                    // Sections of these types are dropped only when their content list is present but empty
                    return@filter if (filterableTypes().contains(section.type)) {
                        // For example, a LIVE section with an empty list is dropped, while one
                        // with null contents is kept.
                        section.contents?.isEmpty() != true
                    } else {
                        true
                    }
                }
        }
}
