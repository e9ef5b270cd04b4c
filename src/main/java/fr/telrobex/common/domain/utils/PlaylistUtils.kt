package fr.telrobex.common.domain.utils

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section

val liveChannelsSupportedList = listOf("serie", "documentaire", "paris-h24", "roland-garros")

/**
 * Returns a copy of the Page.DynamicPage whose collections keep only the playlists
 */
fun Page.DynamicPage.playlistPage() : Page.DynamicPage {
    return this.copy(
        collections = this.collections.playlists()
    )
}

fun Page.EventPage.playlistPage(): Page.EventPage {
    return this.copy(
        collections = this.collections.playlists()
    )
}

/**
 * Returns the playlists found in a list of Section
 */
fun List<Section>.playlists(): List<Section.Playlist> {
    // Keeps section order and drops every non-playlist section. An empty input gives an empty
    // list.
    val result = mutableListOf<Section.Playlist>()
    this.forEach {
        if (it is Section.Playlist) {
            result.add(it)
        }
    }
    return result
}

/**
 * Returns the first MEA Playlists from a list of Sections, or null if no such playlist is present.
 */
fun List<Section>.meaPlaylist(): Section.Playlist? {
    // The cast is needed because the type check inside the predicate does not narrow firstOrNull's
    // result. Gives the first MEA playlist in list order.
    return this.firstOrNull { it is Section.Playlist && it.type == PlaylistType.MEA } as? Section.Playlist
}
