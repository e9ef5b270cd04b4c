/*
 * Implements the offline-video database by supplying Room with the callbacks that build, drop and
 * check the single videoOffline table. When Room opens the file, it calls onValidateSchema, which
 * compares the expected column list with what SQLite reports, and onOpen then starts invalidation
 * tracking on that connection. createInvalidationTracker and clearAllTables name the same table.
 * The DAO is built lazily from this instance and handed out through videoOfflineDao. The table
 * name, the column definitions and the identity string each appear in more than one method, so a
 * change to any of them has to be made in every place.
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

import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao_Impl

/**
 * Concrete offline database in which every override describes the same single table; the
 * suppressions cover the underscore-prefixed local names used in the method bodies.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class YattaDatabaseOffline_Impl : YattaDatabaseOffline() {
  /**
   * Kotlin's default lazy is synchronized, so the first videoOfflineDao call from any thread
   * builds one VideoOfflineDao_Impl bound to this database, and every later call returns that same
   * instance.
   */
  private val lazyVideoOfflineDao: Lazy<VideoOfflineDao> = lazy {
    VideoOfflineDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(8, "cdae3925354cbd4a64908df1eb9791cb", "31de53c7b915dbeab82e1bba0b4d3227") {
      // Runs when the file has no schema yet; IF NOT EXISTS keeps it from failing if videoOffline
      // is already present.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column types and NOT NULL flags here must agree exactly with the list in
        // onValidateSchema, or a freshly created file fails its own check. For example, dropping
        // NOT NULL from path here while the check still expects notNull = true makes validation
        // return false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `videoOffline` (`id` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `castId` TEXT, `queuePosition` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `broadcastDate` TEXT, `broadcastHoursText` TEXT, `programPath` TEXT, `channelUrl` TEXT, `hasMultipleLanguages` INTEGER NOT NULL, `hasAudioDescription` INTEGER NOT NULL, `hasSubtitles` INTEGER NOT NULL, `csaCode` TEXT, `isLive` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL, `isSample` INTEGER NOT NULL, `shortBroadcastDate` TEXT, `labelStamp` TEXT, `endDateReplay` TEXT, `category` TEXT, `duration` INTEGER NOT NULL, `durationInSec` INTEGER NOT NULL, `csa` TEXT, `description` TEXT, `director` TEXT, `presenter` TEXT, `casting` TEXT, `reviewers` TEXT, `productionYear` TEXT, `imageMediumSquare` TEXT, `imageLarge3x4` TEXT, `imageLarge16x9` TEXT, `imageXLarge16x9` TEXT, `programImageSquare` TEXT, `programLargeImageSquare` TEXT, `programImageXlargeBackground19x6Url` TEXT, `progress` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `percentage` INTEGER NOT NULL, `headlineTitle` TEXT, `simpleBroadcastDate` TEXT, `fullBroadcastDate` TEXT, `remainingTimeComplete` TEXT, `categoryUrl` TEXT, `subCategory` TEXT, `subCategoryUrl` TEXT, `broadcastHours` TEXT, `path` TEXT NOT NULL, `urlPage` TEXT, `recommendationId` TEXT, `season` INTEGER, `episode` INTEGER, `seriesInfo` TEXT, `beginDateReplay` TEXT, `isResumable` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `isMovie` INTEGER NOT NULL, `isUnit` INTEGER NOT NULL, `isAdsDisabled` INTEGER NOT NULL, `playUntil` TEXT, `categoryPlayer` TEXT, `isBookmarked` INTEGER NOT NULL, `isTrailer` INTEGER NOT NULL, `isLoginNeeded` INTEGER NOT NULL, `eventPath` TEXT, `channelPath` TEXT, `downloadUploadDate` INTEGER NOT NULL, `downloadRightEndDate` INTEGER NOT NULL, `marker` TEXT, `endDateReplayTime` INTEGER NOT NULL, `subCategories` TEXT NOT NULL, `programLink` TEXT, `programType` TEXT, `offer` TEXT, PRIMARY KEY(`id`))")
        // Bookkeeping table that records which schema identity the file was built with.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // that row rather than adding another. The string must stay equal to the first identity
        // string passed to the delegate constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdae3925354cbd4a64908df1eb9791cb')")
      }

      // Only the data table is dropped; room_master_table stays, and the INSERT OR REPLACE in
      // createAllTables later overwrites its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `videoOffline`")
      }

      // Runs before migrations; removing FTS sync triggers first keeps them from firing while
      // tables are being altered.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Builds the expected TableInfo from the entity's columns and compares it with the live
      // table. A false result carries a message describing both sides, and Room does not open the
      // database with a schema that fails this check.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsVideoOffline: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are the name, SQL type, notNull, position in the primary key (1 for the
        // sole key column id, 0 for every other column), default value and origin.
        _columnsVideoOffline.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("videoId", TableInfo.Column("videoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("castId", TableInfo.Column("castId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("queuePosition", TableInfo.Column("queuePosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("subTitle", TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("broadcastDate", TableInfo.Column("broadcastDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("broadcastHoursText", TableInfo.Column("broadcastHoursText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("programPath", TableInfo.Column("programPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("channelUrl", TableInfo.Column("channelUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("hasMultipleLanguages", TableInfo.Column("hasMultipleLanguages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("hasAudioDescription", TableInfo.Column("hasAudioDescription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("hasSubtitles", TableInfo.Column("hasSubtitles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("csaCode", TableInfo.Column("csaCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isLive", TableInfo.Column("isLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isSponsored", TableInfo.Column("isSponsored", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isSample", TableInfo.Column("isSample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("shortBroadcastDate", TableInfo.Column("shortBroadcastDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("labelStamp", TableInfo.Column("labelStamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("endDateReplay", TableInfo.Column("endDateReplay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("category", TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("durationInSec", TableInfo.Column("durationInSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("csa", TableInfo.Column("csa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("director", TableInfo.Column("director", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("presenter", TableInfo.Column("presenter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("casting", TableInfo.Column("casting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("reviewers", TableInfo.Column("reviewers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("productionYear", TableInfo.Column("productionYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("imageMediumSquare", TableInfo.Column("imageMediumSquare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("imageLarge3x4", TableInfo.Column("imageLarge3x4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("imageLarge16x9", TableInfo.Column("imageLarge16x9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("imageXLarge16x9", TableInfo.Column("imageXLarge16x9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("programImageSquare", TableInfo.Column("programImageSquare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("programLargeImageSquare", TableInfo.Column("programLargeImageSquare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("programImageXlargeBackground19x6Url", TableInfo.Column("programImageXlargeBackground19x6Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("startDate", TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("endDate", TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("percentage", TableInfo.Column("percentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("headlineTitle", TableInfo.Column("headlineTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("simpleBroadcastDate", TableInfo.Column("simpleBroadcastDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("fullBroadcastDate", TableInfo.Column("fullBroadcastDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("remainingTimeComplete", TableInfo.Column("remainingTimeComplete", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("categoryUrl", TableInfo.Column("categoryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("subCategory", TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("subCategoryUrl", TableInfo.Column("subCategoryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("broadcastHours", TableInfo.Column("broadcastHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // path, videoId and subCategories are the only TEXT columns marked notNull, matching their
        // NOT NULL in the CREATE statement; every other TEXT column may hold null.
        _columnsVideoOffline.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("urlPage", TableInfo.Column("urlPage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("recommendationId", TableInfo.Column("recommendationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // season and episode are the only nullable INTEGER columns; every other INTEGER column, id
        // included, is notNull.
        _columnsVideoOffline.put("season", TableInfo.Column("season", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("episode", TableInfo.Column("episode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("seriesInfo", TableInfo.Column("seriesInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("beginDateReplay", TableInfo.Column("beginDateReplay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isResumable", TableInfo.Column("isResumable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isAvailable", TableInfo.Column("isAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isMovie", TableInfo.Column("isMovie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isUnit", TableInfo.Column("isUnit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isAdsDisabled", TableInfo.Column("isAdsDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("playUntil", TableInfo.Column("playUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("categoryPlayer", TableInfo.Column("categoryPlayer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isBookmarked", TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isTrailer", TableInfo.Column("isTrailer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("isLoginNeeded", TableInfo.Column("isLoginNeeded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("eventPath", TableInfo.Column("eventPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("channelPath", TableInfo.Column("channelPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("downloadUploadDate", TableInfo.Column("downloadUploadDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("downloadRightEndDate", TableInfo.Column("downloadRightEndDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("marker", TableInfo.Column("marker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("endDateReplayTime", TableInfo.Column("endDateReplayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("subCategories", TableInfo.Column("subCategories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("programLink", TableInfo.Column("programLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("programType", TableInfo.Column("programType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoOffline.put("offer", TableInfo.Column("offer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The empty sets mean the expected table has no foreign keys or indices, so an index found
        // on the live table makes the comparison fail.
        val _foreignKeysVideoOffline: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVideoOffline: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVideoOffline: TableInfo = TableInfo("videoOffline", _columnsVideoOffline, _foreignKeysVideoOffline, _indicesVideoOffline)
        // Reads the table's schema as SQLite reports it on this connection, for comparison with
        // the expected info.
        val _existingVideoOffline: TableInfo = read(connection, "videoOffline")
        // TableInfo equality covers columns, foreign keys and indices, so a single differing type,
        // null flag or key position is enough to report a mismatch.
        if (!_infoVideoOffline.equals(_existingVideoOffline)) {
          // After trimMargin strips everything up to and including each leading '|', the message
          // gives the table and entity class, then " Expected:" followed by the built info, then "
          // Found:" followed by the live info.
          return RoomOpenDelegate.ValidationResult(false, ("""
              |videoOffline(fr.telrobex.yatta.data.savedcontent.entity.VideoOffline).
              | Expected:
              |""".trimMargin() + _infoVideoOffline + """
              |
              | Found:
              |""".trimMargin() + _existingVideoOffline))
        }
        // Success carries a null message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts invalidation tracking on each opened connection, using the tracker that
      // createInvalidationTracker builds, so changes to videoOffline can be observed.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  /**
   * The shadow-table and view maps are empty because the schema has no FTS tables or views.
   * videoOffline is the only tracked table, so this name must match the one created in
   * createAllTables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "videoOffline")
  }

  /**
   * Deletes the rows of videoOffline only. Passing false tells Room the schema has no foreign
   * keys, so no foreign-key handling is needed while clearing.
   */
  public override fun clearAllTables() {
    super.performClear(false, "videoOffline")
  }

  /**
   * Maps the DAO class to the converter classes its implementation lists, so Room can check that
   * those converters were supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(VideoOfflineDao::class, VideoOfflineDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list whatever specs are passed in, so Room gets no automatic migrations from
   * this class.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reads the lazy field, so the DAO is built on first use and the same instance is shared
   * afterwards.
   */
  public override fun videoOfflineDao(): VideoOfflineDao = lazyVideoOfflineDao.value
}
