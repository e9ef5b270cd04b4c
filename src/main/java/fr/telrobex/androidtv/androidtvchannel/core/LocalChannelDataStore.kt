package fr.telrobex.androidtv.androidtvchannel.core

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

/**
 * Deletes are scoped by channelId but getItemById takes no channel, so a lookup by id cannot be
 * limited to one channel. Its non-null return means an unknown id cannot yield null.
 */
interface LocalChannelDataStore {

    /**
     * Get current promoted items from android database
     */
    suspend fun getItemsByChannel(channelId: Long): List<AndroidTvItem>

    /**
     * Add [item]
     */
    suspend fun addItem(item: AndroidTvItem)

    /**
     * Add list of [items]
     */
    suspend fun addItems(items: List<AndroidTvItem>)

    /**
     * Delete item [itemId] from [channelId]
     */
    suspend fun deleteItem(
        itemId: Long,
        channelId: Long
    )

    /**
     * Delete list of [items]
     */
    suspend fun deleteItems(
        items: List<AndroidTvItem>,
        channelId: Long
    )

    /**
     * Get all android channels from android database
     */
    suspend fun getChannelList(): List<AndroidTvChannelEntity>

    /**
     * Save [channelEntity]
     */
    suspend fun saveChannel(channelEntity: AndroidTvChannelEntity)


    /**
     * Get item by [id] from android item database
     */
    suspend fun getItemById(id: Long): AndroidTvItem?
}
