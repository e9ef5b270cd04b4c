/*
 * Creates and resets the event-queue SQLite table defaulteventtracking, built from format
 * templates. Creation only adds the table if absent, while upgrade drops and recreates it,
 * discarding any stored rows. Both steps run through inTransaction.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

/**
 *
 * Default migration for adding, removing tables from event queue database
 *
 */
internal class EventTrackingMigration : EventQueueMigration {

    val tableName = "defaulteventtracking"
    val dropTemplate = "DROP TABLE IF EXISTS %s"
    val createTemplate = "CREATE TABLE IF NOT EXISTS %s " +
        "(%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR);"

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.inTransaction {
        it.execSQL(createTableSql())
    }

    /**
     * The drop must come first, because the create uses IF NOT EXISTS and would otherwise leave
     * the old table in place.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.inTransaction {
        it.execSQL(dropTableSql())
        it.execSQL(createTableSql())
    }

    /**
     * With the templates above, this yields CREATE TABLE IF NOT EXISTS defaulteventtracking (id
     * VARCHAR PRIMARY KEY, trackingData VARCHAR, erasable VARCHAR);
     */
    fun createTableSql(): String = String.format(
        createTemplate,
        tableName,
        "id",
        "trackingData",
        "erasable"
    )

    fun dropTableSql(): String = String.format(dropTemplate, tableName)

    companion object
}
