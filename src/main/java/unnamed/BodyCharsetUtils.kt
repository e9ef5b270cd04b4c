/*
 * Picks the charset for a body's media type, falling back to UTF-8, and narrows a connection
 * spec's cipher suites to those the socket has enabled.
 */
package unnamed

import java.nio.charset.Charset
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

internal fun MediaType?.charsetOf(): Charset = this?.charset() ?: Charsets.UTF_8

internal fun MediaType?.withCharsetEncoding(): Pair<Charset, MediaType?> {
    return if (this == null) {
        Charsets.UTF_8 to null
    } else {
        val charset = charset()
        if (charset == null) {
            // With no charset parameter, the type is rebuilt with charset=utf-8 appended, so
            // text/plain becomes text/plain; charset=utf-8.
            Charsets.UTF_8 to "$this; charset=utf-8".toMediaType()
        } else {
            charset to this
        }
    }
}

internal fun ConnectionSpec.applyCipherSuites(socketEnabledCipherSuites: Array<String>): Array<String> {
    // A null suite list keeps the socket's suites unchanged. Otherwise the two lists are
    // intersected using CipherSuite.ORDER_BY_NAME.
    return cipherSuitesAsString?.let {
        intersect(
            it,
            socketEnabledCipherSuites,
            CipherSuite.ORDER_BY_NAME
        )
    } ?: socketEnabledCipherSuites
}
