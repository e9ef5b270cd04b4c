/*
 * Fetches the search home page and the kids search playlist from the search API, and caches each
 * result through a CacheHandler for one minute. Each fetch runs inside the handler's loader block.
 * A Failure is logged and becomes null, and a Success is turned into a domain model. The general
 * page goes through JsonPageTransformer. The kids playlist is first cut to a random subset of
 * items and then converted by JsonSectionTransformer. The cache keys are random UUIDs, created
 * when the companion object is initialized.
 */
package fr.telrobex.common.data.repositories.search

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.SearchHomeRepository
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit

class SearchHomeRepositoryImpl(
    private val api: SearchApiService,
    private val pageTransformer: JsonPageTransformer,
    private val cacheHandler: CacheHandler<Page>,
    private val kidsCacheHandler: CacheHandler<Section.Playlist>,
    private val platform: String,
    private val transformer: JsonSectionTransformer,
) : SearchHomeRepository {

    /**
     * The withPartners flag is not part of the cache key.
     */
    override suspend fun getSearchHomePage(withPartners: Boolean): Page? {
        return cacheHandler.get(KEY, cacheTtlMillis) {
            when (val result = api.getHome(platform, withPartners)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    // The failure is logged and swallowed, so callers get null instead of an
                    // exception.
                    Timber.e(result.throwable)
                    null
                }
            }?.let { page ->
                pageTransformer.getPage(page)
            }
        }
    }

    override suspend fun getSearchHomePageForKids(ageGroup: Int): Section.Playlist? {
        // Each age group has its own cache entry: age group 3 is stored under the prefix followed
        // by "3".
        return kidsCacheHandler.get("$kidsCacheKeyPrefix$ageGroup", cacheTtlMillis) {
            when (val result = api.getKidsHome(ageGroup, platform, KIDS_ITEM_LIMIT)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }?.takeShuffledItems(PLAYLIST_ITEM_COUNT)
                ?.let(transformer::extractPlaylist)
        }
    }

    companion object {
        private val KEY = UUID.randomUUID()
        private val kidsCacheKeyPrefix = UUID.randomUUID().toString()
        private val cacheTtlMillis = TimeUnit.MINUTES.toMillis(1)
        /**
         * Asks the API for up to 999 kids items, and only 20 randomly chosen ones are kept.
         */
        private const val KIDS_ITEM_LIMIT = 999
        private const val PLAYLIST_ITEM_COUNT = 20
    }
}
