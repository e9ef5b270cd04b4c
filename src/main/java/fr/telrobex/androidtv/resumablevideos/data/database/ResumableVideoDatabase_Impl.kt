/*
 * Implements ResumableVideoDatabase for one table, resumable_video, at schema version 1.
 * createOpenDelegate supplies the SQL that Room runs to create, drop and check that table. It also
 * stores IDENTITY_HASH in room_master_table, so a later open can compare the schema.
 * createInvalidationTracker watches the same table so that observers learn of writes. The DAO is
 * built on the first call to resumableVideoDao and is handed this database. No type converters or
 * auto-migrations are declared.
 */
package fr.telrobex.androidtv.resumablevideos.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import fr.telrobex.androidtv.androidtvchannel.data.validateTable
import fr.telrobex.androidtv.resumablevideos.data.database.dao.ResumableVideoDao
import fr.telrobex.androidtv.resumablevideos.data.database.dao.ResumableVideoDao_Impl
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming")
public class ResumableVideoDatabase_Impl : ResumableVideoDatabase() {
  private val lazyResumableVideoDao: Lazy<ResumableVideoDao> = lazy {
    ResumableVideoDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1, with the same constant passed as both the identity hash and the legacy hash that
    // Room checks against the stored value.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is the primary key and the only NOT NULL column, so each id has at most one row;
        // every other column accepts null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `resumable_video` (`id` TEXT NOT NULL, `percentage` REAL, `progress` INTEGER, `duration` INTEGER, `playUntil` TEXT, `season` INTEGER, `episode` INTEGER, `broadcastBeginBate` TEXT, `programId` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed key 42 and INSERT OR REPLACE keep exactly one hash row, which is overwritten
        // whenever the tables are created again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only resumable_video is dropped; room_master_table stays.
        connection.execSQL("DROP TABLE IF EXISTS `resumable_video`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on each opened connection, so writes reach invalidation
        // observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears FTS sync triggers before a migration; this schema declares no FTS table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each Triple gives a column name, its declared type and whether it is NOT NULL. These must
      // stay in step with the CREATE statement above whenever either one changes.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult =
        validateTable(
          connection, "resumable_video",
          listOf(
            Triple("id", "TEXT", true), Triple("percentage", "REAL", false), Triple("progress", "INTEGER", false),
            Triple("duration", "INTEGER", false), Triple("playUntil", "TEXT", false), Triple("season", "INTEGER", false),
            Triple("episode", "INTEGER", false), Triple("broadcastBeginBate", "TEXT", false), Triple("programId", "INTEGER", false)
          )
        )
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because there are no FTS shadow tables and no views.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "resumable_video",
    )
  }

  public override fun clearAllTables() {
    // false because the table declares no foreign keys.
    super.performClear(false, "resumable_video")
  }

  protected override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters.
    _typeConvertersMap.put(ResumableVideoDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): MutableList<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The lazy defaults to synchronized access, so concurrent callers share one DAO instance.
   */
  internal override fun resumableVideoDao(): ResumableVideoDao = lazyResumableVideoDao.value

  private companion object {
    /**
     * This value is both written into room_master_table and passed to the open delegate, so both
     * sides of the identity check use it.
     */
    const val IDENTITY_HASH = "8b2e6d1f4a7c9e0b3d5f7a1c2e4b6d80"
  }
}
