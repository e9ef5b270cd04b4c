/*
 * Declares the Room access to the likeDislike table, keyed by content id: single and bulk upserts,
 * a lookup, a per-content delete and a full clear.
 */
package fr.telrobex.androidtv.likedislike.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fr.telrobex.androidtv.likedislike.data.database.entity.LikeDislikeEntity

@Dao
interface LikeDislikeDao {
    /**
     * REPLACE overwrites any row with the same content primary key, so rating the same content
     * again leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLikeDislike(likeDislikeEntity: LikeDislikeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLikeDislikeList(listLikeDislike: List<LikeDislikeEntity>)

    /**
     * Returns null when no row has that content id.
     */
    @Query("SELECT * FROM likeDislike WHERE likeDislike.content = :contentId")
    suspend fun getLikeDislike(contentId: Int): LikeDislikeEntity?

    @Query("DELETE FROM likeDislike WHERE likeDislike.content = :contentId")
    suspend fun deleteLikeDislike(contentId: Int)

    @Query("DELETE FROM likeDislike")
    suspend fun deleteTable()
}
