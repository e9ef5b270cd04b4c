/*
 * Fetches a program page by URL, either whole or reduced to its playlists. Tag playlists are
 * removed, and live playlists are dropped when live streaming isn't supported. Each call to either
 * method fetches the page again.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.ExtraProgramPageRepository
import fr.telrobex.common.domain.utils.playlists

class GetExtraProgramUseCase(private val repository: ExtraProgramPageRepository) {

    suspend fun getExtraProgramPage(programUrl: String): Page.ProgramPage? {
        return repository.getProgramPage(programUrl)
    }

    suspend fun getExtraProgramSections(
        programUrl: String,
        isLiveStreamSupported: Boolean
    ): List<Section.Playlist> {
        // A missing page or null collections gives an empty list rather than null.
        repository.getProgramPage(programUrl)?.collections?.filter {
            !isTagsPlaylist(it)
        }?.filter {
            !isUnsupportedLive(it, isLiveStreamSupported)
        }?.playlists()?.let {
            return it
        }
        return emptyList()
    }

    private fun isUnsupportedLive(section: Section, isLiveStreamSupported: Boolean): Boolean {
        return !isLiveStreamSupported && section is Section.Playlist && section.type == PlaylistType.LIVE
    }

    private fun isTagsPlaylist(section: Section): Boolean {
        return section is Section.Playlist && section.type == PlaylistType.TAGS
    }
}
