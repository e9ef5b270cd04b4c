/*
 * Fetches the category list and individual category pages from CategoryApiService, logs any failed
 * response with Timber and turns successful JSON into domain items or pages through the section
 * and page transformers. Category pages go through cacheHandler.get with the id as key and the
 * fetch block as the loader it receives. The pages flow is the handler's items, so pages written
 * by update appear on that same flow.
 */
package fr.telrobex.common.data.repositories.category

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.CategoryRepository
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

internal class CategoryRepositoryImpl(
    private val sourceProvider: EndpointSourceProvider,
    private val api: CategoryApiService,
    private val sectionTransformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    private val cacheHandler: CacheHandler<Page.CategoryPage>,
) : CategoryRepository {

    override val pages: StateFlow<Map<Any, Page.CategoryPage>> = cacheHandler.items

    override suspend fun getCategories(): List<Item>? {
        val categories = when (val response = api.getCategories(platform)) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }

        // A failed request yields null here, not an empty list, so callers can tell an error apart
        // from a response with no categories.
        return categories?.let { sectionTransformer.getCategories(it) }
    }

    override suspend fun getCategoryPage(id: String): Page.CategoryPage? = cacheHandler.get(id) {
        // The source is read from sourceProvider on every call, so each fetch uses its current
        // value.
        val categoryPage = when (val response = api.getCategoryContentWithCollection(sourceProvider.source, id, platform)) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }

        // A transformed page that is not a CategoryPage becomes null, the same result as a failed
        // request.
        categoryPage?.let { pageTransformer.getPage(it) as? Page.CategoryPage }
    }

    /**
     * Writes straight into the cache without calling the API, under any key the caller gives.
     */
    override suspend fun update(key: Any, page: Page.CategoryPage) {
        cacheHandler.setCache(key, page)
    }
}
