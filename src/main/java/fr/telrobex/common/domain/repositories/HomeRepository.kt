/*
 * Home page source over the StaticPage state from PageRepository, plus cache inspection and
 * clearing.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Page

const val HOME_CACHE_KEY = "home_api_cache"
const val HOME_RESOLVED_LINKS_CACHE_KEY = "home_resolved_links_api_cache"

interface HomeRepository : PageRepository<Page.StaticPage> {

    /**
     * The default key appends the flag, giving distinct keys home_api_cachefalse and
     * home_api_cachetrue.
     */
    @AnyThread
    suspend fun getHomePage(
        filterSectionLink: Boolean = false,
        cacheKey: Any = HOME_CACHE_KEY + filterSectionLink
    ): Page.StaticPage?

    fun isFromCache(): Boolean

    @AnyThread
    suspend fun clearCache()
}
