/*
 * Loads the home page for the platform, transforms it into a static page and serves it through a
 * cache handler whose items flow is exposed as pages. fromCache starts true and turns false once a
 * loader call gets an API response, so isFromCache reports whether this instance has fetched from
 * the network. Updates either save or set the cache entry, chosen by key.
 */
package fr.telrobex.common.data.repositories.home

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.HomeRepository
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class NewHomeRepositoryImpl(
    private val api: HomeApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
    private val cacheHandler: CacheHandler<Page.StaticPage>
) : HomeRepository {

    /**
     * Nothing sets this back to true, so after one successful fetch it stays false for the life of
     * the instance.
     */
    private var fromCache = true

    override val pages: StateFlow<Map<Any, Page.StaticPage>> = cacheHandler.items

    override suspend fun clearCache() = cacheHandler.clearCache()

    /**
     * filterSectionLink only goes to the transformer. It never bypasses cacheHandler for this key.
     */
    override suspend fun getHomePage(filterSectionLink: Boolean, cacheKey: Any) = cacheHandler.get(cacheKey) {
        val staticPage: JsonPage.JsonStaticPage? = when (val either = api.getNewHome(platform)) {
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
            is Either.Success -> either.value
        }
        staticPage?.let {
            fromCache = false
            pageTransformer.getPage(it, true, filterSectionLink)
        } as? Page.StaticPage
    }

    override fun isFromCache(): Boolean = fromCache

    override suspend fun update(key: Any, page: Page.StaticPage) {
        // Only the resolved-links key goes through saveCache; every other key uses setCache.
        when (key) {
            "home_resolved_links_api_cache" -> cacheHandler.saveCache(key, page)
            else -> cacheHandler.setCache(key, page)
        }
    }
}
