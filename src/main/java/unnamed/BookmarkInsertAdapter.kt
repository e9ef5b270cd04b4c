/*
 * Binds one Bookmark to a three-column insert statement, which Room's EntityInsertAdapter runs for
 * single and list inserts.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("BOUNDS_NOT_ALLOWED_IF_BOUNDED_BY_TYPE_PARAMETER", "UNCHECKED_CAST",
    "LocalVariableName")
internal class BookmarkInsertAdapter : EntityInsertAdapter<Bookmark>() {
  /**
   * OR REPLACE makes a row that conflicts on a unique key overwrite the existing row instead of
   * failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `bookmark` (`contentId`,`category`,`playUntil`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
    statement.bindText(1, entity.contentId)
    statement.bindText(2, entity.category)
    val _tmpPlayUntil: String? = entity.playUntil
    // A null playUntil is bound with bindNull, so the column stores SQL NULL.
    if (_tmpPlayUntil == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpPlayUntil)
    }
  }
}
