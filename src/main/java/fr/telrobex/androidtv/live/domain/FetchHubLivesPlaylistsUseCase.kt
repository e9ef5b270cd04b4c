/*
 * Fetches the page stored under the hub lives key from the repository on the default dispatcher
 * and turns its collections into playlist sections, yielding null when the page or its collections
 * are null.
 */
package fr.telrobex.androidtv.live.domain

import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.domain.utils.playlists
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext

class FetchHubLivesPlaylistsUseCase(
    private val repository: LiveRepository,
    dispatcherProvider: DispatcherProvider
) {
    private val dispatcher = dispatcherProvider.default

    suspend operator fun invoke(): List<Section.Playlist>? = withContext(dispatcher) {
        repository.getHubLivesPage(hubLivesKey)?.collections?.playlists()
    }

    companion object {
        const val hubLivesKey = "hub_lives"
    }
}
