/*
 * Maps a URI to a File when it names an absolute local path, and returns null for anything else,
 * such as data URIs or other schemes.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import java.io.File

class UriFileMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: CacheKeyOptions): File? =
        if (data.isFileUri) {
            // File-scheme URIs keep only their path, while scheme-less ones use the whole string,
            // e.g. "/sdcard/a.jpg".
            if (data.scheme == ContentResolver.SCHEME_FILE) {
                data.path?.let(::File)
            } else {
                File(data.toString())
            }
        } else {
            null
        }

    private val Uri.isFileUri: Boolean
        get() = !UriUtils.isDataUri(this) &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                path.orEmpty().startsWith('/') &&
                UriUtils.firstPathSegment(this) != null
}
