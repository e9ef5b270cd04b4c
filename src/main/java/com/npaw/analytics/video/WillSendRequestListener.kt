package com.npaw.analytics.video

/**
 * Told before each request of a video adapter goes out; it may change the params.
 */
fun interface WillSendRequestListener {
    fun willSendRequest(service: String, adapter: VideoAdapter, params: MutableMap<String, String>)
}
