/*
 * Reads Content-Length as a Long, or -1 when absent or unparsable.
 */
package com.npaw.balancer.utils.extensions

import okhttp3.Response

fun Response.headersContentLength(): Long =
    headers["Content-Length"]?.toLongOrNull() ?: -1L
