/*
 * Moves the first item of a page's first MEA playlist to the top of the page, in a playlist of its
 * own. The three overloads, for static, dynamic and partner pages, run the same steps. Each one
 * finds the first Section.Playlist of type MEA and removes it. It then inserts a one-item copy
 * typed MEA_IMMERSIVE or MEA_UNIQUE at index 0, and a copy holding the remaining items at index 1.
 * The class keeps no state, and each call returns either a new page built with copy or the input
 * page itself.
 */
package fr.telrobex.common.domain

class MEAUseCase {
    companion object {
        /**
         * This index is used both to take the first MEA item and to place the two new playlists at
         * the head of the list.
         */
        private const val START_INDEX = 0
    }

    fun splitMEA(
        page: Page.StaticPage,
        isImmersiveEnabled: Boolean,
    ): Page.StaticPage {
        // indexOfFirst gives -1 when no section matches, and the check below treats that as no MEA
        // playlist.
        val indexOfMeaCollection = page.collections.indexOfFirst {
            (it is Section.Playlist && it.type == PlaylistType.MEA)
        }
        // Example: [A, MEA(x, y, z), B] becomes [MEA_UNIQUE(x), MEA(y, z), A, B]. A page whose
        // first MEA playlist has no items is returned unchanged.
        if (indexOfMeaCollection >= 0 && (page.collections[indexOfMeaCollection] as Section.Playlist).items.isNotEmpty()) {
            // The work is done on a mutable copy, so the input page's own list is left as it was.
            val collections = page.collections.toMutableList()
            val meaItems =
                (collections.removeAt(indexOfMeaCollection) as Section.Playlist).items.toMutableList()
            // The guard above ensures the list has at least one item, so taking index 0 cannot
            // throw.
            val firstItemOfTheCorrespondingIndex = meaItems.removeAt(START_INDEX)
            // This reads the original page list, because removeAt changed only the copy. The copy
            // keeps every other field.
            val firstItemPlaylist = (page.collections[indexOfMeaCollection] as Section.Playlist).copy(
                items = listOf(firstItemOfTheCorrespondingIndex),
                type = if (isImmersiveEnabled) PlaylistType.MEA_IMMERSIVE else PlaylistType.MEA_UNIQUE,
            )
            // This copy keeps type MEA. When the MEA playlist held one item, it is empty here but
            // is still inserted.
            val remainingItemsPlaylist =
                (page.collections[indexOfMeaCollection] as Section.Playlist).copy(
                    items = meaItems,
                )

            // Inserting at 0 and then at 1 puts the one-item playlist first and the rest second,
            // ahead of all other sections.
            collections.add(START_INDEX, firstItemPlaylist)
            collections.add(START_INDEX + 1, remainingItemsPlaylist)
            // copy keeps every other page field and swaps in the reordered list.
            return page.copy(collections = collections)
        }
        // The page is returned as is when it has no MEA playlist or that playlist has no items.
        return page
    }

    /**
     * Same steps as the static-page overload, applied to a DynamicPage and returning one.
     */
    fun splitMEA(
        page: Page.DynamicPage,
        isImmersiveEnabled: Boolean,
    ): Page.DynamicPage {
        val indexOfMeaCollection = page.collections.indexOfFirst {
            (it is Section.Playlist && it.type == PlaylistType.MEA)
        }
        if (indexOfMeaCollection >= 0 && (page.collections[indexOfMeaCollection] as Section.Playlist).items.isNotEmpty()) {
            val collections = page.collections.toMutableList()
            val meaItems =
                (collections.removeAt(indexOfMeaCollection) as Section.Playlist).items.toMutableList()
            val firstItemOfTheCorrespondingIndex = meaItems.removeAt(START_INDEX)
            val firstItemPlaylist =
                (page.collections[indexOfMeaCollection] as Section.Playlist).copy(
                    items = listOf(firstItemOfTheCorrespondingIndex),
                    type = if (isImmersiveEnabled) PlaylistType.MEA_IMMERSIVE else PlaylistType.MEA_UNIQUE,
                )
            val remainingItemsPlaylist =
                (page.collections[indexOfMeaCollection] as Section.Playlist).copy(
                    items = meaItems,
                )

            collections.add(START_INDEX, firstItemPlaylist)
            collections.add(START_INDEX + 1, remainingItemsPlaylist)
            return page.copy(collections = collections)
        }
        return page
    }

    /**
     * Same steps again for a PartnerPage. The three overloads repeat the same logic, so a change
     * to one applies to each.
     */
    fun splitMEA(
        page: Page.PartnerPage,
        isImmersiveEnabled: Boolean,
    ): Page.PartnerPage {
        val indexOfMeaCollection = page.collections.indexOfFirst {
            (it is Section.Playlist && it.type == PlaylistType.MEA)
        }
        if (indexOfMeaCollection >= 0 && (page.collections[indexOfMeaCollection] as Section.Playlist).items.isNotEmpty()) {
            val collections = page.collections.toMutableList()
            val meaItems =
                (collections.removeAt(indexOfMeaCollection) as Section.Playlist).items.toMutableList()
            val firstItemOfTheCorrespondingIndex = meaItems.removeAt(START_INDEX)
            val firstItemPlaylist =
                (page.collections[indexOfMeaCollection] as Section.Playlist).copy(
                    items = listOf(firstItemOfTheCorrespondingIndex),
                    type = if (isImmersiveEnabled) PlaylistType.MEA_IMMERSIVE else PlaylistType.MEA_UNIQUE,
                )
            val remainingItemsPlaylist =
                (page.collections[indexOfMeaCollection] as Section.Playlist).copy(
                    items = meaItems,
                )

            collections.add(START_INDEX, firstItemPlaylist)
            collections.add(START_INDEX + 1, remainingItemsPlaylist)
            return page.copy(collections = collections)
        }
        return page
    }
}
