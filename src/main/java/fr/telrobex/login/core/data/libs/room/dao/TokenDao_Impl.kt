/*
 * Implements TokenDao on top of a RoomDatabase. Writes go through one insert adapter that stores
 * every RoomToken field with INSERT OR REPLACE, so a token with an existing id overwrites the old
 * row. Two readers run the same single-row SELECT: tokens() as a Flow that Room re-runs after
 * changes to the token table, and currentToken() as a single suspend call. Both readers map the
 * row back field by field. publicId is the only column whose NULL becomes a null value on read and
 * on write. An empty table yields null.
 */
package fr.telrobex.login.core.data.libs.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import fr.telrobex.login.core.data.model.RoomToken

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
public class TokenDao_Impl(
  __db: RoomDatabase,
) : TokenDao {
  /**
   * Database handle shared by the insert and both queries.
   */
  private val __db: RoomDatabase

  /**
   * Holds the insert SQL and the binding code; it is created once in init and reused for every
   * insert.
   */
  private val __insertAdapterOfRoomToken: EntityInsertAdapter<RoomToken>
  init {
    this.__db = __db
    this.__insertAdapterOfRoomToken = object : EntityInsertAdapter<RoomToken>() {
      // The nine placeholders map in order to the listed columns, so binding index n fills the
      // n-th column.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `token` (`id`,`access_token`,`refresh_token`,`expire_in`,`type_token`,`access_tokenFormatted`,`userId`,`accessExpiration`,`publicId`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomToken) {
        // The Int id is widened to a 64-bit integer for SQLite.
        statement.bindLong(1, entity.id.toLong())
        // Columns 2 to 8 are bound directly from non-null String properties with no null branch.
        statement.bindText(2, entity.access_token)
        statement.bindText(3, entity.refresh_token)
        statement.bindText(4, entity.expire_in)
        statement.bindText(5, entity.type_token)
        statement.bindText(6, entity.access_tokenFormatted)
        statement.bindText(7, entity.userId)
        statement.bindText(8, entity.accessExpiration)
        // Read into a local so the null check and the bind see the same value.
        val _tmpPublicId: String? = entity.publicId
        // A null publicId is written as SQL NULL in column 9; otherwise its text is bound.
        if (_tmpPublicId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPublicId)
        }
      }
    }
  }

  /**
   * Runs as a write inside a transaction and blocks the calling thread until the row is stored.
   */
  public override fun insert(token: RoomToken): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomToken.insert(_connection, token)
  }

  public override fun tokens(): Flow<RoomToken?> {
    val _sql: String = "SELECT * FROM token LIMIT 1"
    // Not in a transaction; Room re-runs this block and emits a fresh value when the token table
    // is invalidated, for example after insert.
    return createFlow(__db, false, arrayOf("token")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved by column name, so the mapping does not depend on the order SELECT
        // * returns; a missing column throws.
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
          // The stored 64-bit id is narrowed back to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpAccess_token: String
          // The columns from access_token through accessExpiration are read with getText straight
          // into non-null Strings, matching how they were bound.
          _tmpAccess_token = _stmt.getText(_columnIndexOfAccessToken)
          val _tmpRefresh_token: String
          _tmpRefresh_token = _stmt.getText(_columnIndexOfRefreshToken)
          val _tmpExpire_in: String
          _tmpExpire_in = _stmt.getText(_columnIndexOfExpireIn)
          val _tmpType_token: String
          _tmpType_token = _stmt.getText(_columnIndexOfTypeToken)
          val _tmpAccess_tokenFormatted: String
          _tmpAccess_tokenFormatted = _stmt.getText(_columnIndexOfAccessTokenFormatted)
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
          // Rebuilds the entity from the column values read above, with each one passed to its
          // matching property.
          _result = RoomToken(
            id = _tmpId,
            access_token = _tmpAccess_token,
            refresh_token = _tmpRefresh_token,
            expire_in = _tmpExpire_in,
            type_token = _tmpType_token,
            access_tokenFormatted = _tmpAccess_tokenFormatted,
            userId = _tmpUserId,
            accessExpiration = _tmpAccessExpiration,
            publicId = _tmpPublicId,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a column throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun currentToken(): RoomToken? {
    val _sql: String = "SELECT * FROM token LIMIT 1"
    // Read-only and outside a transaction; the suspend call returns one snapshot instead of a
    // stream.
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
        // The same column lookup and mapping as in tokens(), run once per call.
        val _columnIndexOfPublicId: Int = getColumnIndexOrThrow(_stmt, "publicId")
        val _result: RoomToken?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpAccess_token: String
          _tmpAccess_token = _stmt.getText(_columnIndexOfAccessToken)
          val _tmpRefresh_token: String
          _tmpRefresh_token = _stmt.getText(_columnIndexOfRefreshToken)
          val _tmpExpire_in: String
          _tmpExpire_in = _stmt.getText(_columnIndexOfExpireIn)
          val _tmpType_token: String
          _tmpType_token = _stmt.getText(_columnIndexOfTypeToken)
          val _tmpAccess_tokenFormatted: String
          _tmpAccess_tokenFormatted = _stmt.getText(_columnIndexOfAccessTokenFormatted)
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
          _result = RoomToken(
            id = _tmpId,
            access_token = _tmpAccess_token,
            refresh_token = _tmpRefresh_token,
            expire_in = _tmpExpire_in,
            type_token = _tmpType_token,
            access_tokenFormatted = _tmpAccess_tokenFormatted,
            userId = _tmpUserId,
            accessExpiration = _tmpAccessExpiration,
            publicId = _tmpPublicId,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed whether the row was mapped, absent, or failed.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no classes, because no type converter is used by this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
