/*
 * Room data access for stored hit rows: reads them all, inserts one, or deletes one by its primary
 * key.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest

@Dao
interface HitRequestDao {

    /**
     * Rows come back grouped by auth type, then by cms_vi, then in ascending rank.
     */
    @Query("SELECT * FROM HitRequest ORDER BY auth_response_type, cms_vi, rank")
    fun getAll(): List<HitRequest>

    @Insert
    fun insert(user: HitRequest)

    @Delete
    fun delete(hitRequest: HitRequest)
}
