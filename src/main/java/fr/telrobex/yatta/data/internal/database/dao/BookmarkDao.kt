/*
 * Declares access to the bookmark table: reads and deletes filter on category (and content id)
 * with SQL LIKE, and inserts replace conflicting rows and return their row ids.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark

@Dao
interface BookmarkDao {

	/**
	 * Without wildcards, LIKE in SQLite compares ASCII letters case-insensitively, so "News" also
	 * matches "news"; a % in the argument widens the match.
	 */
	@Query(value = "SELECT * FROM bookmark WHERE bookmark.category like :category")
	suspend fun getBookmarks(category: String): List<Bookmark>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertBookmarks(bookmarks: List<Bookmark>): List<Long>

	@Query(value = "DELETE FROM bookmark WHERE bookmark.category like :category")
	suspend fun deleteAllBookmarks(category: String): Int

    @Query("DELETE FROM bookmark WHERE bookmark.contentId like :contentId AND bookmark.category like :category")
    suspend fun deleteBookmark(contentId: String, category: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmark(bookmark: Bookmark): Long
}
