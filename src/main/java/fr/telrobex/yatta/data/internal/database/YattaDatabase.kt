/*
 * Declares the Room database that stores resumable videos, bookmarks and like/dislike entries at
 * schema version 9, with one DAO accessor for each stored kind. Setting exportSchema to false
 * means no schema file is written.
 */
package fr.telrobex.yatta.data.internal.database

import androidx.room.Database
import androidx.room.RoomDatabase

import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.internal.database.dao.LikeDislikeDao
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.LikeDislikeEntity
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo

@Database(
    entities = [ResumableVideo::class, Bookmark::class, LikeDislikeEntity::class],
    version = 9,
    exportSchema = false,
)
abstract class YattaDatabase : RoomDatabase() {
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun likeDislikeDao(): LikeDislikeDao
    abstract fun resumableVideoDao(): ResumableVideoDao

    companion object
}
