/*
 * Implements UserDao on a RoomDatabase by mapping rows of the user table to and from User objects.
 * Each DAO method runs its work through performBlocking, which hands it a connection. Reads run
 * read-only and outside a transaction, while insert and delete run as writes inside one. Reads
 * decode columns by name, whereas writes go through two private adapters that supply their SQL and
 * bind User fields to it. The column names, the INSERT column list, the bind indices and the User
 * constructor's argument order are all matched by position, so they must change together.
 */
package fr.telrobex.login.core.data.libs.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import fr.telrobex.login.core.data.model.User
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UserDao_Impl(
    private val __db: RoomDatabase,
) : UserDao {
    /**
     * Holds a single adapter instance for this DAO, so every insert call reuses it.
     */
    private val insertAdapter: EntityInsertAdapter<User> = UserInsertAdapter()

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<User> = UserDeleteAdapter()

    /**
     * Returns the first row the query yields, or null when the table is empty. With no ORDER BY,
     * SQL leaves it open which row that is when several exist.
     */
    override fun getUser(): User? = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM user LIMIT 1"
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
            val _columnIndexOfBirthYear: Int = getColumnIndexOrThrow(_stmt, "birthYear")
            val _columnIndexOfBirthMonth: Int = getColumnIndexOrThrow(_stmt, "birthMonth")
            val _columnIndexOfBirthDay: Int = getColumnIndexOrThrow(_stmt, "birthDay")
            val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
            val _columnIndexOfZipCode: Int = getColumnIndexOrThrow(_stmt, "zipCode")
            val _columnIndexOfSubscribe: Int = getColumnIndexOrThrow(_stmt, "subscribe")
            val _columnIndexOfPublicId: Int = getColumnIndexOrThrow(_stmt, "publicId")
            val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
            val _result: User?
            if (_stmt.step()) {
                val _tmpId: Int
                // The id is read as a 64-bit value and narrowed to Int, so a stored value outside
                // the Int range would wrap.
                _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpEmail: String
                // Email, birthYear, gender and zipCode are read without a null check, because the
                // User fields they fill are non-null.
                _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                val _tmpBirthYear: String
                _tmpBirthYear = _stmt.getText(_columnIndexOfBirthYear)
                val _tmpBirthMonth: String?
                if (_stmt.isNull(_columnIndexOfBirthMonth)) {
                    _tmpBirthMonth = null
                } else {
                    _tmpBirthMonth = _stmt.getText(_columnIndexOfBirthMonth)
                }
                val _tmpBirthDay: String?
                if (_stmt.isNull(_columnIndexOfBirthDay)) {
                    _tmpBirthDay = null
                } else {
                    _tmpBirthDay = _stmt.getText(_columnIndexOfBirthDay)
                }
                val _tmpGender: String
                _tmpGender = _stmt.getText(_columnIndexOfGender)
                val _tmpZipCode: String
                _tmpZipCode = _stmt.getText(_columnIndexOfZipCode)
                val _tmpSubscribe: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfSubscribe).toInt()
                // The flag is stored as an integer, and any nonzero value counts as true. For
                // example, 1 gives true and 0 gives false.
                _tmpSubscribe = _tmp != 0
                val _tmpPublicId: String?
                if (_stmt.isNull(_columnIndexOfPublicId)) {
                    _tmpPublicId = null
                } else {
                    _tmpPublicId = _stmt.getText(_columnIndexOfPublicId)
                }
                val _tmpUsername: String?
                if (_stmt.isNull(_columnIndexOfUsername)) {
                    _tmpUsername = null
                } else {
                    _tmpUsername = _stmt.getText(_columnIndexOfUsername)
                }
                // The arguments are positional, so their order must match User's constructor.
                _result = User(_tmpId,_tmpEmail,_tmpBirthYear,_tmpBirthMonth,_tmpBirthDay,_tmpGender,_tmpZipCode,_tmpSubscribe,_tmpPublicId,_tmpUsername)
            } else {
                _result = null
            }
            _result
        }
    }

    /**
     * Writes go through the adapter inside a transaction, so a failing bind or step leaves the
     * table unchanged.
     */
    override fun insert(user: User): Unit = performBlocking(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, user)
    }

    /**
     * Only the id of the given user is used to find the row. If no row has that id, nothing is
     * deleted.
     */
    override fun delete(user: User): Unit = performBlocking(__db, false, true) { _connection ->
        deleteAdapter.handle(_connection, user)
    }

    public companion object {
        /**
         * Returns an empty list because every User field maps directly to an SQLite integer or
         * text value.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }

    private class UserInsertAdapter : EntityInsertAdapter<User>() {
        /**
         * INSERT OR REPLACE removes any row that clashes on a unique constraint before inserting,
         * so saving a user with an existing id overwrites that row instead of failing.
         */
        protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `user` (`id`,`email`,`birthYear`,`birthMonth`,`birthDay`,`gender`,`zipCode`,`subscribe`,`publicId`,`username`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: User) {
            // Placeholders are 1-based and follow the column order in createQuery.
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.email)
            statement.bindText(3, entity.birthYear)
            val _tmpBirthMonth: String? = entity.birthMonth
            if (_tmpBirthMonth == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpBirthMonth)
            }
            val _tmpBirthDay: String? = entity.birthDay
            if (_tmpBirthDay == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpBirthDay)
            }
            statement.bindText(6, entity.gender)
            statement.bindText(7, entity.zipCode)
            // Stores the Boolean as 1 or 0, which the read path turns back into a Boolean.
            val _tmp: Int = if (entity.subscribe) 1 else 0
            statement.bindLong(8, _tmp.toLong())
            val _tmpPublicId: String? = entity.publicId
            if (_tmpPublicId == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpPublicId)
            }
            val _tmpUsername: String? = entity.username
            if (_tmpUsername == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpUsername)
            }
        }
    }

    private class UserDeleteAdapter : EntityDeleteOrUpdateAdapter<User>() {
        /**
         * Matches on id alone, so at most the rows sharing that id are removed.
         */
        protected override fun createQuery(): String =
                "DELETE FROM `user` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: User) {
            statement.bindLong(1, entity.id.toLong())
        }
    }
}
