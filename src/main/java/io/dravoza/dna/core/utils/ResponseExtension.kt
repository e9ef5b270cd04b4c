/*
 * Gives OkHttp responses header lookups by lowercase name and body readers that fail with the
 * circuit breaker's body exceptions; loadBodyJson builds on loadBodyString, which insists on a
 * non-blank trimmed body.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.http.circuitbreaker.MissingResponseBodyException
import okhttp3.Response
import org.json.JSONObject

internal const val CONTENT_LENGTH = "content-length"
internal const val CONTENT_TYPE = "content-type"
internal const val CONTENT_ENCODING = "content-encoding"
internal const val LOCATION = "location"
internal const val DATE = "date"
internal const val CONNECTION = "connection"
internal const val STATUS = "status"
internal const val TRANSFER_ENCODING = "transfer-encoding"
internal const val REDIRECT_STATUS = 302

internal fun Response.contentType() = header(CONTENT_TYPE)

/**
 * Returns -1 when the header is absent; a non-numeric value makes toLong throw
 * NumberFormatException.
 */
internal fun Response.contentLength() = header(CONTENT_LENGTH)?.toLong() ?: -1L

internal fun Response.loadBodyString(): String {
    // string() consumes the body, so a response can be loaded only once.
    val bodyString = body?.string()?.trim()
            ?: throw MissingResponseBodyException(details = toString())
    if (bodyString.isBlank()) {
        throw InvalidResponseBodyException("$this, body=$bodyString")
    }
    return bodyString
}

internal fun <T> Response.loadBodyJson(block: (json: JSONObject) -> T): T {
    val bodyString = loadBodyString()
    return try {
        // Parse errors and exceptions thrown by block alike are rewrapped with the body text
        // attached.
        block(JSONObject(bodyString))
    } catch (e: Exception) {
        throw InvalidResponseBodyException(details = "$this, body=$bodyString", e = e)
    }
}
