/*
 * Reads and writes form structures in the forms table, keyed by form id, running each action
 * through the inTransaction helper on the one database passed in.
 */
package com.lorrovia.sdk.ubform.db.form

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class FormDaoImpl(private val database: SQLiteDatabase) : FormDao {

    override fun deleteAll() = database.inTransaction(DeleteAllForms.instance)

    override fun get(formId: String): Flow<String> {
        // The query runs as soon as get is called, not when the flow is collected, so the flow
        // emits one value that has already been read.
        return flowOf(database.inTransaction {
            database.rawQuery("SELECT * FROM forms WHERE id = ?", arrayOf(formId)).use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex("form"))
                } else {
                    ""
                }
            }
        })
    }

    override fun replace(formId: String, formStructure: String) =
        database.inTransaction(ReplaceFormAction(formId, formStructure))
}
