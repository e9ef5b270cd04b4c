/*
 * Declares access to the likeDislike table, keyed by the integer content column: lookup,
 * replace-on-conflict inserts, single-row delete and clearing the table.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.yatta.data.savedcontent.entity.LikeDislikeEntity

@Dao
interface LikeDislikeDao {

	/**
	 * Returns null when no row has this content value; the comparison is an exact =, unlike the
	 * LIKE filters on bookmarks.
	 */
	@Query("SELECT * FROM likeDislike WHERE likeDislike.content = :contentId")
	suspend fun getLikeDislike(contentId: Int): LikeDislikeEntity?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertLikeDislike(likeDislike: LikeDislikeEntity)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertLikeDislikeList(listLikeDislike: List<LikeDislikeEntity>)

	@Query("DELETE FROM likeDislike WHERE likeDislike.content = :contentId")
	suspend fun deleteLikeDislike(contentId: Int)

	@Query("DELETE FROM likeDislike")
	suspend fun deleteTable()

}
