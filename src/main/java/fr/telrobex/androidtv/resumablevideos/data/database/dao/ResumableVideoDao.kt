/*
 * Declares the Room queries on the resumable_video table: REPLACE inserts that overwrite any
 * conflicting row, full-table and by-id reads, an observable full-table read, and deletes by id or
 * of every row.
 */
package fr.telrobex.androidtv.resumablevideos.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import kotlinx.coroutines.flow.Flow

@Dao
internal interface ResumableVideoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllResumableVideos(videos: List<ResumableVideo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertVideo(video: ResumableVideo)

    @Query("SELECT * from resumable_video")
    suspend fun getResumableVideos(): List<ResumableVideo>

    /**
     * Returns a Flow rather than suspending, so Room re-runs the query whenever the table changes.
     */
    @Query("SELECT * from resumable_video")
    fun observeResumableVideos(): Flow<List<ResumableVideo>>

    /**
     * Yields null when no row has that id.
     */
    @Query("SELECT * from resumable_video WHERE id = :id")
    suspend fun getResumableVideo(id: String): ResumableVideo?

    @Query("DELETE FROM resumable_video WHERE id = :id")
    suspend fun deleteResumableVideo(id: String)

    @Query("DELETE from resumable_video")
    suspend fun deleteAllResumableVideos()
}
