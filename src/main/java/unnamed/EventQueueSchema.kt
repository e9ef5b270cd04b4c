/*
 * Creates and resets the SQLite table backing an event queue. It builds the SQL from format
 * strings and runs each change inside inTransaction.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

internal class EventQueueSchema : EventQueueMigration {

    val tableName = "defaulteventqueue"
    val dropTableFormat = "DROP TABLE IF EXISTS %s"
    /**
     * Two VARCHAR columns: id as primary key, then createdAt.
     */
    val createTableFormat = "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"

    override fun create(sqLiteDatabase: SQLiteDatabase): Flow2<Unit> {
        return sqLiteDatabase.inTransaction {
            it.execSQL(createTableSql())
        }
    }

    /**
     * Dropping before creating leaves an empty table, with both statements in one inTransaction
     * block.
     */
    override fun reset(sqLiteDatabase: SQLiteDatabase): Flow2<Unit> {
        return sqLiteDatabase.inTransaction {
            it.execSQL(dropTableSql())
            it.execSQL(createTableSql())
        }
    }

    /**
     * Yields "CREATE TABLE IF NOT EXISTS defaulteventqueue (id VARCHAR PRIMARY KEY, createdAt
     * VARCHAR);".
     */
    fun createTableSql(): String = String.format(
        createTableFormat,
        tableName,
        "id",
        "createdAt"
    )

    fun dropTableSql(): String = String.format(dropTableFormat, tableName)

    companion object
}
