/*
 * Splits the first MEA playlist of a static page in two. A MEA_UNIQUE copy with only its first
 * item is moved to the top. The remaining items go right after the first sponsored playlist, or
 * into second place when there is none. A page with no MEA playlist, or with an empty one, comes
 * back unchanged.
 */
package fr.telrobex.yatta.presentation.presenter.servicepage

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section

class MEAUseCase {

    companion object
    fun splitMEA(page: Page.StaticPage): Page.StaticPage {
        val indexPlaylistMEA = page.collections.indexOfFirst { it as? Section.Playlist is Section.Playlist && (it as? Section.Playlist)?.type == PlaylistType.MEA }

        // indexOfFirst gives -1 when no playlist has type MEA.
        if (indexPlaylistMEA < 0) return page
        val newCollections = page.collections.toMutableList()
        val playlistMEA = page.collections[indexPlaylistMEA] as Section.Playlist
        if (playlistMEA.items.isEmpty()) return page

        newCollections.removeAt(indexPlaylistMEA)

        val otherItems = playlistMEA.items.toMutableList()
        // With one item, the remaining playlist is empty.
        val firstItem = otherItems.removeFirst()

        val uniquePlaylistMEA = playlistMEA.copy(
            type = PlaylistType.MEA_UNIQUE,
            items = listOf(firstItem)
        )

        val remainingPlaylistMEA = playlistMEA.copy(items = otherItems)

        // Inserting at 0 shifts later indexes, so the sponsor search runs after it; e.g. [A,
        // MEA(x,y), Sponsored] becomes [MEA_UNIQUE(x), A, Sponsored, MEA(y)].
        newCollections.add(0, uniquePlaylistMEA)
        val indexOfSponsorPlaylist = newCollections.indexOfFirst { it as? Section.Playlist is Section.Playlist && (it as? Section.Playlist)?.isSponsored == true }
        if (indexOfSponsorPlaylist != -1 ) newCollections.add(indexOfSponsorPlaylist + 1, remainingPlaylistMEA)
        else newCollections.add(1, remainingPlaylistMEA)

        return page.copy(collections = newCollections)
    }

}
