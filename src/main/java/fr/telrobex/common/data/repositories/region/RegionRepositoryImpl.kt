/*
 * Provides region pages and region lists from the API for a given location. Region pages go
 * through CacheHandler, whose items flow is exposed as pages and can also be written directly
 * through update. Region lists skip the cache and are fetched on the default dispatcher on every
 * call. Both paths map the location enum to the API's string value, log failures and return null
 * for them.
 */
package fr.telrobex.common.data.repositories.region

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item.Region
import fr.telrobex.common.domain.Page.DynamicPage
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class RegionRepositoryImpl(
    private val api: RegionApiService,
    private val pageTransformer: JsonPageTransformer,
    private val sectionTransformer: JsonSectionTransformer,
    private val platform: String,
    private val dispatcherProvider: DispatcherProvider,
    private val cacheHandler: CacheHandler<DynamicPage>
) : RegionRepository {

    /**
     * Read once at construction; only getRegions switches to it, while getRegionPage runs on the
     * caller's context.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * The handler's own items flow, exposed unchanged through pages.
     */
    private val items = cacheHandler.items

    /**
     * Exhaustive when: adding a RegionLocation constant fails compilation until it is given an API
     * value here.
     */
    private fun RegionLocation.toApiValue(): String = when (this) {
        RegionLocation.OVERSEAS -> "outre-mer"
        RegionLocation.METROPOLITAN -> "metropole"
    }

    override val pages: StateFlow<Map<Any, DynamicPage>>
        get() = items

    override suspend fun getRegionPage(pageId: String, location: RegionLocation): DynamicPage? {
        return cacheHandler.get(pageId) {
            val result = api.getRegionPage(pageId, location.toApiValue(), platform)
            val page = when (result) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }

            page?.let {
                // A page that transforms into another type is dropped as null.
                when (val page = pageTransformer.getPage(it)) {
                    is DynamicPage -> page
                    else -> null
                }
            }
        }
    }

    override suspend fun getRegions(location: RegionLocation): List<Region>? {
        return withContext(dispatcher) {
            // The podcast flag is always true for this request.
            val result = api.getRegionsSection(location.toApiValue(), platform, podcast = true)
            val playlist = when (result) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }

            playlist?.let {
                // A failed call leaves playlist null, so the transformer is skipped and null is
                // returned.
                sectionTransformer.getRegions(it)
            }
        }
    }

    override suspend fun update(key: Any, page: DynamicPage) {
        // Writes straight into the cache without calling the API; the key is Any, like the keys of
        // pages.
        cacheHandler.setCache(key, page)
    }
}
