/*
 * Fetches category pages and the category list through the API service, logging each failure and
 * returning null in its place, and turns successful JSON into domain models with the page and
 * section transformers. Page lookups pass a loader block to the cache handler, keyed by the
 * category code, while the category list is requested afresh on every call.
 */
package unnamed

import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either

class CategoryRepositoryImpl(
    private val sourceProvider: PlatformInfo,
    private val api: CategoryApiService,
    private val sectionTransformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    private val cacheHandler: CacheHandler<Page.CategoryPage>,
) : CategorySource {

    private val cache = cacheHandler.cacheMap

    override suspend fun getCategoryPage(categoryCode: String): Page.CategoryPage? {
        return cacheHandler.get(categoryCode) {
            val page = when (val result = api.getCategoryPage(sourceProvider.platform, categoryCode, platform)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Logger.e(result.throwable)
                    null
                }
            }
            // Null from a failed call stays null, and a transformed page that is not a
            // CategoryPage also becomes null rather than throwing.
            page
                ?.let { pageTransformer.getPage(it) }
                ?.let { it as? Page.CategoryPage }
        }
    }

    override suspend fun getCategories(): List<CategoryItem>? {
        val categories = when (val result = api.getCategories(platform)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                Logger.e(result.throwable)
                null
            }
        }
        return categories?.let { sectionTransformer.getCategories(it) }
    }

}
