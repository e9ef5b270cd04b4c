/*
 * Declares access to the resumableVideo table: full or downloaded-only reads, replace-on-conflict
 * inserts, and deletes by one id, by a list of ids, or of every row.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo

@Dao
interface ResumableVideoDao {

    @Query("SELECT * FROM resumableVideo")
    suspend fun getResumableVideos(): List<ResumableVideo>

    /**
     * Keeps only rows whose isDownloaded value equals 1; rows holding 0 or NULL are skipped.
     */
    @Query("SELECT * FROM resumableVideo WHERE isDownloaded = 1")
    suspend fun getOfflineResumableVideos() : List<ResumableVideo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(resumableVideo: ResumableVideo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(resumableVideos: List<ResumableVideo>)

    @Query("DELETE FROM resumableVideo")
    suspend fun deleteAllResumableVideos()

    /**
     * Room expands the list into one placeholder per id; the returned Int counts deleted rows and
     * is 0 when none matched.
     */
    @Query("DELETE FROM resumableVideo WHERE videoId IN (:videoIds)")
    suspend fun deleteResumableVideosFromVideoIds(videoIds: List<String>): Int

    @Query("DELETE FROM resumableVideo WHERE videoId = :videoId")
    suspend fun deleteResumableVideoFromVideoId(videoId: String): Int
}
