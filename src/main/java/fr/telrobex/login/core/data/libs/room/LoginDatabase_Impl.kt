/*
 * Concrete Room database class that holds the version-20 schema. It creates and drops the user,
 * token and event tables, and checks an existing file's columns against the expected shape. It
 * also wires up the invalidation tracker and the DAOs. Room calls createOpenDelegate while
 * opening, and the delegate's hooks run around creation, migration and open. Each DAO
 * implementation is built lazily, once per database instance, on first access.
 */
package fr.telrobex.login.core.data.libs.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import fr.telrobex.login.core.data.libs.room.dao.EventDao
import fr.telrobex.login.core.data.libs.room.dao.EventDao_Impl
import fr.telrobex.login.core.data.libs.room.dao.TokenDao
import fr.telrobex.login.core.data.libs.room.dao.TokenDao_Impl
import fr.telrobex.login.core.data.libs.room.dao.UserDao
import fr.telrobex.login.core.data.libs.room.dao.UserDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class LoginDatabase_Impl : LoginDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to tokenDao() still share one
   * TokenDao_Impl. The same holds for the other two DAOs.
   */
  private val _tokenDao: Lazy<TokenDao> = lazy { TokenDao_Impl(this) }

  private val _eventDao: Lazy<EventDao> = lazy { EventDao_Impl(this) }

  private val _userDao: Lazy<UserDao> = lazy { UserDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version must equal the @Database version of 20. Room stores the first hash in the file
    // and compares it on later opens, which detects a schema change made without a version bump.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(20, "fdc13f07a012839d9c24e888a76de7e5", "5ca36eb8dad7302be1c44b6a451f3f0c") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The column types and NOT NULL flags here must stay in step with the TableInfo entries in
        // onValidateSchema; otherwise a freshly created database would fail its own check.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `email` TEXT NOT NULL, `birthYear` TEXT NOT NULL, `birthMonth` TEXT, `birthDay` TEXT, `gender` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `subscribe` INTEGER NOT NULL, `publicId` TEXT, `username` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `token` (`id` INTEGER NOT NULL, `access_token` TEXT NOT NULL, `refresh_token` TEXT NOT NULL, `expire_in` TEXT NOT NULL, `type_token` TEXT NOT NULL, `access_tokenFormatted` TEXT NOT NULL, `userId` TEXT NOT NULL, `accessExpiration` TEXT NOT NULL, `publicId` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER NOT NULL, `currentState` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table keeps the schema hash between opens. INSERT OR REPLACE keeps it to a
        // single row even when createAllTables runs again after a destructive rebuild.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdc13f07a012839d9c24e888a76de7e5')")
      }

      // Only the three entity tables are dropped. room_master_table survives, and its hash is
      // rewritten when createAllTables recreates the schema.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `token`")
        connection.execSQL("DROP TABLE IF EXISTS `event`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking for the tables listed in createInvalidationTracker, so observing
        // queries hear about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // No FTS tables are declared, so this only removes FTS sync triggers if any exist before
        // migrations run.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each table as read from the open file with the expected shape, in the order user,
      // token, then event. It returns on the first mismatch with an Expected/Found message, so
      // later tables are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, not-null, primary-key position (1 for id, 0
        // otherwise), default value and origin. birthMonth, birthDay, publicId and username are
        // the only nullable user columns.
        _columnsUser.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("birthYear", TableInfo.Column("birthYear", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("birthMonth", TableInfo.Column("birthMonth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("birthDay", TableInfo.Column("birthDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("gender", TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("zipCode", TableInfo.Column("zipCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("subscribe", TableInfo.Column("subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("publicId", TableInfo.Column("publicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("username", TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
        val _existingUser: TableInfo = read(connection, "user")
        // Any difference fails validation and stops the open, for example a user table whose
        // username column is missing or has another type. Rows of the wrong shape are therefore
        // never read.
        if (!_infoUser.equals(_existingUser)) {
          return ValidationResult(false, """
              |user(fr.telrobex.login.core.data.model.User).
              | Expected:
              |""".trimMargin() + _infoUser + """
              |
              | Found:
              |""".trimMargin() + _existingUser)
        }
        val _columnsToken: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsToken.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToken.put("access_token", TableInfo.Column("access_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToken.put("refresh_token", TableInfo.Column("refresh_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToken.put("expire_in", TableInfo.Column("expire_in", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToken.put("type_token", TableInfo.Column("type_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToken.put("access_tokenFormatted", TableInfo.Column("access_tokenFormatted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToken.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToken.put("accessExpiration", TableInfo.Column("accessExpiration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // publicId is the only nullable token column; every other one must be NOT NULL in the
        // file.
        _columnsToken.put("publicId", TableInfo.Column("publicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysToken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesToken: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoToken: TableInfo = TableInfo("token", _columnsToken, _foreignKeysToken, _indicesToken)
        val _existingToken: TableInfo = read(connection, "token")
        if (!_infoToken.equals(_existingToken)) {
          return ValidationResult(false, """
              |token(fr.telrobex.login.core.data.model.RoomToken).
              | Expected:
              |""".trimMargin() + _infoToken + """
              |
              | Found:
              |""".trimMargin() + _existingToken)
        }
        val _columnsEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEvent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("currentState", TableInfo.Column("currentState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // All three event columns are INTEGER NOT NULL, so whatever the entity holds in
        // currentState must reach SQL as a non-null integer.
        _columnsEvent.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEvent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEvent: TableInfo = TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent)
        val _existingEvent: TableInfo = read(connection, "event")
        if (!_infoEvent.equals(_existingEvent)) {
          return ValidationResult(false, """
              |event(fr.telrobex.login.core.data.event.EventDisplayState).
              | Expected:
              |""".trimMargin() + _infoEvent + """
              |
              | Found:
              |""".trimMargin() + _existingEvent)
        }
        // This is reached only when all three tables match their expected shape.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because the schema has no FTS shadow tables and no views, so only the
    // three base tables are observed.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "token", "event")
  }

  public override fun clearAllTables() {
    // Deletes the rows of all three tables. The false argument says no foreign keys are declared,
    // so no constraint handling is needed during the clear.
    super.performClear(false, "user", "token", "event")
  }

  /**
   * Room uses this map to match each DAO with the type converter classes it declares as required.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TokenDao::class, TokenDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(EventDao::class, EventDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist. Upgrades rely only on the manual migrations and the destructive
   * fallback set in LoginDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room applies no automatic migrations alongside the manual ones.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the same lazily built DAO on every call for this database instance.
   */
  public override fun eventDao(): EventDao = _eventDao.value

  public override fun tokenDao(): TokenDao = _tokenDao.value

  public override fun userDao(): UserDao = _userDao.value
}
