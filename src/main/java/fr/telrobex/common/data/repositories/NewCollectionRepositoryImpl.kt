/*
 * Fetches a collection page by id and converts it with JsonPageTransformer. The result is served
 * through cacheHandler, keyed by the collection id.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.NewCollectionRepository
import timber.log.Timber

class NewCollectionRepositoryImpl(
    private val api: NewCollectionApiService,
    private val pageTransformer: JsonPageTransformer,
    private val cacheHandler: CacheHandler<Page.NewCollectionPage>,
    private val platform: String,
) : NewCollectionRepository {

    override suspend fun getCollection(collectionId: String): Page.NewCollectionPage? {
        // Unlike the live repository, this class switches no dispatcher of its own, so the block
        // runs in whatever context cacheHandler.get gives it.
        return cacheHandler.get(collectionId) {
            (when (val either = api.getCollectionPage(collectionId, platform)) {
                is Either.Success -> either.value
                is Either.Failure -> {
                    Timber.e(either.throwable)
                    null
                }
            }?.let {
                // The cast covers the whole when-let chain, so a failed call and a page of another
                // subtype both give null.
                pageTransformer.getPage(it)
            } as? Page.NewCollectionPage
            )
        }
    }
}
