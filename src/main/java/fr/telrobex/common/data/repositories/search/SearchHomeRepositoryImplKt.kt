/*
 * Returns a copy of the playlist with its items shuffled and cut to itemNumber; a shorter list
 * keeps all its items.
 */
package fr.telrobex.common.data.repositories.search

import fr.telrobex.common.data.models.JsonSection

internal fun JsonSection.JsonPlaylist.takeShuffledItems(
    itemNumber: Int,
): JsonSection.JsonPlaylist {
    return copy(
        items = items.shuffled()
            .take(itemNumber)
    )
}
