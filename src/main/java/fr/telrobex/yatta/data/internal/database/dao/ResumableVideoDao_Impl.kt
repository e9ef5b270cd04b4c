package fr.telrobex.yatta.data.internal.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ResumableVideoDao_Impl(
  __db: RoomDatabase,
) : ResumableVideoDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val insertAdapter: EntityInsertAdapter<ResumableVideo> = object :
      EntityInsertAdapter<ResumableVideo>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `resumableVideo` (`videoId`,`progress`,`duration`,`percentage`,`playUntil`,`contentId`,`category`,`season`,`episode`,`broadcastBeginDate`,`programId`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ResumableVideo) {
      statement.bindText(1, entity.videoId)
      statement.bindLong(2, entity.progress.toLong())
      statement.bindLong(3, entity.duration.toLong())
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
      statement.bindLong(12, if (entity.isDownloaded) 1L else 0L)
    }
  }

  public override suspend fun insert(resumableVideo: ResumableVideo): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, resumableVideo)
  }

  public override suspend fun insertAll(resumableVideos: List<ResumableVideo>): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, resumableVideos)
  }

  public override suspend fun deleteAllResumableVideos(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM resumableVideo"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteResumableVideoFromVideoId(videoId: String): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM resumableVideo WHERE videoId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, videoId)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  public override suspend fun deleteResumableVideosFromVideoIds(videoIds: List<String>): Int = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM resumableVideo WHERE videoId IN (")
    val _inputSize: Int = videoIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in videoIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  public override suspend fun getResumableVideos(): List<ResumableVideo> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM resumableVideo"
    _connection.prepare(_sql).use { _stmt ->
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
        _item = ResumableVideo(_tmpVideoId,_tmpProgress,_tmpDuration,_tmpPlayUntil,_tmpSeason,_tmpEpisode,_tmpBroadcastBeginDate,_tmpProgramId,_tmpPercentage,_tmpIsDownloaded)
        _item.contentId = if (_stmt.isNull(_columnIndexOfContentId)) null else _stmt.getText(_columnIndexOfContentId)
        _item.category = if (_stmt.isNull(_columnIndexOfCategory)) null else _stmt.getText(_columnIndexOfCategory)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun getOfflineResumableVideos(): List<ResumableVideo> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM resumableVideo WHERE isDownloaded = 1"
    _connection.prepare(_sql).use { _stmt ->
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
        _item = ResumableVideo(_tmpVideoId,_tmpProgress,_tmpDuration,_tmpPlayUntil,_tmpSeason,_tmpEpisode,_tmpBroadcastBeginDate,_tmpProgramId,_tmpPercentage,_tmpIsDownloaded)
        _item.contentId = if (_stmt.isNull(_columnIndexOfContentId)) null else _stmt.getText(_columnIndexOfContentId)
        _item.category = if (_stmt.isNull(_columnIndexOfCategory)) null else _stmt.getText(_columnIndexOfCategory)
        _result.add(_item)
      }
      _result
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
