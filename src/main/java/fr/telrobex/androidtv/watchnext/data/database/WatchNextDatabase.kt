/*
 * Abstract Room database whose single DAO accessor WatchNextDatabase_Impl implements.
 */
package fr.telrobex.androidtv.watchnext.data.database

import androidx.room.RoomDatabase

abstract class WatchNextDatabase : RoomDatabase() {
    abstract fun watchNextItemDao(): WatchNextItemDao
}
