package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
internal interface CacheItemDao {

  /**
   * Replaces an item in cacheItems table.
   */
  @Transaction
  suspend fun replace(item: CacheItem) {
    // Deleting every row with this key before inserting leaves exactly one row for it; the
    // transaction keeps both steps together so neither applies alone.
    deleteByKey(item.key)
    insert(item)
  }

  @Insert
  suspend fun insert(item: CacheItem)

  @Query("select * from cacheItems where `key` = :key")
  suspend fun getByKey(key: String): CacheItem

  @Query("delete from cacheItems where `key` = :key")
  suspend fun deleteByKey(key: String)

  /**
   * Deletes items from another app or SDK version and items that expired before the timestamp.
   */
  @Query("delete from cacheItems where appVersion != :appVersion or sdkVersion != :sdkVersion or expireOn < :timestamp")
  suspend fun deleteStale(appVersion: String, sdkVersion: String, timestamp: Long)
}
