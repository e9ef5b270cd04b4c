/*
 * Declares the Room database for the resumableVideo, bookmark and likeDislike tables at schema
 * version 9. The open delegate creates the tables and records the identity hash, starts
 * invalidation tracking on open, and checks after migration that each table matches its expected
 * shape. The same three table names are repeated in table creation, dropping, validation, the
 * invalidation tracker and clearAllTables, so adding or renaming a table means updating each of
 * them. The DAO getters return one instance per database, built on first use. No auto-migrations
 * or spec classes are declared.
 */
package fr.telrobex.yatta.data.internal.database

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
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao_Impl
import fr.telrobex.yatta.data.internal.database.dao.LikeDislikeDao
import fr.telrobex.yatta.data.internal.database.dao.LikeDislikeDao_Impl
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao_Impl

/**
 * Room database for three tables. Each DAO is held in a Lazy and built by its create function
 * rather than in the constructor.
 */
class YattaDatabase_Impl : YattaDatabase() {
  /**
   * Kotlin's default lazy mode is synchronized, so concurrent first calls to resumableVideoDao()
   * still share one instance; the other two fields work the same way.
   */
  private val resumableVideoDao: Lazy<ResumableVideoDao> = lazy {
    createResumableVideoDao()
  }

  private val bookmarkDao: Lazy<BookmarkDao> = lazy {
    createBookmarkDao()
  }

  private val likeDislikeDao: Lazy<LikeDislikeDao> = lazy {
    createLikeDislikeDao()
  }

  /**
   * The version and hashes passed here are what Room compares with the stored database. The first
   * hash must equal the identity_hash value written to room_master_table in createAllTables.
   */
  override fun createOpenDelegate(): RoomOpenDelegate = object :
      RoomOpenDelegate(9, "5be3884ca4a0848055ebba9bb48f4c6d", "e3db8d17830628f62bda007a2863daf6"
      ) {
    override fun createAllTables(connection: SQLiteConnection) {
      // The nullable columns here must line up with the notNull=false entries in onValidateSchema.
      // Otherwise a freshly created database would fail its own validation.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `resumableVideo` (`videoId` TEXT NOT NULL, `progress` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `percentage` REAL NOT NULL, `playUntil` TEXT, `contentId` TEXT, `category` TEXT, `season` INTEGER, `episode` INTEGER, `broadcastBeginDate` TEXT, `programId` INTEGER, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`videoId`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`contentId` TEXT NOT NULL, `category` TEXT NOT NULL, `playUntil` TEXT, PRIMARY KEY(`contentId`))")
      // The column is spelled end_date in SQL, and the validation map uses the same snake_case
      // key.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `likeDislike` (`content` INTEGER NOT NULL, `end_date` INTEGER, `type` TEXT NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`content`))")
      // room_master_table keeps the schema identity beside the entity tables. It is absent from
      // dropAllTables and from the invalidation tracker.
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE rewrites the same row, so running table creation again leaves exactly
      // one stored hash.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5be3884ca4a0848055ebba9bb48f4c6d')")
    }

    // This drops only the three entity tables. room_master_table stays, and createAllTables
    // overwrites its row afterwards.
    override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `resumableVideo`")
      connection.execSQL("DROP TABLE IF EXISTS `bookmark`")
      connection.execSQL("DROP TABLE IF EXISTS `likeDislike`")
    }

    // Left empty, so a new database starts with all three tables empty.
    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
      // Invalidation tracking starts only once the connection is open, so observers see changes
      // made through this connection.
      internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
      // This removes FTS sync triggers before migrations run. None of the three tables here is
      // declared as FTS.
      dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    // For each table in turn, this builds the expected TableInfo, reads the actual one from the
    // connection with read, and compares the two. The first mismatch returns a failure at once, so
    // later tables are not checked.
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
      val _columnsResumableVideo: MutableMap<String, TableInfo.Column> = mutableMapOf()
      // Column arguments are name, SQL type, notNull, primary key position (1 for the first key
      // column, 0 for none), default value and origin. For example, videoId is the sole key
      // column, at position 1.
      _columnsResumableVideo.put("videoId", TableInfo.Column("videoId", "TEXT", true, 1, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("percentage", TableInfo.Column("percentage", "REAL", true, 0,
          null, TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("playUntil", TableInfo.Column("playUntil", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("contentId", TableInfo.Column("contentId", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("category", TableInfo.Column("category", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("season", TableInfo.Column("season", "INTEGER", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("episode", TableInfo.Column("episode", "INTEGER", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("broadcastBeginDate", TableInfo.Column("broadcastBeginDate",
          "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("programId", TableInfo.Column("programId", "INTEGER", false, 0,
          null, TableInfo.CREATED_FROM_ENTITY))
      _columnsResumableVideo.put("isDownloaded", TableInfo.Column("isDownloaded", "INTEGER", true,
          0, null, TableInfo.CREATED_FROM_ENTITY))
      // Both sets are empty, so the table is expected to have no foreign keys or indices.
      val _foreignKeysResumableVideo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesResumableVideo: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoResumableVideo: TableInfo = TableInfo("resumableVideo", _columnsResumableVideo,
          _foreignKeysResumableVideo, _indicesResumableVideo)
      val _existingResumableVideo: TableInfo = read(connection, "resumableVideo")
      // Equality covers the column map, so one changed type, nullability or key position is enough
      // to fail. For example, a migration leaving bookmark.category nullable fails because
      // notNull=true is expected.
      if (!_infoResumableVideo.equals(_existingResumableVideo)) {
        // The failure message names the table and its entity class, then prints the expected and
        // found TableInfo one after the other for comparison.
        return ValidationResult(false, """
            |resumableVideo(fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo).
            | Expected:
            |""".trimMargin() + _infoResumableVideo + """
            |
            | Found:
            |""".trimMargin() + _existingResumableVideo)
      }
      // bookmark is keyed on contentId, and category must be non-null.
      val _columnsBookmark: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsBookmark.put("contentId", TableInfo.Column("contentId", "TEXT", true, 1, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsBookmark.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsBookmark.put("playUntil", TableInfo.Column("playUntil", "TEXT", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysBookmark: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesBookmark: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoBookmark: TableInfo = TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark,
          _indicesBookmark)
      val _existingBookmark: TableInfo = read(connection, "bookmark")
      if (!_infoBookmark.equals(_existingBookmark)) {
        return ValidationResult(false, """
            |bookmark(fr.telrobex.yatta.data.savedcontent.entity.Bookmark).
            | Expected:
            |""".trimMargin() + _infoBookmark + """
            |
            | Found:
            |""".trimMargin() + _existingBookmark)
      }
      // likeDislike is keyed on the integer column content, and end_date may be null.
      val _columnsLikeDislike: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsLikeDislike.put("content", TableInfo.Column("content", "INTEGER", true, 1, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsLikeDislike.put("end_date", TableInfo.Column("end_date", "INTEGER", false, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsLikeDislike.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      _columnsLikeDislike.put("rating", TableInfo.Column("rating", "INTEGER", true, 0, null,
          TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysLikeDislike: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesLikeDislike: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoLikeDislike: TableInfo = TableInfo("likeDislike", _columnsLikeDislike,
          _foreignKeysLikeDislike, _indicesLikeDislike)
      val _existingLikeDislike: TableInfo = read(connection, "likeDislike")
      if (!_infoLikeDislike.equals(_existingLikeDislike)) {
        return ValidationResult(false, """
            |likeDislike(fr.telrobex.yatta.data.savedcontent.entity.LikeDislikeEntity).
            | Expected:
            |""".trimMargin() + _infoLikeDislike + """
            |
            | Found:
            |""".trimMargin() + _existingLikeDislike)
      }
      // Success is reached only when all three tables matched.
      return ValidationResult(true, null)
    }
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // This returns an empty list whatever specs are passed in, so no schema step is automated.
    val autoMigrations: MutableList<Migration> = mutableListOf()
    return autoMigrations
  }

  /**
   * Each converter list is keyed by the DAO type its getter exposes. LikeDislikeDaoImpl is
   * therefore registered under LikeDislikeDao.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // Each DAO implementation reports the converter classes it needs.
    _typeConvertersMap.put(ResumableVideoDao::class, ResumableVideoDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(BookmarkDao::class, BookmarkDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(LikeDislikeDao::class, LikeDislikeDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // The set is empty, so no AutoMigrationSpec instances are required.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // The maps are empty because there are no FTS shadow tables or views. Only the three named
    // tables are tracked.
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "resumableVideo", "bookmark",
        "likeDislike")
  }

  public override fun clearAllTables() {
    // false tells the clear that no foreign keys need handling, which fits a schema that declares
    // none. The list must name every table to clear.
    super.performClear(false, "resumableVideo", "bookmark", "likeDislike")
  }

  /**
   * Each call builds a new DAO bound to this database. Only the lazy field calls it, so one
   * instance exists per database.
   */
  private fun createResumableVideoDao(): ResumableVideoDao = ResumableVideoDao_Impl(this)

  private fun createBookmarkDao(): BookmarkDao = BookmarkDao_Impl(this)

  private fun createLikeDislikeDao(): LikeDislikeDao = LikeDislikeDao_Impl(this)

  /**
   * .value builds the DAO on the first call and returns the same instance afterwards.
   */
  public override fun bookmarkDao(): BookmarkDao = bookmarkDao.value

  public override fun likeDislikeDao(): LikeDislikeDao = likeDislikeDao.value

  public override fun resumableVideoDao(): ResumableVideoDao = resumableVideoDao.value
}
