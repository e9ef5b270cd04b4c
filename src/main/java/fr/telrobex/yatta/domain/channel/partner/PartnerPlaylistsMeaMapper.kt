/*
 * Splits the first MEA playlist so that its first item gets a playlist of its own, placed ahead of
 * the remaining items. For example, MEA [a, b, c] becomes MEA_IMMERSIVE [a], then MEA [b, c], then
 * the other playlists.
 */
package fr.telrobex.yatta.domain.channel.partner

import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.utils.playlists

class PartnerPlaylistsMeaMapper {

    fun map(sections: List<Section>): List<Section> {
        val playlistItems = sections.playlists().toMutableList()
        val meaPlaylists = playlistItems.filterIsInstance<Section.Playlist>().find { it.type == PlaylistType.MEA }
        val meaPlaylistItems = meaPlaylists?.items?.toMutableList()
        val firstMeaContent = meaPlaylistItems?.removeFirstOrNull()

        return if (firstMeaContent != null && meaPlaylists != null) {
            val immersiveMeaPlaylist = meaPlaylists.copy(type = PlaylistType.MEA_IMMERSIVE, items = listOf(firstMeaContent))
            val updatedMeaPlaylist = meaPlaylists.copy(items = meaPlaylistItems.toList())

            playlistItems.remove(meaPlaylists)
            listOf(immersiveMeaPlaylist, updatedMeaPlaylist)+playlistItems
        } else{
            // With no MEA playlist or an empty one, the input list is returned as it is.
            sections
        }
    }
}
