/*
 * Same scheme as the queue table but named "telemetry" with a VARCHAR log column, created or
 * dropped and recreated inside inTransaction.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

class TelemetryTableSchema : EventQueueMigration {
    val tableName = "telemetry"
    val dropTemplate = "DROP TABLE IF EXISTS %s"
    val createTemplate = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s VARCHAR);"

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow2<Unit> = sqLiteDatabase.inTransaction {
        it.execSQL(getCreateTableSql())
    }

    override fun resetTable(sqLiteDatabase: SQLiteDatabase): Flow2<Unit> = sqLiteDatabase.inTransaction {
        it.execSQL(getDropTableSql())
        it.execSQL(getCreateTableSql())
    }

    /**
     * Fills the template in order, giving "CREATE TABLE IF NOT EXISTS telemetry (id INTEGER
     * PRIMARY KEY AUTOINCREMENT NOT NULL, log VARCHAR);".
     */
    fun getCreateTableSql(): String = String.format(createTemplate, tableName, "id", "log")

    fun getDropTableSql(): String  = String.format(dropTemplate, tableName)

    companion object
}
