/*
 * Builds the home screen model. refreshHome fetches the static home page with link sections
 * swapped for loaders, and loadLinks later resolves those sections from a Success model. Both
 * paths end in buildTvModel, which filters playlist items, adds overflow items and merges
 * resumable-video progress. shouldFilter is written by refreshHome just before getHomePage reads
 * it.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class ObserveHomePageUseCase(
    private val shouldFilterHomeSectionLinkUseCase: ShouldFilterHomeSectionLinkUseCase,
    private val homeRepository: HomeRepository,
    private val insertHomeOverflowItemUseCase: InsertHomeOverflowItemUseCase,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
    private val playlistProgressMapper: PlaylistProgressMapper,
    private val filterVideosItemUseCase: FilterVideosItemUseCase,
    private val resumableVideoDataStore: ResumableVideoDataStore,
    dispatcherProvider: DispatcherProvider,
) {

    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * Starts false and is recomputed at the start of each refreshHome, before it is passed to the
     * repository.
     */
    private var shouldFilter: Boolean = false

    /**
     * Runs on the caller's context, not the default dispatcher, and leaves shouldFilter as the
     * last refresh set it.
     */
    suspend fun loadLinks(page: TvDomainModel.Success): TvDomainModel {
        val collections = loadSectionLinkUseCase.loadLinks(page.items)
        return buildTvModel(collections)
    }

    /**
     * A null page from the repository becomes Error, which is distinct from Empty.
     */
    suspend fun refreshHome(): TvDomainModel = withContext(dispatcher) {
        shouldFilter = shouldFilterHomeSectionLinkUseCase()
        val page = getHomePage() ?: return@withContext TvDomainModel.Error
        buildTvModel(page.collections)
    }

    private suspend fun getHomePage(): Page.StaticPage? {
        val page = homeRepository
            .getHomePage(shouldFilter) ?: return null
        // Link sections are replaced by loaders until their content is fetched
        return page.copy(collections = page.collections.map {
            // Each Loader keeps the original Link so its content can be fetched later through
            // loadLinks.
            when (it) {
                is Section.Link -> Section.Loader(it)
                else -> it
            }
        })
    }

    private suspend fun buildTvModel(collections: List<Section>): TvDomainModel {
        // Playlists first drop items rejected by filterVideosItemUseCase and then get their
        // overflow item through mapSection; other sections pass through unchanged.
        val collection = collections.map {
            when (it) {
                is Section.Playlist -> it.copy(items = it.items.filter { item -> filterVideosItemUseCase.invoke(item) })
                else -> it
            }.mapSection()
        }
        // Only the first emitted snapshot is used; a flow that ends without emitting gives the
        // mapper null progress.
        val progress = resumableVideoDataStore.observeResumableVideos().firstOrNull()
        val sections = playlistProgressMapper
            .map(collection, progress)
        // Empty is decided on the mapper's output, not on the incoming collections.
        return if (sections.isEmpty()) TvDomainModel.Empty else TvDomainModel.Success(sections)
    }

    private fun Section.mapSection(): Section = when (this) {
        is Section.Playlist -> insertHomeOverflowItemUseCase.map(this)
        else -> this
    }
}
