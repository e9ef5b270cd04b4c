/*
 * Loads a region's dynamic page through the shared page-observing base class, using a path and
 * location that refresh stores in mutable fields. fetchPage throws IllegalArgumentException if
 * refresh has not set both values, while loadLinks simply returns. Playlist sections of the
 * regions type are dropped by mapExtra, and loaded links are written back to the repository under
 * the current path.
 */
package fr.telrobex.androidtv.region.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePageUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.repositories.RegionRepository

class ObserveRegionPageUseCase(
    resumableVideoDataStore: ResumableVideoDataStore,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    private val repository: RegionRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
) : AbstractObservePageUseCase<Page.DynamicPage>(
    repository = repository,
    resumableVideoDataStore = resumableVideoDataStore,
    playlistProgressMapper = playlistProgressMapper,
    filterVideosItemUseCase = filterVideosItemUseCase
) {

    /**
     * Doubles as the page key returned by getNewPageKey and as the key passed to repository.update
     * when links are cached.
     */
    private var path: String? = null
    private var location: RegionLocation? = null

    override suspend fun fetchPage(): Page.DynamicPage? {
        val localPath = path ?: throw IllegalArgumentException("path cannot be null")
        val localLocation = location ?: throw IllegalArgumentException("location cannot be null")

        return repository.getRegionPage(localPath, localLocation)
    }

    override suspend fun getNewPageKey(): String? = path

    // Playlists listing the other regions are removed from a region page
    override fun mapExtra(section: Section): Section? {
        return when (section) {
            is Section.Playlist -> section.takeIf { it.type != PlaylistType.REGIONS }
            else -> section
        }
    }

    /**
     * Both fields are assigned before the base refresh is called, so any fetch or link load it
     * starts uses this region rather than the previous one.
     */
    suspend fun refresh(regionPath: String, regionLocation: RegionLocation) {
        this.path = regionPath
        this.location = regionLocation

        super.refresh()
    }

    override suspend fun loadLinks(page: Page.DynamicPage) {
        // A null location or path means refresh was never called, so link loading is skipped
        // instead of failing.
        val localLocation = location ?: return
        val localPath = path ?: return

        // copy puts the loaded sections into the page, getCache reads the stored region page again
        // and setCache saves the updated page under the same path.
        loadSectionLinkUseCase.loadLinksInPage(
            page = page,
            copy = { links -> withLinksInPage(links) },
            getCache = { repository.getRegionPage(localPath, localLocation) },
            setCache = { pageToSave -> repository.update(localPath, pageToSave) }
        )
    }

    /**
     * The data class copy keeps every other field and replaces only collections with the given
     * sections.
     */
    private fun Page.DynamicPage.withLinksInPage(links: List<Section>) = copy(collections = links)
}
