/*
 * Room DAO that reads and writes the local user table.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.telrobex.login.core.data.model.User

@Dao
interface UserDao {
    /**
     * Without ORDER BY, if several rows exist, which one is returned is not defined.
     */
    @Query("SELECT * FROM user LIMIT 1")
    suspend fun getUser(): User

    /**
     * REPLACE overwrites any existing row with a conflicting key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User)
}
