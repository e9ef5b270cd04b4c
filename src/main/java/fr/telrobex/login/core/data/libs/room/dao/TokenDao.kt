/*
 * Declares Room access to the token table: an insert that overwrites on key conflict, plus a
 * watched read and a one-shot suspend read of a single row.
 */
package fr.telrobex.login.core.data.libs.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fr.telrobex.login.core.data.model.RoomToken

import kotlinx.coroutines.flow.Flow

/**
 * Dao used to request tokens stored on the database
 */
@Dao
interface TokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(token: RoomToken)

    /**
     * Emits the first row the query returns, or null when no token is stored.
     */
    @Query("SELECT * FROM token LIMIT 1")
    fun tokens(): Flow<RoomToken?>

    @Query("SELECT * FROM token LIMIT 1")
    suspend fun currentToken(): RoomToken?
}
