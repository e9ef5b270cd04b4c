/*
 * Fetches collection data through the API service and converts it into domain objects on the
 * default dispatcher. getCollection uses the unpaged call and extracts only the collection item,
 * without touching the cache. getCollectionPage asks the cache handler for the entry keyed by
 * collection path and supplies a loader that fetches the first page and maps it. Both log a
 * Failure and return null instead of throwing.
 */
package fr.telrobex.androidtv.collections.data.repository

import fr.telrobex.androidtv.collections.data.CollectionPageMapper
import fr.telrobex.androidtv.collections.domain.CollectionRepository
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class CollectionRepositoryImpl(
    private val api: CollectionPageApiService,
    private val cacheHandler: CacheHandler<Page.CollectionPage>,
    private val transformer: JsonSectionTransformer,
    private val collectionPageMapper: CollectionPageMapper,
    private val platform: String,
    private val dispatcherProvider: DispatcherProvider
) : CollectionRepository {

    private val defaultDispatcher = dispatcherProvider.default

    /**
     * Exposes the cache handler's map directly, so entries it holds for getCollectionPage or
     * update show up here.
     */
    override val pages: StateFlow<Map<Any, Page.CollectionPage>> = cacheHandler.items

    override suspend fun getCollection(collectionPath: String): Item.Collection? = withContext(defaultDispatcher) {
        val response = api.getCollectionPage(collectionPath, platform)
        val jsonPage = when (response) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }
        // The result is null if the request failed or the page has no item; otherwise the
        // transformer builds the collection.
        jsonPage?.item?.let { collection ->
            transformer.extractCollection(collection)
        }
    }

    override suspend fun getCollectionPage(collectionPath: String): Page.CollectionPage? =
        cacheHandler.get(collectionPath) {
            withContext(defaultDispatcher) {
                val response =
                    api.getCollectionPage(collectionPath, firstPage, pageSize, platform)
                val jsonPage = when (response) {
                    is Either.Success -> response.value
                    is Either.Failure -> {
                        Timber.e(response.throwable)
                        null
                    }
                }
                // A failed request gives null here, so the caller gets null rather than an
                // exception.
                jsonPage?.let { collectionPageMapper.map(it) }
            }
        }

    override suspend fun update(key: Any, page: Page.CollectionPage) {
        cacheHandler.setCache(key, page)
    }

    /**
     * getCollectionPage always asks for page 0 with 150 entries, and nothing here requests later
     * pages.
     */
    companion object {
        const val pageSize = 150
        const val firstPage = 0
    }
}
