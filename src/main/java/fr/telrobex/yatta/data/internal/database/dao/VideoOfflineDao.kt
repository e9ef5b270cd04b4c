/*
 * Room DAO for the videoOffline table: inserts overwrite conflicting rows, reads come back either
 * as a one-shot list or as a Flow that re-emits when the table changes, and lookups and deletes
 * match on id or videoId. All methods other than the Flow ones are plain blocking calls.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline
import kotlinx.coroutines.flow.Flow

@Dao
interface VideoOfflineDao {
    /**
     * REPLACE deletes any row clashing on a key and writes this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideoOffline(videoOffline: VideoOffline)

    /**
     * Room expands the list into one placeholder per id, so an empty list matches nothing.
     */
    @Query("SELECT * FROM videoOffline WHERE videoId IN (:ids) ")
    fun getAllVideoOfflineWithIds(ids: List<String>): List<VideoOffline>

    @Query("SELECT * FROM videoOffline")
    fun getAllVideoOffline(): Flow<List<VideoOffline>>

    @Query("SELECT * FROM videoOffline")
    fun getAllVideoOfflineAsList(): List<VideoOffline>

    @Query("SELECT * FROM videoOffline")
    fun getAllVideoOfflineAsFlowList(): Flow<List<VideoOffline>>

    /**
     * Returns null when no row carries this id.
     */
    @Query("SELECT * FROM videoOffline WHERE videoOffline.id == :id")
    fun getVideoOfflineWithId(id: Int): VideoOffline?

    @Query("SELECT * FROM videoOffline WHERE videoOffline.videoId == :id")
    fun getVideoOfflineWithIdDiffusion(id: String): VideoOffline?

    @Query("DELETE FROM videoOffline WHERE videoOffline.videoId == :id")
    fun deleteVideoOfflineWithId(id: String)

    /**
     * Runs the same delete as deleteVideoOfflineWithId.
     */
    @Query("DELETE FROM videoOffline WHERE videoId == :id")
    fun deleteThisVideo(id: String)

}
