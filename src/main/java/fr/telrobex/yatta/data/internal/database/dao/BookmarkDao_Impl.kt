/*
 * Implements BookmarkDao against a RoomDatabase using explicit SQL statements. Every method runs
 * its body through performSuspending: writes ask for a read-write connection inside a transaction,
 * and the read asks for a read-only connection without one. Both inserts share one insert adapter
 * built in init, which binds the three bookmark columns. The deletes and the select prepare a
 * statement on each call and close it through use.
 */
package fr.telrobex.yatta.data.internal.database.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
class BookmarkDao_Impl(
  __db: RoomDatabase,
) : BookmarkDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBookmark: EntityInsertAdapter<Bookmark>

  init {
    this.__db = __db
    // Bind positions 1 to 3 follow the column order in the INSERT text, so adding a column means
    // changing both together.
    this.__insertAdapterOfBookmark = object : EntityInsertAdapter<Bookmark>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `bookmark` (`contentId`,`category`,`playUntil`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.contentId)
        statement.bindText(2, entity.category)
        // playUntil is nullable, so a null value is bound as SQL NULL instead of text.
        val _tmpPlayUntil: String? = entity.playUntil
        if (_tmpPlayUntil == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPlayUntil)
        }
      }
    }
  }

  /**
   * Returns the SQLite rowid of the row that was inserted or that replaced an existing one.
   */
  public override suspend fun insertBookmark(bookmark: Bookmark): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfBookmark.insertAndReturnId(_connection, bookmark)
  }

  public override suspend fun insertBookmarks(bookmarks: List<Bookmark>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBookmark.insertAndReturnIdsList(_connection, bookmarks)
  }

  public override suspend fun deleteAllBookmarks(category: String): Int = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM bookmark WHERE bookmark.category like ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, category)
      _stmt.step()
      // Counts the rows removed by the DELETE just stepped; this is 0 when no bookmark matched the
      // category.
      getTotalChangedRows(_connection)
    }
  }

  public override suspend fun deleteBookmark(contentId: String, category: String): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM bookmark WHERE bookmark.contentId like ? AND bookmark.category like ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, contentId)
      _argIndex = 2
      _stmt.bindText(_argIndex, category)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  public override suspend fun getBookmarks(category: String): List<Bookmark> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM bookmark WHERE bookmark.category like ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, category)
      // Column positions are looked up once, before the loop, and a missing column throws instead
      // of reading the wrong field.
      val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
      val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
      val _result: MutableList<Bookmark> = mutableListOf()
      // Each step moves to the next matching row; an empty result gives an empty list, not null.
      while (_stmt.step()) {
        val _item: Bookmark
        val _tmpContentId: String
        _tmpContentId = _stmt.getText(_columnIndexOfContentId)
        val _tmpCategory: String
        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        val _tmpPlayUntil: String?
        if (_stmt.isNull(_columnIndexOfPlayUntil)) {
          _tmpPlayUntil = null
        } else {
          _tmpPlayUntil = _stmt.getText(_columnIndexOfPlayUntil)
        }
        _item = Bookmark(_tmpContentId,_tmpCategory,_tmpPlayUntil)
        _result.add(_item)
      }
      _result
    }
  }

  public companion object {
    /**
     * Empty because every bookmark column maps directly to text and needs no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
