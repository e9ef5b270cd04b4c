/*
 * Serves partner pages through a CacheHandler: getPartnerPage hands the handler a loader that
 * fetches from the API and transforms the JSON, while update writes pages directly and pages
 * exposes the cached map.
 */
package fr.telrobex.common.data.repositories.partner

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.PartnerRepository
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class PartnerRepositoryImpl(
    private val api: PartnerApiService,
    private val cacheHandler: CacheHandler<Page.PartnerPage>,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : PartnerRepository {

    override val pages: StateFlow<Map<Any, Page.PartnerPage>> = cacheHandler.items

    override suspend fun getPartnerPage(pageId: String): Page.PartnerPage? = cacheHandler.get(pageId) {
        // A page that the transformer does not return as a PartnerPage also yields null.
        when (val result = api.getPartnerPage(pageId, platform, podcast = true)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                // A failed request is logged and yields null instead of throwing.
                Timber.e(result.throwable)
                null
            }
        }?.let { pageTransformer.getPage(it) as? Page.PartnerPage }
    }

    override suspend fun update(key: Any, page: Page.PartnerPage) {
        cacheHandler.setCache(key, page)
    }
}
