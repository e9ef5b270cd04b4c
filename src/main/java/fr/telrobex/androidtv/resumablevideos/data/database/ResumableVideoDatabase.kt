/*
 * Declares the Room database for resumable videos and exposes its one DAO through an abstract
 * accessor.
 */
package fr.telrobex.androidtv.resumablevideos.data.database

import androidx.room.RoomDatabase
import fr.telrobex.androidtv.resumablevideos.data.database.dao.ResumableVideoDao

/**
 * [RoomDatabase] implementation
 */
abstract class ResumableVideoDatabase : RoomDatabase() {
    internal abstract fun resumableVideoDao(): ResumableVideoDao
}
