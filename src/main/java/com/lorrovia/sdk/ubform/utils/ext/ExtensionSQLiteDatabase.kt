package com.lorrovia.sdk.ubform.utils.ext

import android.database.sqlite.SQLiteDatabase

/**
 * Runs the action in one transaction, committed only when it returns without throwing.
 */
internal fun <T> SQLiteDatabase.inTransaction(action: (SQLiteDatabase) -> T): T {
    beginTransaction()
    try {
        val result = action(this)
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
