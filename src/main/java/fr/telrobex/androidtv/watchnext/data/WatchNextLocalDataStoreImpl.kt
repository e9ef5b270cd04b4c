/*
 * Implements the local watch-next store by passing each call straight to WatchNextItemDao.
 * Replace-on-insert, the null result for a missing id or path, and deletes are all decided by the
 * DAO's Room queries.
 */
package fr.telrobex.androidtv.watchnext.data

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.watchnext.data.database.WatchNextItemDao
import fr.telrobex.androidtv.watchnext.domain.WatchNextLocalDataStore

class WatchNextLocalDataStoreImpl(
    private val itemDao: WatchNextItemDao
) : WatchNextLocalDataStore {

    override suspend fun addItem(item: AndroidTvItem) {
        itemDao.insertItem(item)
    }

    override suspend fun getItemById(id: Long): AndroidTvItem? {
        return itemDao.getItemById(id)
    }

    /**
     * Looks up a single item by program path. A null result means no stored row has that path.
     */
    override suspend fun getItemByProgram(programPath: String): AndroidTvItem? {
        return itemDao.getItemByProgram(programPath)
    }

    override suspend fun getAllItem(): List<AndroidTvItem> {
        return itemDao.getAllItem()
    }

    override suspend fun deleteItemById(id: Long) {
        itemDao.deleteItemById(id)
    }
}
