/*
 * Deletes every row of the forms table and returns how many went; the null where-clause and
 * arguments select all rows, and one shared instance serves all callers.
 */
package com.lorrovia.sdk.ubform.db.form

import android.database.sqlite.SQLiteDatabase

internal class DeleteAllForms : (SQLiteDatabase) -> Int {
    companion object {
        val instance = DeleteAllForms()
    }

    override fun invoke(database: SQLiteDatabase): Int = database.delete("forms", null, null)
}
