/*
 * Reads and deletes JSON-serialized feedback messages in a SQLite table named queue. Each
 * operation runs through inTransaction, and its result is returned as a Flow.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

class FeedbackQueue(
    private val database: SQLiteDatabase
) : FeedbackStore {

    override fun getAll(): Flow<List<FeedbackMessage>> {
        return database.inTransaction {
            it.rawQuery("SELECT feedback FROM queue", null).use { cursor ->
                generateSequence {
                    // takeIf yields the same cursor while moveToNext finds a row and null at the
                    // end, which stops generateSequence. toList must finish before use closes the
                    // cursor.
                    cursor.takeIf { _ -> cursor.moveToNext() }
                }.map { FeedbackMessage.fromJson(it.getString(0)) }.toList()
            }
        }
    }

    // Deletes each entry on its own and counts those whose delete did not throw.
    override fun removeFeedback(listFeedback: List<FeedbackMessage>): Flow<Int> {
        return database.inTransaction { db ->
            listFeedback.filter { feedback ->
                runCatching {
                    // Rows match on exact JSON text. A delete that matches no row still returns
                    // normally and is counted.
                    db.delete("queue", "feedback = ?", arrayOf(feedback.toJson()))
                }.isSuccess
            }.size
        }
    }

}
