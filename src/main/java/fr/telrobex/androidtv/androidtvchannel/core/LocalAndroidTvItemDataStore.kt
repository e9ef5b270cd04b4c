package fr.telrobex.androidtv.androidtvchannel.core

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

/**
 * Unlike LocalChannelDataStore, deletes here take no channel id. getItemById gives null for an
 * unknown id.
 */
interface LocalAndroidTvItemDataStore {


    /**
     * Add [item]
     */
    suspend fun addItem(item: AndroidTvItem)

    /**
     * Add list of [items]
     */
    suspend fun addItems(items: List<AndroidTvItem>)

    /**
     * Get item by [id] from android item database
     */
    suspend fun getItemById(id: Long): AndroidTvItem?

    /**
     * Delete item [itemId]
     */
    suspend fun deleteItem(
        itemId: Long
    )

    /**
     * Delete list of [items]
     */
    suspend fun deleteItems(
        items: List<AndroidTvItem>
    )
}
