package unnamed

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.flow

/**
 * The transaction starts only when the returned flow is collected. A null result emits nothing.
 */
fun SQLiteDatabase.inTransaction(func: (SQLiteDatabase) -> Any?) = flow {
    beginTransaction()
    var result: Any? = null

    try {
        result = func(this@inTransaction)
        setTransactionSuccessful()
    } finally {
        endTransaction()

        // A non-null result is emitted even if the transaction failed; the error is rethrown afterwards.
        result?.also {
            emit(it)
        }
    }
}
