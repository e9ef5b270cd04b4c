package com.npaw.shared.core.nqs

/**
 * The service's answer to a session start (fastdata): the host to send the data to, the session
 * token (view code prefix) and the timings, in seconds except pingTimeMS.
 */
data class Config(
    val host: String,
    val token: String? = null,
    val pingTimeMS: Long = 5000L,
    val sessionTime: Long = 0L,
    val videoTime: Long? = null,
)
