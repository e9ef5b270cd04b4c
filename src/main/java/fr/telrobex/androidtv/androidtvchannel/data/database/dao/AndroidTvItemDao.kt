package fr.telrobex.androidtv.androidtvchannel.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

/**
 * Any clean interface layer from android tv channel database
 */
@Dao
interface AndroidTvItemDao {

    /**
     * Insert given [item]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: AndroidTvItem)

    /**
     * Insert given [items]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<AndroidTvItem>)

    /**
     * Get all items inside channel
     */
    @Query("SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.channel_id like :channelId")
    suspend fun getItemsByChannel(channelId: Long): List<AndroidTvItem>

    /**
     * Get [AndroidTvItem] by [id]
     */
    @Query("SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.id = :id")
    suspend fun getItemById(id: Long): AndroidTvItem?

    /**
     * Get [AndroidTvItem] by [hint]. Search into title, searchable title, subtitle, label
     */
    @Query("SELECT * FROM android_tv_item_entity WHERE :hint in (title, searchable_title, sub_title, label)")
    suspend fun getItemByHint(hint: String): List<AndroidTvItem>

    /**
     * Delete item for a channel
     */
    @Query("DELETE FROM android_tv_item_entity WHERE android_tv_item_entity.id like :itemId AND android_tv_item_entity.channel_id like :channelId")
    suspend fun deleteItemForChannel(itemId: Long, channelId: Long): Int

    /**
     * Delete item
     */
    @Query("DELETE FROM android_tv_item_entity WHERE android_tv_item_entity.id like :itemId")
    suspend fun deleteItem(itemId: Long): Int

    /**
     * Delete given [entity]
     */
    @Delete
    suspend fun delete(entity: AndroidTvItem)
}
