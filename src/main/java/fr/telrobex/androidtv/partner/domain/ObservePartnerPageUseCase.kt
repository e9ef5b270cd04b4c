/*
 * Loads a partner page by path through the shared page-observing base class. A caller must set the
 * path with refresh(path) before any fetch, since fetchPage throws while it is null. The same
 * stored path is the page key and the target for reloading the page and saving it back to the
 * repository after section links load.
 */
package fr.telrobex.androidtv.partner.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePageUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.PartnerRepository

class ObservePartnerPageUseCase(
    resumableVideoDataStore: ResumableVideoDataStore,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    private val meaUseCase: MEAUseCase,
    private val repository: PartnerRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase
) : AbstractObservePageUseCase<Page.PartnerPage>(
    repository,
    resumableVideoDataStore,
    playlistProgressMapper,
    filterVideosItemUseCase
) {

    /**
     * Set only by refresh(path) and kept for later calls.
     */
    private var path: String? = null

    override suspend fun fetchPage(): Page.PartnerPage? {
        return requireNotNull(path) { "path cannot be null" }.let {
            repository.getPartnerPage(it)
        }
    }

    override suspend fun getNewPageKey(): Any? {
        return path
    }

    /**
     * Stores the path before calling the inherited refresh, so later fetches use this path.
     */
    suspend fun refresh(path: String) {
        this.path = path
        refresh()
    }

    override suspend fun loadLinks(page: Page.PartnerPage) {
        // With no path stored, links are skipped quietly instead of throwing.
        val path = path ?: return
        loadSectionLinkUseCase.loadLinksInPage(
            page,
            { copy(collections = it) },
            { repository.getPartnerPage(path) },
            { partnerPage -> repository.update(path, partnerPage) },
        )
    }

    override fun mapPage(page: Page.PartnerPage?): Page.PartnerPage? {
        // A null page stays null; any other page goes through splitMEA.
        return page?.let { meaUseCase.splitMEA(it, true) }
    }
}
