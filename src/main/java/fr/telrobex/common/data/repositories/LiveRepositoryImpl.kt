/*
 * Fetches live content for one platform from LiveApiService and turns the raw responses into
 * domain pages and items. Every request here runs on the default dispatcher. A Failure is logged
 * through Timber and becomes null instead of throwing. The hub page goes through cacheHandler, and
 * update writes into that same cache.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class LiveRepositoryImpl(
    private val api: LiveApiService,
    private val transformer: JsonSectionTransformer,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    dispatcherProvider: DispatcherProvider,
    private val cacheHandler: CacheHandler<Page.StaticPage>,
) : LiveRepository {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * This is the same flow object as cacheHandler.items, with no copy or mapping made here.
     */
    override val pages: StateFlow<Map<Any, Page.StaticPage>> = cacheHandler.items

    override suspend fun getHubLivesPage(key: Any): Page.StaticPage? {
        // The fetch-and-transform block is handed to cacheHandler.get under key, and this request
        // always sets podcast to true.
        return cacheHandler.get(key) {
            withContext(dispatcher) {
                when (val either = api.getHubLives(platform, podcast = true)) {
                    is Either.Success -> either.value
                    is Either.Failure -> {
                        Timber.e(either.throwable)
                        null
                    }
                }?.let {
                    // A response that transforms to any other Page subtype yields null rather than
                    // a cast exception.
                    pageTransformer.getPage(it) as? Page.StaticPage
                }
            }
        }
    }

    override suspend fun getLive(path: String): Item? {
        return withContext(dispatcher) {
            when (val either = api.getLives(platform)) {
                is Either.Success -> either.value
                is Either.Failure -> {
                    Timber.e(either.throwable)
                    null
                }
            }?.let {
                // Picks the first VideoItem whose diffusion path equals path. Other item types and
                // items with a null diffusion never match, and no match returns null.
                transformer.getLives(it)?.firstOrNull { item -> item is VideoItem && item.diffusion?.path == path }
            }
        }
    }

    /**
     * This makes the same request as getLive but returns the whole transformed list, or null when
     * the call fails.
     */
    override suspend fun getLives(): List<Item>? {
        return withContext(dispatcher) {
            when (val either = api.getLives(platform)) {
                is Either.Success -> either.value
                is Either.Failure -> {
                    Timber.e(either.throwable)
                    null
                }
            }?.let { transformer.getLives(it) }
        }
    }

    override suspend fun update(key: Any, page: Page.StaticPage) {
        // Writes page under key directly, with no API call.
        cacheHandler.setCache(key, page)
    }
}
