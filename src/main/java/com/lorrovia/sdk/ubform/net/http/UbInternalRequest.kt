/*
 * Turns a raw Volley network response into the SDK's response type: status codes 400 to 599 become
 * Volley errors, other bodies are decoded as UTF-8 text (gunzipped first when the server marks
 * them gzip), and the result is handed to the optional listener on delivery.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream
import kotlin.text.Charsets

internal open class UbInternalRequest(method: Int,
                                      url: String,
                                      listener: Response.Listener<LorroviaHttpResponse>?,
                                      errorListener: Response.ErrorListener
) : Request<LorroviaHttpResponse>(method, url, errorListener) {

    /**
     * Mutable and nullable; when it is null, a successful response is parsed but delivered to no
     * one.
     */
    var listener: Response.Listener<LorroviaHttpResponse>? = listener

    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<LorroviaHttpResponse> {
        val statusCode = networkResponse.statusCode
        // For example, a 404 or 503 returns an error here and never reaches the listener, while a
        // 200 or 302 continues.
        if (statusCode in MIN_ERROR_CODE..MAX_ERROR_CODE) {
            return Response.error(VolleyError(networkResponse))
        }

        // Matches only the exact header value gzip under this exact key; any other encoding is
        // decoded as plain UTF-8.
        val isGzipped = networkResponse.headers?.get("Content-Encoding") == "gzip"

        val decompressedBody = if (isGzipped) {
            val gzipStream = ByteArrayInputStream(networkResponse.data)
            val inputStream: InputStream = GZIPInputStream(gzipStream)
            val byteStream = ByteArrayOutputStream()
            val storage = ByteArray(BUFFER_SIZE)
            // Copies the decompressed bytes in 1024-byte chunks until read returns -1, and use
            // closes the gzip stream even if decoding throws.
            inputStream.use {
                while (true) {
                    val read = it.read(storage)
                    if (read == -1) break
                    byteStream.write(storage, 0, read)
                }
            }
            byteStream.toString("UTF-8")
        } else {
            String(networkResponse.data, Charsets.UTF_8)
        }

        val parsed = object : LorroviaHttpResponse {
            override val statusCode: Int = networkResponse.statusCode
            override val headers = networkResponse.headers
            override val body = decompressedBody
            override val error: String? = null
        }

        return Response.success(
                parsed,
                HttpHeaderParser.parseCacheHeaders(networkResponse))
    }

    override fun deliverResponse(response: LorroviaHttpResponse) {
        listener?.onResponse(response)
    }

    private companion object {
        private const val MIN_ERROR_CODE = 400
        private const val MAX_ERROR_CODE = 599
        private const val BUFFER_SIZE = 1024
    }
}
