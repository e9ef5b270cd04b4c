/*
 * Declares a separate Room database, at schema version 8, that holds only offline videos and
 * exposes one DAO for them; YattaDatabaseOffline_Impl is its concrete subclass.
 */
package fr.telrobex.yatta.data.internal.database

import androidx.room.Database
import androidx.room.RoomDatabase

import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline

@Database(
    entities = [VideoOffline::class],
    version = 8,
    exportSchema = false,
)
abstract class YattaDatabaseOffline : RoomDatabase() {
    abstract fun videoOfflineDao(): VideoOfflineDao

    companion object
}
