package fr.telrobex.androidtv.resumablevideos.data.database

import androidx.room.RoomDatabase
import unnamed.ResumableVideoDao

/**
 * [RoomDatabase] implementation
 */
abstract class ResumableVideoDatabase : RoomDatabase() {
    /**
     * The single DAO; ResumableVideoDatabase_Impl provides the concrete instance.
     */
    abstract fun resumableVideoDao(): ResumableVideoDao
}
