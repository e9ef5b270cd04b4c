/*
 * Runs bookmark inserts, deletes and lookups through Room's connection helpers. Each write goes
 * through performSuspending as a non-read-only transaction. The lookup runs read-only with no
 * transaction. Every query prepares a statement, binds its arguments from index 1, steps it and
 * then closes it. Inserts go through BookmarkInsertAdapter, which creates its own insert
 * statement.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class BookmarkDaoImpl(
  __db: RoomDatabase,
) : BookmarkDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert and insertAll, so both write rows with the same
   * insert-or-replace query.
   */
  private val __insertAdapterOfBookmark: EntityInsertAdapter<Bookmark>

  init {
    this.__db = __db
    this.__insertAdapterOfBookmark = BookmarkInsertAdapter()
  }

  /**
   * The second and third arguments are isReadOnly=false and inTransaction=true, so the whole list
   * goes in as one transaction. The returned row ids follow the order of the input list.
   */
  override suspend fun insertAll(bookmarks: List<Bookmark>): List<Long> = performSuspending(__db, false, true) {
      _connection -> __insertAdapterOfBookmark.insertAndReturnIdsList(_connection, bookmarks)
  }

  override suspend fun deleteByContentIdAndCategory(
    contentId: String,
    category: String,
  ): Int {
    // The match uses LIKE, not =, so % and _ inside contentId or category act as wildcards. SQLite
    // also compares ASCII letters without regard to case here.
    val _sql: String = "DELETE FROM bookmark WHERE bookmark.contentId like ? AND bookmark.category like ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, contentId)
        _argIndex = 2
        _stmt.bindText(_argIndex, category)
        _stmt.step()
        // Returns how many rows the DELETE just removed, so a call that matches nothing returns 0.
        getTotalChangedRows(_connection)
      } finally {
        // The statement is closed in finally, so it is released even when binding or stepping
        // throws.
        _stmt.close()
      }
    }
  }

  override suspend fun deleteByCategory(category: String): Int {
    val _sql: String = "DELETE FROM bookmark WHERE bookmark.category like ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The result is the rowid of the written row, including when the row replaced an existing one.
   */
  override suspend fun insert(bookmark: Bookmark): Long = performSuspending(__db, false, true) {
      _connection -> __insertAdapterOfBookmark.insertAndReturnId(_connection, bookmark)
  }

  override suspend fun getByCategory(category: String): List<Bookmark> {
    val _sql: String = "SELECT * FROM bookmark WHERE bookmark.category like ?"
    // isReadOnly=true and inTransaction=false, because this path only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        // Column positions are looked up once, before the loop. Each lookup throws if the result
        // has no column of that name.
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPlayUntil: Int = getColumnIndexOrThrow(_stmt, "playUntil")
        val _result: MutableList<Bookmark> = mutableListOf()
        // step() returns true once for each result row, so the loop builds one Bookmark for each
        // matching row.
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
        // Returns an empty list when no row matches.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * An empty list means no auto-migration specs are declared for this database.
     */
    public fun getMigrations(): List<KClass<out AutoMigrationSpec>> = emptyList()
  }
}
