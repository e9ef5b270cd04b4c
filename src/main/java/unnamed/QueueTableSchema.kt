/*
 * Builds SQL for a "queue" table with an autoincrement integer id and a VARCHAR feedback column,
 * and runs it through inTransaction to create the table or to drop and recreate it.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class QueueTableSchema : EventQueueMigration {
    val tableName = "queue"
    val dropTemplate = "DROP TABLE IF EXISTS %s"
    val createTemplate = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s VARCHAR);"

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow2<Unit> = sqLiteDatabase.inTransaction {
        it.execSQL(getCreateTableSql())
    }

    /**
     * Reset drops and recreates the table, which discards every stored row. The IF EXISTS and IF
     * NOT EXISTS clauses let it run whether or not the table exists.
     */
    override fun resetTable(sqLiteDatabase: SQLiteDatabase): Flow2<Unit> = sqLiteDatabase.inTransaction {
        it.execSQL(getDropTableSql())
        it.execSQL(getCreateTableSql())
    }

    fun getCreateTableSql(): String = String.format(createTemplate, tableName, "id", "feedback")

    fun getDropTableSql(): String = String.format(dropTemplate, tableName)

    companion object
}
