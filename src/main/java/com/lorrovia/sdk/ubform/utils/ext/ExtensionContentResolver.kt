/*
 * Returns the display name from the first row of a content query, or null when the query, column
 * or row is missing.
 */
package com.lorrovia.sdk.ubform.utils.ext

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

internal fun ContentResolver.getFileName(uri: Uri): String? {
    return query(uri, null, null, null, null)?.use { cursor ->
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (nameIndex < 0 || !cursor.moveToFirst()) return null
        return cursor.getString(nameIndex)
    }
}
