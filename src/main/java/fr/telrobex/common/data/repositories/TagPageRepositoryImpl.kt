/*
 * Fetches a tag page by path for the configured platform through the API service and converts the
 * response with JsonPageTransformer.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.TagPageRepository
import timber.log.Timber

class TagPageRepositoryImpl(
    private val api: TagPageApiService,
    private val transformer: JsonPageTransformer,
    private val platform: String,
) : TagPageRepository {

    override suspend fun getTagPage(tagPath: String): Page.TagPage? {
        // Both a failed request and a transformed page that is not a Page.TagPage give null. Only
        // the failure is logged, so callers cannot tell the two cases apart.
        return when (val result = api.getPage(tagPath, platform)) {
            is Either.Failure -> {
                Timber.e(result.throwable)
                null
            }
            is Either.Success -> {
                (transformer.getPage(result.value) as? Page.TagPage)
            }
        }
    }
}
