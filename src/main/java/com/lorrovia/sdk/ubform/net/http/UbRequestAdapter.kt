/*
 * Builds Volley requests from SDK requests: the method name is mapped to Volley's integer code,
 * the listener is wrapped in Volley success and error callbacks, and an anonymous request subclass
 * supplies the body and headers.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.Response
import com.android.volley.VolleyError
import java.nio.charset.Charset
import java.util.Collections

internal class UbRequestAdapter {

    /**
     * Names must match exactly in upper case, so "get" or "CONNECT" throws, which UbInternalClient
     * catches.
     */
    @Throws(CannotConvertRequestException::class)
    private fun toMethodCode(method: String): Int = when (method) {
        "GET" -> METHOD_GET
        "POST" -> METHOD_POST
        "PUT" -> METHOD_PUT
        "DELETE" -> METHOD_DELETE
        "OPTIONS" -> METHOD_OPTIONS
        "HEAD" -> METHOD_HEAD
        "PATCH" -> METHOD_PATCH
        "TRACE" -> METHOD_TRACE
        else -> throw CannotConvertRequestException("Could not convert method")
    }

    private fun notifySuccess(listener: LorroviaHttpListener, response: LorroviaHttpResponse) {
        listener.onSuccess(response)
    }

    /**
     * Failures carry only the status code and the error's message. The status code is null when
     * the error holds no network response, and body and headers are always null.
     */
    private fun notifyFailure(listener: LorroviaHttpListener, error: VolleyError) {
        val errorResponse = object : LorroviaHttpResponse {
            override val statusCode: Int? = error.networkResponse?.statusCode
            override val body: String? = null
            override val headers: HashMap<String, String>? = null
            override val error = error.localizedMessage
        }
        listener.onFailure(errorResponse)
    }

    @Throws(CannotConvertRequestException::class)
    fun convertRequest(request: LorroviaHttpRequest, listener: LorroviaHttpListener): UbInternalRequest {
        val volleyMethod = toMethodCode(request.method)
        val success = Response.Listener<LorroviaHttpResponse> { response -> notifySuccess(listener, response!!) }
        val error = Response.ErrorListener { error -> notifyFailure(listener, error) }

        // Body and headers are read from the SDK request each time Volley asks, not copied now; a
        // null body sends none, and null headers send an empty map.
        return object : UbInternalRequest(volleyMethod, request.url,
                success, error) {
            override fun getBody(): ByteArray? {
                return request.body?.toByteArray(Charset.forName("utf-8"))
            }

            override fun getHeaders(): MutableMap<String, String> {
                return request.headers as MutableMap<String, String>? ?: Collections.emptyMap()
            }
        }
    }

    /**
     * These values equal Volley's Request.Method constants, which the superclass constructor
     * receives.
     */
    private companion object {
        private const val METHOD_GET = 0
        private const val METHOD_POST = 1
        private const val METHOD_PUT = 2
        private const val METHOD_DELETE = 3
        private const val METHOD_HEAD = 4
        private const val METHOD_OPTIONS = 5
        private const val METHOD_TRACE = 6
        private const val METHOD_PATCH = 7
    }

}
