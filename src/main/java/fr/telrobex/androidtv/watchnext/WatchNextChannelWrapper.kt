/*
 * Declares the suspending operations for adding, updating and deleting watch-next items, including
 * a delete limited to the local store and a cleanup call whose result may be null.
 */
package fr.telrobex.androidtv.watchnext

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.watchnext.domain.WatchNextCleaner

interface WatchNextChannelWrapper {
    suspend fun addOrUpdateItem(item: AndroidTvItem, progress: Long)
    suspend fun deleteItem(id: Long)
    suspend fun deleteItemFromLocalStore(id: Long)
    suspend fun addNextItem(item: AndroidTvItem)
    suspend fun deleteOutdatedItem(): WatchNextCleaner?
}
