/*
 * Declares Room access to the user table: an insert that overwrites on key conflict, a delete
 * matched by the entity's key, and a blocking read of one row or null.
 */
package fr.telrobex.login.core.data.libs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import fr.telrobex.login.core.data.model.User

/**
 * Dao used for user object
 */
@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)

    @Delete
    fun delete(user: User)

    /**
     * Not a suspend function, so it blocks the calling thread; it returns null when no user is
     * stored.
     */
    @Query("SELECT * FROM user LIMIT 1")
    fun getUser(): User?
}
