/*
 * Adds an overflow tile to a home playlist according to a config chosen by playlist type. The tile
 * is either force-inserted once, or appended after clipping a list that is too long. Playlists
 * with no config, or that fit within the limit, come back unchanged.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import kotlin.random.Random

class InsertHomeOverflowItemUseCase(
    private val configProvider: OverflowItemConfigProvider,
) {
    /**
     * This id lets repeated forced inserts spot an existing tile and not add a second one. Clipped
     * overflow tiles get a random id instead.
     */
    val overFlowItemId = -99

    fun map(playlist: Section.Playlist): Section.Playlist {
        val playlistType = playlist.type

        val config = configProvider.config(playlistType)
        if (config != null) {
            val items = playlist.items

            when {
                // forceInsert is checked first, so it wins over maxItems, and the list is never
                // clipped in that case.
                config.forceInsert -> {
                    val exists = items.any { it.id == overFlowItemId }
                    return if (exists) {
                        playlist
                    } else {
                        val newItems = items + Item.Overflow(
                            id = overFlowItemId,
                            title = config.title,
                            action = config.action,
                            type = config.type
                        )
                        playlist.copy(items = newItems)
                    }
                }
                // For example, with maxItems 10, a list of 12 items keeps its first 10 and gains
                // one overflow item, giving 11. A list of exactly 10 is left unchanged.
                items.size > config.maxItems -> {
                    val clippedItems = items.take(config.maxItems)
                    val overflowItem = Item.Overflow(
                        id = Random.nextInt(),
                        title = config.title,
                        action = config.action,
                        type = config.type
                    )
                    return playlist.copy(items = clippedItems + overflowItem)
                }
            }
        }
        return playlist
    }
}
