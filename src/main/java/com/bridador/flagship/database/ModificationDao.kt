/*
 * Room access to the modifications table: inserts that keep existing rows on a key clash, and a
 * delete of one visitor's rows.
 */
package com.bridador.flagship.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ModificationDao {
    /**
     * A row with the same key and visitorId is left as it is, and Room then returns -1 instead of
     * a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertModification(modification: ModificationData): Long

    /**
     * With a null visitorId the SQL comparison matches no row, so nothing is deleted.
     */
    @Query("Delete From modifications WHERE visitorId = :visitorId")
    fun deleteAllModifications(visitorId: String?)
}
