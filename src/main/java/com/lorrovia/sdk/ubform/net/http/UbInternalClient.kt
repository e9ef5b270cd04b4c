/*
 * Sends SDK HTTP requests through a Volley queue: execute has the adapter convert each request,
 * attaches a retry policy chosen by HTTP method, logs it and enqueues it, so results reach the
 * listener through the adapter's callbacks.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.lorrovia.sdk.ubform.Logger

internal open class UbInternalClient(
        private val requestQueue: RequestQueue,
        private val requestAdapter: UbRequestAdapter) : LorroviaHttpClient {

    private val retryCount: Int = 1
    private val timeoutMs = 10000 //10 seconds
    private val writeTimeoutMs = 20000 //20 seconds
    /**
     * Read only when the two policies below are built, so changing this or the multiplier later
     * does not alter them.
     */
    private var maxRetries: Int = 0
    private var backoffMultiplier: Float = 0.toFloat()

    private val defaultRetryPolicy = DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier)
    private val writeRetryPolicy = DefaultRetryPolicy(writeTimeoutMs, retryCount, backoffMultiplier)

    /**
     * POST and PATCH get a 20-second timeout with one retry, and every other method gets 10
     * seconds with no retries; a multiplier of 0 keeps the timeout the same between tries.
     */
    private fun applyRetryPolicy(request: UbInternalRequest, httpMethod: String) {
        if (httpMethod == "PATCH" || httpMethod == "POST") {
            request.retryPolicy = writeRetryPolicy
        } else {
            request.retryPolicy = defaultRetryPolicy
        }
    }

    override fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener) {
        try {
            val volleyRequest = requestAdapter.convertRequest(request, listener)
            applyRetryPolicy(volleyRequest, request.method)
            Logger.logInfo("info:  " + volleyRequest.method + ", " + volleyRequest.url + ", " + volleyRequest.body + ", " + volleyRequest.headers)
            requestQueue.add(volleyRequest)
        } catch (e: CannotConvertRequestException) {
            Logger.logError("Could not convert request for lorrovia internal HTTP client")
        }
    }
}
