/*
 * Exposes an SQLiteDatabase as a DatabaseContract and adds no members of its own.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class DatabaseAdapter(private val db: SQLiteDatabase) : DatabaseContract {

}
