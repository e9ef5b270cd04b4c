package fr.telrobex.yatta.data.internal.database

import androidx.room.Database
import androidx.room.RoomDatabase

import unnamed.Bookmark
import unnamed.BookmarkDao
import unnamed.ChannelEntity
import unnamed.ProgramDao
import unnamed.ResumableVideo
import unnamed.ResumableVideoDao

/**
 * Version 9 covers these three entities; changing any of their columns needs a version bump and a
 * migration.
 */
@Database(
    entities = [ResumableVideo::class, Bookmark::class, ChannelEntity::class],
    version = 9,
    exportSchema = false,
)
abstract class YattaDatabase : RoomDatabase() {
    abstract val videoDao: BookmarkDao
    abstract val programDao: ProgramDao
    abstract val channelDao: ResumableVideoDao

    companion object
}
