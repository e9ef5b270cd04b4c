/*
 * Backs the local channel store with two DAOs. Item operations go to AndroidTvItemDao, and channel
 * reads and writes go to AndroidTvChannelDao. Each method is a direct DAO call, so ordering and
 * conflict handling come from the DAO layer.
 */
package fr.telrobex.androidtv.androidtvchannel.data

import fr.telrobex.androidtv.androidtvchannel.core.LocalChannelDataStore
import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvChannelDao
import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvItemDao
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvChannelEntity
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

internal class LocalChannelDataStoreImpl(
    private val itemDao: AndroidTvItemDao,
    private val channelDao: AndroidTvChannelDao
) : LocalChannelDataStore {

    override suspend fun addItem(item: AndroidTvItem) {
        itemDao.insertItem(item)
    }

    /**
     * Inserts the items with one DAO call each. An empty list does nothing, and a failure partway
     * leaves the earlier inserts already done.
     */
    override suspend fun addItems(items: List<AndroidTvItem>) {
        items.forEach {
            itemDao.insertItem(it)
        }
    }

    /**
     * Passes both ids, so the DAO can scope the removal to one channel.
     */
    override suspend fun deleteItem(itemId: Long, channelId: Long) {
        itemDao.deleteItemForChannel(itemId, channelId)
    }

    /**
     * Removes each item by its entity through delete, not through the channel-scoped query that
     * deleteItem uses.
     */
    override suspend fun deleteItems(items: List<AndroidTvItem>, channelId: Long) {
        items.forEach {
            itemDao.delete(it)
        }
    }

    /**
     * The list is whatever the DAO's getExternalChannels query returns.
     */
    override suspend fun getChannelList(): List<AndroidTvChannelEntity> =
        channelDao.getExternalChannels()

    override suspend fun getItemById(id: Long): AndroidTvItem? =
        itemDao.getItemById(id)

    override suspend fun getItemsByChannel(channelId: Long): List<AndroidTvItem> =
        itemDao.getItemsByChannel(channelId)

    override suspend fun saveChannel(channelEntity: AndroidTvChannelEntity) {
        channelDao.insertAndroidTvChannel(channelEntity)
    }
}
