/*
 * Builds the SQL that creates and drops the defaultevents table, and runs it through inTransaction
 * for the EventQueueMigration hooks. Both templates hold %s placeholders that String.format fills
 * by position: the table name first, then the column names. createTable adds the table only when
 * it is absent, while recreateTable drops it first, so existing rows are lost.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/**
 * SQL table containing default events.
 * Defines queries to create, recreate and drop the events table.
 */
class EventsTable : EventQueueMigration {
    val tableName = "defaultevents"
    val dropTableTemplate: String
    val createTableTemplate: String

    init {
        dropTableTemplate = "DROP TABLE IF EXISTS %s"
        createTableTemplate = "CREATE TABLE IF NOT EXISTS %s (" +
                "%s VARCHAR PRIMARY KEY, " +
                "%s VARCHAR, " +
                "%s VARCHAR, " +
                "%s VARCHAR, " +
                "%s VARCHAR, " +
                "%s VARCHAR, " +
                "%s VARCHAR, " +
                "%s INTEGER DEFAULT 0, " +
                "%s VARCHAR" +
                ");"
    }

    fun buildCreateSql(): String {
        // Arguments fill placeholders strictly in order, so id lands on the PRIMARY KEY slot and
        // resetDuration on the INTEGER DEFAULT 0 slot; adding a column needs a new %s at the
        // matching place in the template.
        return String.format(
            createTableTemplate,
            tableName,
            "id",
            "targetingId",
            "campaignId",
            "campaignFormId",
            "modules",
            "bannerPosition",
            "createdAt",
            "resetDuration",
            "lastModifiedAt"
        )
    }

    fun buildDropSql(): String {
        return String.format(
            dropTableTemplate, tableName
        )
    }

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return inTransaction(
            sqLiteDatabase
        ) { database: SQLiteDatabase ->
            database.execSQL(
                buildCreateSql()
            )
        }
    }

    override fun recreateTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return inTransaction(
            sqLiteDatabase
        ) { database: SQLiteDatabase ->
            database.execSQL(buildDropSql())
            // The create must follow the drop, and because the drop uses IF EXISTS, the pair also
            // works on a database that has no table yet.
            database.execSQL(
                buildCreateSql()
            )
        }
    }

    companion object
}
