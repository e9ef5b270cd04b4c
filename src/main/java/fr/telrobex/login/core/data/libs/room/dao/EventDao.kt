/*
 * Declares Room access to the event table: an insert that overwrites a row with the same key, plus
 * a watched read and a one-shot suspend read of one row.
 */
package fr.telrobex.login.core.data.libs.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fr.telrobex.login.core.data.event.EventDisplayState

import kotlinx.coroutines.flow.Flow

/**
 * Dao used to request events stored on the database
 */
@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: EventDisplayState)

    /**
     * Emits whichever first row the query returns, or null while the table is empty.
     */
    @Query("SELECT * FROM event LIMIT 1")
    fun events(): Flow<EventDisplayState?>

    @Query("SELECT * FROM event LIMIT 1")
    suspend fun currentEvent(): EventDisplayState?
}
