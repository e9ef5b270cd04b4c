/*
 * Serves unitary pages through a CacheHandler by giving it a loader that calls the replay API on
 * the default dispatcher and maps the response with UnitaryPageMapper. Cached pages are exposed as
 * a flow and can be overwritten through update.
 */
package fr.telrobex.androidtv.unitaire.data

import fr.telrobex.androidtv.unitaire.domain.UnitaryRepository
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.PlayerReplayApiService
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class UnitaryRepositoryImpl(
    val cacheHandler: CacheHandler<Page.UnitaryPage>,
    val api: PlayerReplayApiService,
    val unitaryPageMapper: UnitaryPageMapper,
    val dispatcherProvider: DispatcherProvider,
    val platform: String
) : UnitaryRepository {
    /**
     * Read once at construction, so every load runs on the same dispatcher.
     */
    private val defaultDispatcher = dispatcherProvider.default

    override val pages: StateFlow<Map<Any, Page.UnitaryPage>> = cacheHandler.items

    override suspend fun getPage(pageId: Int): Page.UnitaryPage? {
        // Cached by the numeric id; fetched from the API on a cache miss
        return cacheHandler.get(pageId) {
            withContext(defaultDispatcher) {
                // The API takes the id as text, so 42 is sent as "42" along with the configured
                // platform.
                when (val result = api.getPlayerReplayPage(pageId.toString(), platform)) {
                    is Either.Success -> result.value?.let { unitaryPageMapper.map(it) }
                    is Either.Failure -> {
                        // The failure is logged and becomes null, so callers see a missing page
                        // instead of an exception.
                        Timber.e(result.throwable)
                        null
                    }
                }
            }
        }
    }

    /**
     * Any key is accepted here, not only the Int that getPage uses.
     */
    override suspend fun update(key: Any, page: Page.UnitaryPage) {
        cacheHandler.setCache(key, page)
    }
}
