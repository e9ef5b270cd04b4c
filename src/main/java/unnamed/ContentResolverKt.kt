package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun ContentResolver.getDisplayName(uri: Uri): String? {
    // Null when the query returns no cursor, no row or no name column; otherwise the first row's name.
    return query(uri, null, null, null, null)?.use { cursor ->
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (nameIndex < 0 || !cursor.moveToFirst()) return null
        cursor.getString(nameIndex)
    }
}
