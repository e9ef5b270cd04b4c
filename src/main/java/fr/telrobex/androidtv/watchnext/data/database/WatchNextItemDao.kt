/*
 * Room DAO whose suspend queries read and write AndroidTvItem rows in the android_tv_item_entity
 * table, by id, by program path, all together, or for deletion by id.
 */
package fr.telrobex.androidtv.watchnext.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

@Dao
interface WatchNextItemDao {

    /**
     * An item whose primary key is already stored replaces the existing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: AndroidTvItem)

    @Query("SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.id = :id")
    suspend fun getItemById(id: Long): AndroidTvItem?;

    /**
     * Returns a single row. If several rows share a program_path, Room gives back the first one.
     */
    @Query("SELECT * FROM android_tv_item_entity WHERE android_tv_item_entity.program_path = :programPath")
    suspend fun getItemByProgram(programPath: String): AndroidTvItem?;

    @Query("SELECT * FROM android_tv_item_entity")
    suspend fun getAllItem(): List<AndroidTvItem>

    /**
     * Deleting an id that is not stored changes no rows.
     */
    @Query("DELETE FROM android_tv_item_entity WHERE android_tv_item_entity.id = :id")
    suspend fun deleteItemById(id: Long)

}
