/*
 * Maps a file extension to its MIME type using MimeTypeMap.
 */
package unnamed

import android.webkit.MimeTypeMap

fun getMimeType(extension: String?): String? {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}
