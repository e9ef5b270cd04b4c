/*
 * Serves program pages and values drawn from them, with every getter going through getPageProgram.
 * That method asks the cache handler for the page keyed by its program path and gives it a loader
 * that calls the API with a replay-only filter, descending episode sort and a fixed size, then
 * turns the JSON into a program page. The other getters pick fields from that page, and update
 * writes into the same cache whose items back pages.
 */
package fr.telrobex.androidtv.program.data

import fr.telrobex.androidtv.program.domain.ProgramRepository
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.utils.playlists
import fr.telrobex.common.provider.DispatcherProvider

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class ProgramRepositoryImpl(
    private val sourceProvider: EndpointSourceProvider,
    private val cacheHandler: CacheHandler<Page.ProgramPage>,
    dispatcherProvider: DispatcherProvider,
    private val api: ProgramApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : ProgramRepository {

    /**
     * All cache and parsing work runs on the default dispatcher.
     */
    private val dispatcher = dispatcherProvider.default

    // Finds the first integral of the program's playlists whose id matches the first CTA action.
    override suspend fun getIntegralFromProgramFirstAction(programPath: String): Item.Integral? {
        // Returns null when no page could be loaded or converted.
        val page = getPageProgram(programPath) ?: return null
        return withContext(dispatcher) {
            // Only the first CTA action counts; with no actions, integralId is null.
            val integralId = page.ctaActions?.firstOrNull()?.id
            // Non-playlist sections are skipped, and the first playlist in collection order that
            // holds a matching integral supplies the result.
            page.collections?.firstNotNullOfOrNull {
                (it as? Section.Playlist)?.items?.filterIsInstance<Item.Integral>()
                    ?.find { integral -> integral.id == integralId }
            }
        }
    }

    override suspend fun getPageProgram(programPath: String): Page.ProgramPage? =
        withContext(dispatcher) {
            // The lambda builds the page for this key, yielding null on a failed call.
            cacheHandler.get(programPath) {
                (when (val result = api.getProgram(
                    sourceProvider.source,
                    programPath,
                    platform,
                    filters = ONLY_REPLAY_FILTER,
                    sort = SORT_EPISODES_DESC,
                    PAGE_SIZE
                )) {
                    is Either.Success -> result.value
                    is Either.Failure -> {
                        // The failure is logged and turned into null instead of being thrown.
                        Timber.e(result.throwable)
                        null
                    }
                })?.let {
                    // A converted page of another Page type becomes null.
                    pageTransformer.getPage(it) as? Page.ProgramPage
                }
            }
        }

    override suspend fun getProgram(programPath: String): Item.Program? =
        getPageProgram(programPath)?.program

    /**
     * The single category is wrapped in a one-element list, giving null when the program or its
     * category is missing.
     */
    override suspend fun getProgramCategories(program: String): List<Item.Category>? =
        getPageProgram(program)?.program?.category?.let { listOf(it) }

    override suspend fun getProgramPlaylists(programPath: String): List<Section.Playlist>? =
        getPageProgram(programPath)?.collections?.playlists()

    /**
     * Any key is accepted here, so pages can hold entries not keyed by a program path.
     */
    override suspend fun update(key: Any, page: Page.ProgramPage) {
        cacheHandler.setCache(key = key, item = page)
    }

    override val pages: StateFlow<Map<Any, Page.ProgramPage>> = cacheHandler.items

    companion object {
        const val ONLY_REPLAY_FILTER = "only-replay"
        const val PAGE_SIZE = 150
        const val SORT_EPISODES_DESC = "episode:desc"
    }
}
