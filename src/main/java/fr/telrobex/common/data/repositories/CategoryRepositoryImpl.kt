/*
 * Implements CategoryRepository by calling CategoryApiService with the injected platform and
 * converting each response through the transformers. Both methods catch any Exception, pass it to
 * logException and return null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.CategoryRepository

class CategoryRepositoryImpl(
    private val api: CategoryApiService,
    private val sectionTransformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : CategoryRepository {
    override suspend fun getCategories(): List<Item>? = try {
            api.getCategories(platform)
                .let(sectionTransformer::getCategories)
    } catch (exception: Exception) {
        logException(exception)
        null
    }

    override suspend fun getCategoryPage(
        categoryPath: String
    ): Page.DynamicPage? = try {
        // The source is "apps" only when platform is "apps"; any other platform, such as "tv",
        // requests /generic/categories/{category}. A page that isn't a DynamicPage fails the cast,
        // and that also returns null.
        pageTransformer.getPage(
            api.getCategoryContentWithCollection(
                source = platform.takeIf { it == "apps" } ?: API_GENERIC_SOURCE,
                categoryPath = categoryPath,
                platform = platform
            )
        ) as Page.DynamicPage
    } catch (exception: Exception) {
        logException(exception)
        null
    }

    companion object {
        private const val API_GENERIC_SOURCE = "generic"
    }
}
