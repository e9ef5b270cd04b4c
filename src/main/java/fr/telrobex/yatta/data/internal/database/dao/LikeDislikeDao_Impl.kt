/*
 * Implements LikeDislikeDao on a RoomDatabase, converting between the entity's Int and Long fields
 * and SQLite integer columns. Writes run read-write inside a transaction through
 * performSuspending, while getLikeDislike runs read-only outside one. One insert adapter, built in
 * init, serves both the single insert and the list insert. The deletes and the lookup prepare
 * their statement on each call and close it with use. None of the write methods report ids or row
 * counts.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import fr.telrobex.yatta.data.savedcontent.entity.LikeDislikeEntity
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
class LikeDislikeDao_Impl(
  __db: RoomDatabase,
) : LikeDislikeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLikeDislikeEntity: EntityInsertAdapter<LikeDislikeEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfLikeDislikeEntity = object : EntityInsertAdapter<LikeDislikeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `likeDislike` (`content`,`end_date`,`type`,`rating`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LikeDislikeEntity) {
        // content and rating are Int fields widened to Long for binding; reads narrow them back
        // with toInt().
        statement.bindLong(1, entity.content.toLong())
        // end_date may be absent, so null is written as SQL NULL rather than a number.
        val _tmpEndDate: Long? = entity.end_date
        if (_tmpEndDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpEndDate)
        }
        statement.bindText(3, entity.type)
        statement.bindLong(4, entity.rating.toLong())
      }
    }
  }

  public override suspend fun insertLikeDislike(likeDislike: LikeDislikeEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLikeDislikeEntity.insert(_connection, likeDislike)
  }

  /**
   * The list goes through the same adapter, so each element replaces any conflicting row, all
   * within one transaction.
   */
  public override suspend fun insertLikeDislikeList(listLikeDislike: List<LikeDislikeEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLikeDislikeEntity.insert(_connection, listLikeDislike)
  }

  public override suspend fun deleteLikeDislike(contentId: Int): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM likeDislike WHERE likeDislike.content = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, contentId.toLong())
      // Stepping once runs the DELETE; nothing is returned, so a caller cannot tell whether a row
      // existed.
      _stmt.step()
    }
  }

  public override suspend fun deleteTable(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM likeDislike"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getLikeDislike(contentId: Int): LikeDislikeEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM likeDislike WHERE likeDislike.content = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, contentId.toLong())
      // Column indexes are resolved by name before stepping, so the order of columns in the table
      // does not matter.
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "end_date")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
      val _result: LikeDislikeEntity?
      if (_stmt.step()) {
        val _tmpContent: Int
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
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
