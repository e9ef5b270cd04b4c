/*
 * Turns a RoomToken into one INSERT OR REPLACE row in the token table for RoomTokenDao.insert;
 * createQuery gives the SQL with nine placeholders and bind fills them from the entity.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import fr.telrobex.login.core.data.model.RoomToken

internal class RoomTokenInsertAdapter : EntityInsertAdapter<RoomToken>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `token` (`id`,`access_token`,`refresh_token`,`expire_in`,`type_token`,`access_tokenFormatted`,`userId`,`accessExpiration`,`publicId`) VALUES (?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RoomToken) {
    // Indexes are 1-based and follow the column order in createQuery; id is widened from Int to
    // Long.
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.access_token)
    statement.bindText(3, entity.refresh_token)
    statement.bindText(4, entity.expire_in)
    statement.bindText(5, entity.type_token)
    statement.bindText(6, entity.access_tokenFormatted)
    statement.bindText(7, entity.userId)
    statement.bindText(8, entity.accessExpiration)
    val _tmpPublicId: String? = entity.publicId
    if (_tmpPublicId == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpPublicId)
    }
  }
}
