/*
 * Implements the local item store by passing each request straight to AndroidTvItemDao, with no
 * caching, checks or transactions of its own.
 */
package fr.telrobex.androidtv.androidtvchannel.data

import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvItemDao
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

internal class LocalAndroidTvItemDataStoreImpl(
    private val itemDao: AndroidTvItemDao
) : LocalAndroidTvItemDataStore {

    override suspend fun addItem(item: AndroidTvItem) {
        itemDao.insertItem(item)
    }

    /**
     * Hands the whole list to the DAO in a single call, whereas deleteItems calls the DAO once per
     * item.
     */
    override suspend fun addItems(items: List<AndroidTvItem>) {
        itemDao.insertItems(items)
    }

    override suspend fun deleteItem(itemId: Long) {
        itemDao.deleteItem(itemId)
    }

    /**
     * Deletes items one at a time, so an empty list makes no DAO calls.
     */
    override suspend fun deleteItems(items: List<AndroidTvItem>) {
        items.forEach {
            itemDao.delete(it)
        }
    }

    /**
     * The nullable result comes straight from the DAO, so callers must handle a missing item.
     */
    override suspend fun getItemById(id: Long): AndroidTvItem? =
        itemDao.getItemById(id)
}
