/*
 * Reads and writes the stored login token through Room's SQLite driver API. insert writes one
 * RoomToken through RoomTokenInsertAdapter. getTokenFlow and getToken run the same LIMIT 1 query:
 * the first as a Flow that Room re-runs when the token table changes, the second as a one-shot
 * suspending read. Both map the first row column by column into a RoomToken, yield null on an
 * empty table, and close their statement in finally.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import fr.telrobex.login.core.data.model.RoomToken
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class RoomTokenDao(
  private val __db: RoomDatabase,
) : TokenDao {
  /**
   * One adapter instance serves every insert; it supplies the INSERT OR REPLACE statement and
   * binds the nine fields.
   */
  private val __insertAdapterOfRoomToken: EntityInsertAdapter<RoomToken> = RoomTokenInsertAdapter()

  /**
   * The flags ask for a writable connection inside a transaction, so the insert applies entirely
   * or not at all.
   */
  override suspend fun insert(storedEntity: RoomToken): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRoomToken.insert(_connection, storedEntity)
  }

  override fun getTokenFlow(): Flow<RoomToken?> {
    val _sql: String = "SELECT * FROM token LIMIT 1"
    // The table list names what Room watches: every write to token, such as insert, makes the flow
    // query again and emit the new first row or null.
    return createFlow(__db, false, arrayOf("token")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name on each run; a column missing from the result throws here,
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "access_token")
        val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refresh_token")
        val _columnIndexOfExpireIn: Int = getColumnIndexOrThrow(_stmt, "expire_in")
        val _columnIndexOfTypeToken: Int = getColumnIndexOrThrow(_stmt, "type_token")
        val _columnIndexOfAccessTokenFormatted: Int = getColumnIndexOrThrow(_stmt, "access_tokenFormatted")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAccessExpiration: Int = getColumnIndexOrThrow(_stmt, "accessExpiration")
        val _columnIndexOfPublicId: Int = getColumnIndexOrThrow(_stmt, "publicId")
        val _result: RoomToken?
        if (_stmt.step()) {
          val _tmpId: Int
          // Read as a Long and narrowed to Int, keeping the low 32 bits: a stored 4294967301
          // becomes 5.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpAccessToken: String
          _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
          val _tmpRefreshToken: String
          _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
          val _tmpExpireIn: String
          _tmpExpireIn = _stmt.getText(_columnIndexOfExpireIn)
          val _tmpTypeToken: String
          _tmpTypeToken = _stmt.getText(_columnIndexOfTypeToken)
          val _tmpAccessTokenFormatted: String
          _tmpAccessTokenFormatted = _stmt.getText(_columnIndexOfAccessTokenFormatted)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpAccessExpiration: String
          _tmpAccessExpiration = _stmt.getText(_columnIndexOfAccessExpiration)
          val _tmpPublicId: String?
          if (_stmt.isNull(_columnIndexOfPublicId)) {
            _tmpPublicId = null
          } else {
            _tmpPublicId = _stmt.getText(_columnIndexOfPublicId)
          }
          _result = RoomToken(_tmpId,_tmpAccessToken,_tmpRefreshToken,_tmpExpireIn,_tmpTypeToken,_tmpAccessTokenFormatted,_tmpUserId,_tmpAccessExpiration,_tmpPublicId)
        } else {
          _result = null
        }
        _result
      } finally {
        // Releases the prepared statement even when a lookup or read throws.
        _stmt.close()
      }
    }
  }

  override suspend fun getToken(): RoomToken? {
    val _sql: String = "SELECT * FROM token LIMIT 1"
    // Reads once on a read-only connection without a transaction and does not follow later
    // changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "access_token")
        val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refresh_token")
        val _columnIndexOfExpireIn: Int = getColumnIndexOrThrow(_stmt, "expire_in")
        val _columnIndexOfTypeToken: Int = getColumnIndexOrThrow(_stmt, "type_token")
        val _columnIndexOfAccessTokenFormatted: Int = getColumnIndexOrThrow(_stmt, "access_tokenFormatted")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfAccessExpiration: Int = getColumnIndexOrThrow(_stmt, "accessExpiration")
        val _columnIndexOfPublicId: Int = getColumnIndexOrThrow(_stmt, "publicId")
        val _result: RoomToken?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpAccessToken: String
          _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
          val _tmpRefreshToken: String
          _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
          val _tmpExpireIn: String
          _tmpExpireIn = _stmt.getText(_columnIndexOfExpireIn)
          val _tmpTypeToken: String
          _tmpTypeToken = _stmt.getText(_columnIndexOfTypeToken)
          val _tmpAccessTokenFormatted: String
          _tmpAccessTokenFormatted = _stmt.getText(_columnIndexOfAccessTokenFormatted)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpAccessExpiration: String
          _tmpAccessExpiration = _stmt.getText(_columnIndexOfAccessExpiration)
          val _tmpPublicId: String?
          if (_stmt.isNull(_columnIndexOfPublicId)) {
            _tmpPublicId = null
          } else {
            _tmpPublicId = _stmt.getText(_columnIndexOfPublicId)
          }
          _result = RoomToken(_tmpId,_tmpAccessToken,_tmpRefreshToken,_tmpExpireIn,_tmpTypeToken,_tmpAccessTokenFormatted,_tmpUserId,_tmpAccessExpiration,_tmpPublicId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  companion object {
    /**
     * Reports no type converters: every column is read and bound with the plain long and text
     * accessors.
     */
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
