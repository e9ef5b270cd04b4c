package io.dravoza.dna.core.proxy.server

import java.io.IOException
import java.io.OutputStream

/**
 * A request the player sent to the local proxy: path, raw query (without '?') and headers.
 */
class ProxyRequest(
    val method: String,
    val uri: String,
    val queryParameterString: String?,
    val headers: Map<String, String>,
    val httpVersion: String = "HTTP/1.1",
)

/** HTTP/1.1 keeps the connection unless the player asks to close it; HTTP/1.0 only when asked. */
fun ProxyRequest.keepAlive(): Boolean {
    val connection = headers.entries.firstOrNull { it.key.equals("Connection", ignoreCase = true) }?.value
    return if (httpVersion == "HTTP/1.0") connection.equals("keep-alive", ignoreCase = true)
    else !connection.equals("close", ignoreCase = true)
}

private fun writeResponse(outputStream: OutputStream, status: String, keepAlive: Boolean, headers: List<Pair<String, String>>, body: ByteArray): Boolean =
    try {
        val head = buildString {
            append("HTTP/1.1 ").append(status).append("\r\n")
            headers.forEach { (name, value) -> append(name).append(": ").append(value).append("\r\n") }
            append("Content-Length: ").append(body.size).append("\r\n")
            append("Connection: ").append(if (keepAlive) "keep-alive" else "close").append("\r\n\r\n")
        }
        outputStream.write(head.toByteArray(Charsets.ISO_8859_1))
        outputStream.write(body)
        outputStream.flush()
        true
    } catch (e: IOException) {
        false
    }

/** Answers with a redirect to [url]. */
fun redirect(outputStream: OutputStream, keepAlive: Boolean, url: String): Boolean =
    writeResponse(outputStream, "302 Found", keepAlive, listOf("Location" to url), ByteArray(0))

/** Answers with [body] (a segment, or a manifest). */
fun sendSegment(outputStream: OutputStream, keepAlive: Boolean, body: ByteArray): Boolean =
    writeResponse(outputStream, "200 OK", keepAlive, emptyList(), body)

/** Answers that nothing could serve the request. */
fun sendError(outputStream: OutputStream, keepAlive: Boolean, status: String): Boolean =
    writeResponse(outputStream, status, keepAlive, emptyList(), ByteArray(0))
