/*
 * Implements the DAO against a RoomDatabase. Each method runs its SQL through performSuspending on
 * a connection from __db. Reads are marked read-only without a transaction, and writes are marked
 * writable inside one. Both insert methods share one adapter that binds entity fields to the
 * INSERT OR REPLACE placeholders. The lookup prepares a statement, binds the content id, maps the
 * columns back into a LikeDislikeEntity and always closes the statement in a finally block.
 */
package fr.telrobex.androidtv.likedislike.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import fr.telrobex.androidtv.likedislike.data.database.entity.LikeDislikeEntity

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier"])
public class LikeDislikeDao_Impl(
  __db: RoomDatabase,
) : LikeDislikeDao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  /**
   * Placeholder indices 1 to 4 follow the column order in createQuery, so a change to either one
   * must be matched in the other.
   */
  private val __insertAdapterOfLikeDislikeEntity: EntityInsertAdapter<LikeDislikeEntity> = object
      : EntityInsertAdapter<LikeDislikeEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `likeDislike` (`content`,`end_date`,`type`,`rating`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LikeDislikeEntity) {
      // Int fields are widened to Long because the statement binds integers only as longs.
      statement.bindLong(1, entity.content.toLong())
      val _tmpEndDate: Long? = entity.end_date
      // A null end_date is bound as SQL NULL, not as zero.
      if (_tmpEndDate == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpEndDate)
      }
      statement.bindText(3, entity.type)
      statement.bindLong(4, entity.rating.toLong())
    }
  }

  public override suspend fun insertLikeDislike(likeDislikeEntity: LikeDislikeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLikeDislikeEntity.insert(_connection, likeDislikeEntity)
  }

  /**
   * Every row in the list goes through the same REPLACE insert within one performSuspending call.
   */
  public override suspend fun insertLikeDislikeList(listLikeDislike: List<LikeDislikeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLikeDislikeEntity.insert(_connection, listLikeDislike)
  }

  public override suspend fun getLikeDislike(contentId: Int): LikeDislikeEntity? {
    val _sql: String = "SELECT * FROM likeDislike WHERE likeDislike.content = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, contentId.toLong())
        // Columns are looked up by name, so a missing column throws here rather than reading a
        // wrong index.
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "end_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _result: LikeDislikeEntity?
        if (_stmt.step()) {
          val _tmpContent: Int
          // The stored long is narrowed back to the entity's Int.
          _tmpContent = _stmt.getLong(_columnIndexOfContent).toInt()
          val _tmpEndDate: Long?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpRating: Int
          _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          _result = LikeDislikeEntity(_tmpContent,_tmpEndDate,_tmpType,_tmpRating)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteLikeDislike(contentId: Int) {
    val _sql: String = "DELETE FROM likeDislike WHERE likeDislike.content = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, contentId.toLong())
        // One step runs the delete. An id with no row simply removes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row but keeps the table itself.
   */
  public override suspend fun deleteTable() {
    val _sql: String = "DELETE FROM likeDislike"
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
     * No type converters are needed, because every column is an integer or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
