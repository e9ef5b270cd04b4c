/*
 * Keeps a capped SQLite table of telemetry log strings and exposes insert, delete and read as
 * flows run through inTransaction. An insert trims the incoming batch and removes the oldest
 * stored rows so the table ends with at most maxEntries rows.
 */
package unnamed

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

class TelemetryDao(private val db: SQLiteDatabase) : TelemetryStore {
    // Maximum number of logs kept in the table
    private val maxEntries = 10

    /**
     * Removes the row with the smallest id, which is the oldest when ids grow with each insertion.
     */
    private fun deleteOldestLog() {
        db.delete(
            "telemetry",
            "id IN (SELECT id FROM telemetry ORDER BY id ASC LIMIT 1);",
            null
        )
    }

    private fun insertLog(telemetryLog: String): Int {
        val values = ContentValues().apply {
            put("log", telemetryLog)
        }
        return db.insert("telemetry", null, values).toInt()
    }

    // Stores only the newest logs, removing the oldest stored ones to stay within maxEntries
    override fun insertLogs(logs: List<String>): Flow<Int> = db.inTransaction {
        val indexToTruncate = maxOf(0, logs.size - maxEntries)
        val truncatedList = logs.subList(indexToTruncate, logs.size)

        val currentCount = DatabaseUtils.queryNumEntries(it, "telemetry").toInt()
        // Example: 4 rows stored and 8 incoming gives 8 - (10 - 4) = 2 deletions, leaving 10 rows.
        // A batch of 15 is first cut to its last 10.
        val deleteCount = maxOf(0, truncatedList.size - (maxEntries - currentCount))

        repeat(deleteCount) { deleteOldestLog() }
        truncatedList.forEach { insertLog(it) }

        truncatedList.size
    }

    override fun deleteAll(): Flow<Int> = db.inTransaction {
        it.delete("telemetry", null, null)
    }

    override fun getAll(): Flow<List<String>> = db.inTransaction { database ->
        val cursor = database.rawQuery("SELECT log FROM telemetry;", null)
        cursor.use {
            generateSequence { if (it.moveToNext()) it else null }
                .map { res -> res.getString(0) }
                .toList()
        }
    }
}
