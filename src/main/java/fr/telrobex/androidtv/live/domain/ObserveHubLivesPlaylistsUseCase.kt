/*
 * Observes the hub lives page by giving the shared page-observing base class the page key, a
 * repository fetch, and a link loader that writes the updated page back under the same key.
 */
package fr.telrobex.androidtv.live.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePageUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.LiveRepository

class ObserveHubLivesPlaylistsUseCase(
    private val repository: LiveRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
) : AbstractObservePageUseCase<Page.StaticPage>(
    repository,
    null,
    playlistProgressMapper,
    filterVideosItemUseCase
) {

    override suspend fun getNewPageKey(): Any = hubLivesKey

    override suspend fun fetchPage(): Page.StaticPage? {
        return repository.getHubLivesPage(hubLivesKey)
    }

    override suspend fun loadLinks(page: Page.StaticPage) {
        // Arguments in order: a receiver lambda that copies the page with new collections, a
        // re-read of the stored page, and a write-back of the updated page.
        loadSectionLinkUseCase.loadLinksInPage(
            page,
            { collections ->
                copy(collections = collections)
            },
            {
                repository.getHubLivesPage(hubLivesKey)
            },
            { updateHubsPage ->
                repository.update(hubLivesKey, updateHubsPage)
            }
        )
    }

    companion object {
        /**
         * This equals the key in FetchHubLivesPlaylistsUseCase, so both use cases read the same
         * stored page.
         */
        const val hubLivesKey: String = "hub_lives"
    }
}
