/*
 * Converts between the NetworkRequest/NetworkResponse types and OkHttp: a NetworkRequest becomes
 * an OkHttp Request, and an OkHttp Response becomes a NetworkResponse. Headers are copied pair by
 * pair in each direction, and a request body is fully buffered in memory before the request is
 * built.
 */
package unnamed

import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import unnamed.ByteString

internal suspend fun NetworkRequestBody.readByteString(): ByteString {
    val buffer = Buffer()
    // The body writes itself into an in-memory buffer, which is then drained as one ByteString.
    writeTo(buffer)
    return buffer.readByteString()
}

private fun NetworkHeaders.toOkHeaders(): Headers {
    return Headers.Builder().apply {
        // Each value of a multi-valued header is added separately, so a name with two values
        // yields two header entries.
        asMap().forEach { (name, values) ->
            for (value in values) {
                add(name, value)
            }
        }
    }.build()
}

private fun Headers.toCoilHeaders(): NetworkHeaders {
    return NetworkHeaders.Builder().apply {
        this@toCoilHeaders.forEach { (name, value) ->
            add(name, value)
        }
    }.build()
}

internal fun Response.toCoilResponse(): NetworkResponse {
    // A null OkHttp body leaves the body null, and the original Response is kept as delegate.
    return NetworkResponse(
        code = code,
        sentRequestAtMillis = sentRequestAtMillis,
        receivedResponseAtMillis = receivedResponseAtMillis,
        headers = headers.toCoilHeaders(),
        body = body?.source()?.toNetworkBody(),
        delegate = this,
    )
}

internal suspend fun NetworkRequest.toRequest(): Request {
    // Any body is read into a ByteString first; a null body passes null to method.
    return Request.Builder()
        .url(url)
        .method(method, body?.readByteString()?.toRequestBody())
        .headers(headers.toOkHeaders())
        .build()
}
