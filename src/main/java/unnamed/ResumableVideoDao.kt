/*
 * Room data access for resumableVideo rows: it lists all rows or only those with isDownloaded set,
 * inserts with REPLACE so a conflicting row is overwritten, and deletes by one or several videoId
 * values, returning the count removed.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface ResumableVideoDao {
    @Query("SELECT * FROM resumableVideo")
    suspend fun getAllResumableVideos(): List<ResumableVideo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResumableVideo(resumableVideo: ResumableVideo)

    @Query("DELETE FROM resumableVideo WHERE videoId = :videoId")
    suspend fun deleteResumableVideo(videoId: String): Int

    @Query("SELECT * FROM resumableVideo WHERE isDownloaded = 1")
    suspend fun getDownloadedVideos(): List<ResumableVideo>

    @Query("DELETE FROM resumableVideo WHERE videoId IN (:videoIds)")
    suspend fun deleteResumableVideos(videoIds: List<String>): Int
}
