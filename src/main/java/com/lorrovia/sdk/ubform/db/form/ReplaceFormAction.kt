/*
 * Writes id and form as one row with SQLite replace, which removes a row with a conflicting unique
 * key before inserting; returns the new row id as an Int, or -1 on error.
 */
package com.lorrovia.sdk.ubform.db.form

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class ReplaceFormAction(private val formId: String, private val formStructure: String) :
    (SQLiteDatabase) -> Int {
    override fun invoke(database: SQLiteDatabase): Int {
        val values = ContentValues()
        values.put("id", formId)
        values.put("form", formStructure)
        return database.replace("forms", null, values).toInt()
    }
}
