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
import unnamed.WatchNextDao
import unnamed.WatchNextDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class WatchNextDatabase_Impl : WatchNextDatabase() {
  /**
   * The DAO is created on first access and then reused by this database instance.
   */
  private val _watchNextDao: Lazy<WatchNextDao> = lazy {
    WatchNextDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash must equal the value written into room_master_table below. If they differ,
    // Room treats the stored schema as changed.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "9dd70d815725e9b5f8ab96d528a04dca", "47b827dccce4d82ef9c78b3d7af6a3da") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `android_tv_item_entity` (`uid` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `serializedResumableVideo` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A single fixed row holds the identity hash that Room checks on open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9dd70d815725e9b5f8ab96d528a04dca')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `android_tv_item_entity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // This runs on every open, so observers of android_tv_item_entity are told about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAndroidTvItemEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // uid is the only primary-key column (position 1). The other columns use 0, and all three
        // are NOT NULL.
        _columnsAndroidTvItemEntity.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAndroidTvItemEntity.put("channelId", TableInfo.Column("channelId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAndroidTvItemEntity.put("serializedResumableVideo",
            TableInfo.Column("serializedResumableVideo", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAndroidTvItemEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAndroidTvItemEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAndroidTvItemEntity: TableInfo = TableInfo("android_tv_item_entity",
            _columnsAndroidTvItemEntity, _foreignKeysAndroidTvItemEntity,
            _indicesAndroidTvItemEntity)
        val _existingAndroidTvItemEntity: TableInfo =
            read(connection, "android_tv_item_entity")
        // Any difference from the expected columns, foreign keys or indices fails validation. The
        // message shows the expected and the found shape.
        if (!_infoAndroidTvItemEntity.equals(_existingAndroidTvItemEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |android_tv_item_entity(fr.telrobex.androidtv.watchnext.data.model.AndroidTvItemEntity).
              | Expected:
              |""".trimMargin() + _infoAndroidTvItemEntity + """
              |
              | Found:
              |""".trimMargin() + _existingAndroidTvItemEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only android_tv_item_entity is tracked. There are no shadow tables or views.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "android_tv_item_entity")
  }

  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // There are no auto-migrations, and the schema is at version 1.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecs
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters.
    _typeConvertersMap.put(WatchNextDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getWatchNextDao(): WatchNextDao = _watchNextDao.value
}
