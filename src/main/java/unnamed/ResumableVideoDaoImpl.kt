/*
 * Room data-access implementation for the resumableVideo table. It inserts or replaces rows
 * through a prebuilt insert adapter, deletes rows by one or many videoIds and returns the
 * changed-row count, and reads either all rows or only downloaded rows back into ResumableVideo
 * objects. Every operation runs inside performSuspending on a connection supplied by the database.
 * Writes run with read-only false and in a transaction. Reads run read-only without a transaction.
 * Each prepared statement is closed in a finally block. Booleans are stored as integers 1 and 0.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
public class ResumableVideoDaoImpl(
  __db: RoomDatabase,
) : ResumableVideoDao {
  /**
   * Database shared by every operation. Each operation gets its connection from this database
   * through performSuspending.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert. Its bind order must follow the column list in
   * createQuery.
   */
  private val __insertAdapterOfResumableVideo: EntityInsertAdapter<ResumableVideo>

  init {
    this.__db = __db
    this.__insertAdapterOfResumableVideo = object : EntityInsertAdapter<ResumableVideo>() {
      // With OR REPLACE, a row that conflicts on a unique or primary-key constraint is replaced
      // instead of making the insert fail.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `resumableVideo` (`videoId`,`progress`,`duration`,`percentage`,`playUntil`,`contentId`,`category`,`season`,`episode`,`broadcastBeginDate`,`programId`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // SQLite parameter indexes are 1-based and match the column order in the INSERT. Each
      // nullable property binds SQL NULL when it is null, so the column stays NULL instead of
      // holding a default value.
      protected override fun bind(statement: SQLiteStatement, entity: ResumableVideo) {
        statement.bindText(1, entity.videoId)
        // Int values widen to Long without loss. Reads narrow them back with toInt.
        statement.bindLong(2, entity.progress.toLong())
        statement.bindLong(3, entity.duration.toLong())
        // The Float is widened to Double for the REAL column. Reads convert it back with toFloat.
        statement.bindDouble(4, entity.percentage.toDouble())
        val _tmpPlayUntil: String? = entity.playUntil
        if (_tmpPlayUntil == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPlayUntil)
        }
        val _tmpContentId: String? = entity.contentId
        if (_tmpContentId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpContentId)
        }
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCategory)
        }
        val _tmpSeason: Int? = entity.season
        if (_tmpSeason == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpSeason.toLong())
        }
        val _tmpEpisode: Int? = entity.episode
        if (_tmpEpisode == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpEpisode.toLong())
        }
        val _tmpBroadcastBeginDate: String? = entity.broadcastBeginDate
        if (_tmpBroadcastBeginDate == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpBroadcastBeginDate)
        }
        val _tmpProgramId: Int? = entity.programId
        if (_tmpProgramId == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpProgramId.toLong())
        }
        // true is stored as 1 and false as 0. getDownloadedVideos filters on isDownloaded = 1, so
        // it relies on this encoding.
        val _tmp: Int = if (entity.isDownloaded) 1 else 0
        statement.bindLong(12, _tmp.toLong())
      }
    }
  }

  /**
   * Writes are not read-only and run inside a transaction. The adapter prepares, binds and runs
   * the INSERT on the given connection.
   */
  public override suspend fun insertResumableVideo(resumableVideo: ResumableVideo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfResumableVideo.insert(_connection, resumableVideo)
  }

  public override suspend fun deleteResumableVideo(videoId: String): Int {
    // The single videoId is bound as a parameter rather than concatenated into the SQL text.
    val _sql: String = "DELETE FROM resumableVideo WHERE videoId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, videoId)
        _stmt.step()
        // This returns the number of rows the DELETE changed on this connection: 1 when the id
        // matched and 0 when it did not.
        getTotalChangedRows(_connection)
      } finally {
        // The statement is closed even when binding or stepping throws.
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built per call because the IN list needs one placeholder per id. For example, 3 ids
   * give "IN (?,?,?)". An empty list gives no placeholders at all.
   */
  public override suspend fun deleteResumableVideos(videoIds: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM resumableVideo WHERE videoId IN (")
    val _inputSize: Int = videoIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order starting at index 1. A duplicate id just binds the same
        // value twice and deletes that row only once.
        for (_item: String in videoIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        // The count covers all rows removed by this one statement, so it can be smaller than
        // videoIds.size when some ids are absent.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllResumableVideos(): List<ResumableVideo> {
    val _sql: String = "SELECT * FROM resumableVideo"
    // Reads are read-only and run without a wrapping transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the row loop. A column missing from
        // the result throws here instead of failing inside the loop.
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt, "broadcastBeginDate")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        // The table is scanned with no ORDER BY, so the list comes back in whatever order SQLite
        // returns rows.
        val _result: MutableList<ResumableVideo> = mutableListOf()
        // step returns true for each row and false at the end, so an empty table yields an empty
        // list.
        while (_stmt.step()) {
          val _item: ResumableVideo
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpProgress: Int
          // The stored Long is truncated to Int. A value outside the Int range would wrap.
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpDuration: Int
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpPercentage: Float
          _tmpPercentage = _stmt.getDouble(_columnIndexOfPercentage).toFloat()
          // Nullable columns are checked with isNull before they are read, so NULL becomes Kotlin
          // null instead of 0 or an empty string.
          val _tmpPlayUntil: String?
          if (_stmt.isNull(_columnIndexOfPlayUntil)) {
            _tmpPlayUntil = null
          } else {
            _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpBroadcastBeginDate: String?
          if (_stmt.isNull(_columnIndexOfBroadcastBeginDate)) {
            _tmpBroadcastBeginDate = null
          } else {
            _tmpBroadcastBeginDate = _stmt.getText(_columnIndexOfBroadcastBeginDate)
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          // Any non-zero stored value reads back as true, not just 1.
          _tmpIsDownloaded = _tmp != 0
          // The constructor takes percentage as its ninth argument, not in table-column order.
          // contentId and category are not constructor parameters.
          _item = ResumableVideo(_tmpVideoId,
              _tmpProgress,
              _tmpDuration,
              _tmpPlayUntil,
              _tmpSeason,
              _tmpEpisode,
              _tmpBroadcastBeginDate,
              _tmpProgramId,
              _tmpPercentage,
              _tmpIsDownloaded)
          // contentId and category are set as mutable properties after construction.
          if (_stmt.isNull(_columnIndexOfContentId)) {
            _item.contentId = null
          } else {
            _item.contentId = _stmt.getText(_columnIndexOfContentId)
          }
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _item.category = null
          } else {
            _item.category = _stmt.getText(_columnIndexOfCategory)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The column mapping is the same as in getAllResumableVideos, but only rows whose isDownloaded
   * is exactly 1 are returned. A row stored with any other non-zero value would read as downloaded
   * yet is excluded here.
   */
  public override suspend fun getDownloadedVideos(): List<ResumableVideo> {
    val _sql: String = "SELECT * FROM resumableVideo WHERE isDownloaded = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt, "broadcastBeginDate")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _result: MutableList<ResumableVideo> = mutableListOf()
        // Each matching row becomes one ResumableVideo. If no row has isDownloaded = 1, the result
        // is an empty list.
        while (_stmt.step()) {
          val _item: ResumableVideo
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpDuration: Int
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpPercentage: Float
          _tmpPercentage = _stmt.getDouble(_columnIndexOfPercentage).toFloat()
          val _tmpPlayUntil: String?
          if (_stmt.isNull(_columnIndexOfPlayUntil)) {
            _tmpPlayUntil = null
          } else {
            _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpBroadcastBeginDate: String?
          if (_stmt.isNull(_columnIndexOfBroadcastBeginDate)) {
            _tmpBroadcastBeginDate = null
          } else {
            _tmpBroadcastBeginDate = _stmt.getText(_columnIndexOfBroadcastBeginDate)
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp != 0
          // The argument order here must stay in step with the constructor, which places
          // percentage ninth.
          _item = ResumableVideo(_tmpVideoId,
              _tmpProgress,
              _tmpDuration,
              _tmpPlayUntil,
              _tmpSeason,
              _tmpEpisode,
              _tmpBroadcastBeginDate,
              _tmpProgramId,
              _tmpPercentage,
              _tmpIsDownloaded)
          if (_stmt.isNull(_columnIndexOfContentId)) {
            _item.contentId = null
          } else {
            _item.contentId = _stmt.getText(_columnIndexOfContentId)
          }
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _item.category = null
          } else {
            _item.category = _stmt.getText(_columnIndexOfCategory)
          }
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed whether the mapping completes or throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list: every column is bound and read directly as text, integer or real, so
     * no converter classes are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
