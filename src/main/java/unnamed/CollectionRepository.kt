/*
 * Gets a collection page by id through the cache handler, which runs the fetch block with the
 * configured platform string. A failed API call is logged and becomes null. A successful payload
 * is cast to a collection JSON page and passed to the page transformer. A transformed page of any
 * other type yields null.
 */
package unnamed

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.NewCollectionApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either

class CollectionRepository(
    private val api: NewCollectionApiService,
    private val pageTransformer: JsonPageTransformer,
    private val cacheHandler: CacheHandler<Page.NewCollectionPage>,
    private val platform: String
) : NewCollectionRepository {
    override suspend fun getCollection(collectionId: String): Page.NewCollectionPage? =
        cacheHandler.getOrFetch(collectionId) {
            val value = when (val result = api.getCollectionPage(collectionId, platform)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Logger.d(result.throwable)
                    null
                }
            }
            // The later safe cast means a transformer result that isn't a collection page gives
            // null instead of throwing.
            val page = value as JsonPage.JsonCollectionPage?
            page?.let { pageTransformer.getPage(it) } as? Page.NewCollectionPage
        }
}
