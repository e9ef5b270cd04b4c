/*
 * Implements ResumableVideoDao against a RoomDatabase using prepared SQLite statements. One insert
 * adapter, built in init, binds every ResumableVideo field into an INSERT OR REPLACE and serves
 * both the list insert and the single-entity insert. The three reads share the same row-to-entity
 * mapping: they resolve column indexes by name, step through rows and rebuild each entity, keeping
 * NULL columns as null. Writes run in a read-write transaction through performSuspending, and each
 * read or delete closes its prepared statement in a finally block, so a throw while binding or
 * reading does not leave the statement open.
 */
package fr.telrobex.androidtv.resumablevideos.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Holds the database handle and insert adapter for the whole life of the DAO; neither is
 * reassigned after init.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
internal class ResumableVideoDao_Impl(
  __db: RoomDatabase,
) : ResumableVideoDao {
  /**
   * Every query and insert goes through this handle; the constructor parameter has the same name,
   * so init assigns it through this.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by both insert methods, so the INSERT text and the binding order live in
   * one place.
   */
  private val __insertAdapterOfResumableVideo: EntityInsertAdapter<ResumableVideo>
  init {
    this.__db = __db
    this.__insertAdapterOfResumableVideo = object : EntityInsertAdapter<ResumableVideo>() {
      // The column order here fixes the 1-based positions bind() uses: id is 1 and programId is 9.
      // Adding or reordering a column means changing this list and bind() together. The name
      // `broadcastBeginBate` is also what the reads pass to getColumnIndexOrThrow, so the two must
      // change together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `resumable_video` (`id`,`percentage`,`progress`,`duration`,`playUntil`,`season`,`episode`,`broadcastBeginBate`,`programId`) VALUES (?,?,?,?,?,?,?,?,?)"

      // videoId is bound directly as text with no null branch, matching the non-null id the reads
      // expect; each other field is nullable and binds SQL NULL when absent.
      protected override fun bind(statement: SQLiteStatement, entity: ResumableVideo) {
        statement.bindText(1, entity.videoId)
        val _tmpPercentage: Float? = entity.percentage
        if (_tmpPercentage == null) {
          statement.bindNull(2)
        } else {
          // The Float is widened to Double for storage, and the reads narrow it back with
          // toFloat(); for example, 0.5f is stored as 0.5 and returns as 0.5f.
          statement.bindDouble(2, _tmpPercentage.toDouble())
        }
        val _tmpProgress: Int? = entity.progress
        if (_tmpProgress == null) {
          statement.bindNull(3)
        } else {
          // Int fields are stored as 64-bit integers and narrowed back with toInt() on read.
          statement.bindLong(3, _tmpProgress.toLong())
        }
        val _tmpDuration: Int? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpDuration.toLong())
        }
        val _tmpPlayUntil: String? = entity.playUntil
        if (_tmpPlayUntil == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPlayUntil)
        }
        val _tmpSeason: Int? = entity.season
        if (_tmpSeason == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpSeason.toLong())
        }
        val _tmpEpisode: Int? = entity.episode
        if (_tmpEpisode == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpEpisode.toLong())
        }
        val _tmpBroadcastBeginDate: String? = entity.broadcastBeginDate
        if (_tmpBroadcastBeginDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBroadcastBeginDate)
        }
        val _tmpProgramId: Int? = entity.programId
        if (_tmpProgramId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpProgramId.toLong())
        }
      }
    }
  }

  /**
   * Inserts every entity of the list inside one write transaction (the false/true flags mean
   * read-write and transactional), so a failure partway rolls back the rows already inserted by
   * this call.
   */
  public override suspend fun insertAllResumableVideos(videos: List<ResumableVideo>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfResumableVideo.insert(_connection, videos)
  }

  /**
   * Uses the same adapter and flags as the list insert. Because the statement is INSERT OR
   * REPLACE, SQLite deletes a conflicting row and inserts the new one rather than updating it in
   * place.
   */
  public override suspend fun upsertVideo(video: ResumableVideo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfResumableVideo.insert(_connection, video)
  }

  public override suspend fun getResumableVideos(): List<ResumableVideo> {
    val _sql: String = "SELECT * from resumable_video"
    // The true/false flags run this read-only and outside a transaction; an empty table yields an
    // empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by column name once per query, not assumed from position, so
        // SELECT * maps correctly whatever the table's column order; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt, "broadcastBeginBate")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _result: MutableList<ResumableVideo> = mutableListOf()
        // step() returns false after the last row, which ends the loop; each pass builds one
        // entity from the current row.
        while (_stmt.step()) {
          val _item: ResumableVideo
          val _tmpId: String
          // Read without an isNull check, matching the non-null id type.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPercentage: Float?
          if (_stmt.isNull(_columnIndexOfPercentage)) {
            _tmpPercentage = null
          } else {
            _tmpPercentage = _stmt.getDouble(_columnIndexOfPercentage).toFloat()
          }
          val _tmpProgress: Int?
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null
          } else {
            // toInt() keeps only the low 32 bits, so a stored value outside the Int range would
            // come back wrapped.
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          }
          val _tmpDuration: Int?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          }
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
          // The constructor arguments are positional and follow the INSERT column order, id
          // through programId.
          _item = ResumableVideo(_tmpId,_tmpPercentage,_tmpProgress,_tmpDuration,_tmpPlayUntil,_tmpSeason,_tmpEpisode,_tmpBroadcastBeginDate,_tmpProgramId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a getter or getColumnIndexOrThrow
        // throws.
        _stmt.close()
      }
    }
  }

  public override fun observeResumableVideos(): Flow<List<ResumableVideo>> {
    val _sql: String = "SELECT * from resumable_video"
    // createFlow tracks the resumable_video table and runs this block again after each change to
    // it, emitting a fresh list each time; the false flag runs each query outside a transaction.
    return createFlow(__db, false, arrayOf("resumable_video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt, "broadcastBeginBate")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _result: MutableList<ResumableVideo> = mutableListOf()
        // Uses the same mapping as getResumableVideos, so a change to the entity's columns must be
        // made in all three reads.
        while (_stmt.step()) {
          val _item: ResumableVideo
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPercentage: Float?
          if (_stmt.isNull(_columnIndexOfPercentage)) {
            _tmpPercentage = null
          } else {
            _tmpPercentage = _stmt.getDouble(_columnIndexOfPercentage).toFloat()
          }
          val _tmpProgress: Int?
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null
          } else {
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          }
          val _tmpDuration: Int?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          }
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
          _item = ResumableVideo(_tmpId,_tmpPercentage,_tmpProgress,_tmpDuration,_tmpPlayUntil,_tmpSeason,_tmpEpisode,_tmpBroadcastBeginDate,_tmpProgramId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getResumableVideo(id: String): ResumableVideo? {
    val _sql: String = "SELECT * from resumable_video WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds the id to the single placeholder at index 1.
        _stmt.bindText(1, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPercentage: Int = getColumnIndexOrThrow(_stmt, "percentage")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfBroadcastBeginDate: Int = getColumnIndexOrThrow(_stmt, "broadcastBeginBate")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _result: ResumableVideo?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPercentage: Float?
          if (_stmt.isNull(_columnIndexOfPercentage)) {
            _tmpPercentage = null
          } else {
            _tmpPercentage = _stmt.getDouble(_columnIndexOfPercentage).toFloat()
          }
          val _tmpProgress: Int?
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null
          } else {
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          }
          val _tmpDuration: Int?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          }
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
          // Built with the same positional order as the list reads.
          _result = ResumableVideo(_tmpId,_tmpPercentage,_tmpProgress,_tmpDuration,_tmpPlayUntil,_tmpSeason,_tmpEpisode,_tmpBroadcastBeginDate,_tmpProgramId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteResumableVideo(id: String) {
    val _sql: String = "DELETE FROM resumable_video WHERE id = ?"
    // Runs in a read-write transaction; an id with no row deletes nothing and returns normally.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // A single step() executes the DELETE; its Boolean result is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllResumableVideos() {
    val _sql: String = "DELETE from resumable_video"
    // Removes every row in one write transaction; because observeResumableVideos tracks this
    // table, its collectors then receive an empty list.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports no type converters, since every field maps to a built-in SQLite type: text, real or
     * integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
