/*
 * Concrete Room database for the watch-next store. Its open delegate creates, drops and validates
 * the single android_tv_item_entity table and records the schema identity. The invalidation
 * tracker, the migration lists and the DAO accessor are all set up for that same table.
 */
package fr.telrobex.androidtv.watchnext.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import fr.telrobex.androidtv.androidtvchannel.data.ANDROID_TV_ITEM_COLUMNS
import fr.telrobex.androidtv.androidtvchannel.data.CREATE_ANDROID_TV_ITEM_TABLE
import fr.telrobex.androidtv.androidtvchannel.data.validateTable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class WatchNextDatabase_Impl : WatchNextDatabase() {
  /**
   * Built on first access and then reused, so every watchNextItemDao() call on this database
   * returns the same DAO.
   */
  private val _watchNextDao: Lazy<WatchNextItemDao> = lazy {
    WatchNextItemDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1; the first hash string is the identity that createAllTables writes into
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "9dd70d815725e9b5f8ab96d528a04dca", "4719976f168df234974ff5ceef0ad141") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_ANDROID_TV_ITEM_TABLE)
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single identity row even if table creation runs
        // again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9dd70d815725e9b5f8ab96d528a04dca')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table is left as it is.
        connection.execSQL("DROP TABLE IF EXISTS `android_tv_item_entity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on each open, so observers of android_tv_item_entity are told
        // about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The schema passes only if validateTable accepts the table against
        // ANDROID_TV_ITEM_COLUMNS.
        return validateTable(connection, "android_tv_item_entity", ANDROID_TV_ITEM_COLUMNS)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Tracks one table, with no FTS shadow tables and no views.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "android_tv_item_entity")
  }

  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Empty: no auto-migrations are declared.
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecs
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(WatchNextItemDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun watchNextItemDao(): WatchNextItemDao = _watchNextDao.value

  public override fun clearAllTables() {
    // false tells Room the schema has no foreign keys to handle while clearing.
    super.performClear(false, "android_tv_item_entity")
  }
}
