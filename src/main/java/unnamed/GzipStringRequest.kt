/*
 * Volley request that turns a network response into a ResponseModel, decompressing the body when
 * the server marks it as gzip. Volley calls parseNetworkResponse first, which builds either a
 * ResponseData or an error; a success is then passed to deliverResponse, which forwards it to the
 * optional listener.
 */
package unnamed

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream

class GzipStringRequest(
    method: Int,
    url: String,
    private val listener: Response.Listener<ResponseModel>?,
    errorListener: Response.ErrorListener
) : Request<ResponseModel>(method, url, errorListener) {
    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<ResponseModel> {
        val body: String
        // Only 400–599 count as failures, so a 302 or 304 still goes down the success path.
        if (networkResponse.statusCode !in 400..599) {
            // A missing header or any other value, including a different case such as GZIP, falls
            // through to plain UTF-8 decoding.
            body = if (networkResponse.headers?.get(HEADER_CONTENT_ENCODING).equals("gzip")) {
                val gzipStream = GZIPInputStream(ByteArrayInputStream(networkResponse.data))
                val outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var bytesRead: Int
                try {
                    // Copies 1 KB at a time until read returns -1 at the end of the stream.
                    while (true) {
                        bytesRead = gzipStream.read(buffer)
                        if (bytesRead == -1) break
                        outputStream.write(buffer, 0, bytesRead)
                    }
                } finally {
                    // Closing in finally releases the stream even when corrupt data makes read
                    // throw.
                    gzipStream.close()
                }
                outputStream.toString("UTF-8")
            } else {
                String(networkResponse.data, Charsets.UTF_8)
            }
            return Response.success(
                ResponseData(networkResponse, body),
                HttpHeaderParser.parseCacheHeaders(networkResponse)
            )
        } else {
            return Response.error(VolleyError(networkResponse))
        }
    }

    override fun deliverResponse(response: ResponseModel) {
        // With a null listener the response is dropped.
        listener?.onResponse(response)
    }

    class ResponseData(response: NetworkResponse, body: String) : ResponseModel {
        override val statusCode: Int? = response.statusCode
        override val headers: MutableMap<String, String>? = response.headers
        override val body: String = body
        override val error: String? = null
    }

    private companion object {
        private const val HEADER_CONTENT_ENCODING = "Content-Encoding"
    }
}
