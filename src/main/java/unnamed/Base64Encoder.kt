/*
 * Encodes UTF-8 strings or raw bytes as Base64 text without line breaks, using NO_WRAP.
 */
package unnamed

import android.util.Base64

class Base64Encoder {

    fun encode(entry: String) =
        Base64.encodeToString(entry.toByteArray(), Base64.NO_WRAP)

    fun encodeBytes(entry: ByteArray) =
        Base64.encodeToString(entry, Base64.NO_WRAP)

}
