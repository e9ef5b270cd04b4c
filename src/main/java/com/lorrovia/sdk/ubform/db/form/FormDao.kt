package com.lorrovia.sdk.ubform.db.form

import kotlinx.coroutines.flow.Flow

/**
 * The form structures kept by id (table `forms`).
 */
internal interface FormDao {
    fun deleteAll(): Int
    fun get(formId: String): Flow<String>
    fun replace(formId: String, formStructure: String): Int
}
