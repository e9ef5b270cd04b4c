/*
 * Abstracts HTTP away from the SDK: a request carries a method, a URL and an optional body and
 * headers, and the client answers through the listener's onSuccess or onFailure, each given a
 * response with status, headers, body and error text.
 */
package com.lorrovia.sdk.ubform.net.http

internal interface LorroviaHttpClient {
    fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener)
}

internal interface LorroviaHttpRequest {
    val method: String
    val url: String
    val body: String?
    val headers: Map<String, String>?
}

internal interface LorroviaHttpResponse {
    /** Null when no HTTP answer arrived (e.g. a timeout). */
    val statusCode: Int?
    val headers: Map<String, String>?
    val body: String?
    val error: String?
}

internal interface LorroviaHttpListener {
    fun onSuccess(response: LorroviaHttpResponse)
    fun onFailure(response: LorroviaHttpResponse)
}

internal class CannotConvertRequestException(message: String) : Exception(message)
