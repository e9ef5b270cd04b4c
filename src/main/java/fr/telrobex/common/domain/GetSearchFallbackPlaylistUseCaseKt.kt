/*
 * Splits a playlist into copies holding at most itemNumber items each, numbering the copies from
 * the original id.
 */
package fr.telrobex.common.domain

private const val DEFAULT_ITEM_NUMBER = 4

/**
 * Example: 10 items with id 5 and itemNumber 4 give ids 5, 6 and 7 holding 4, 4 and 2 items. A
 * null id counts as 0, and a null receiver or null items return null.
 */
internal fun Section.Playlist?.chunkPlaylistItems(itemNumber: Int) =
    this
        ?.items
        ?.chunked(itemNumber)
        ?.mapIndexed { index, items ->
            requireNotNull(this).copy(
                items = items,
                id = index + (this.id ?: 0),
            )
        }
