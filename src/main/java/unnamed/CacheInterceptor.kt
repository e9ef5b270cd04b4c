/*
 * Serves HTTP requests from an optional Cache and stores eligible network responses in it.
 * intercept asks CacheStrategy whether to use the network, a cached response, or both. It then
 * returns one of four responses: a local 504 when neither is allowed, the cached response when no
 * network is needed, a header-merged cached response on 304, or the network response. That network
 * response is copied into the cache as it is read when it is cacheable. Cached bodies that go
 * unused are closed, and the listener is told of each hit, miss or failure.
 */
package unnamed

import java.io.IOException
import java.net.HttpURLConnection.HTTP_GATEWAY_TIMEOUT
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Headers
import okhttp3.Response

class CacheInterceptor(
    private val cache: Cache?
) : Interceptor2 {
    companion object {

        /** Combines cached headers with network headers. */
        private fun mergeHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            // Cached headers are copied first, minus 1xx Warning values and any end-to-end,
            // non-content header that the network also sent. Then each end-to-end, non-content
            // network header is appended. So the Content-* headers describing the stored body come
            // from the cache. For example, a cached Cache-Control: max-age=60 combined with a 304
            // carrying max-age=120 yields only max-age=120.
            val result = Headers.Builder()

            for (i in 0 until cachedHeaders.size) {
                val fieldName = cachedHeaders.name(i)
                val value = cachedHeaders.value(i)
                if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
                    continue  // Drop 100-level freshness warnings.
                }
                if (!isContentHeader(fieldName) && isEndToEnd(fieldName) && networkHeaders[fieldName] != null) {
                    continue  // The network's value of this header is used instead.
                }
                result.add(fieldName, value)
            }

            for (i in 0 until networkHeaders.size) {
                val fieldName = networkHeaders.name(i)
                if (!isContentHeader(fieldName) && isEndToEnd(fieldName)) {
                    result.add(fieldName, networkHeaders.value(i))
                }
            }

            return result.build()
        }

        /**
         * Returns true if `fieldName` is one of the content headers.
         */
        private fun isContentHeader(fieldName: String): Boolean {
            return "Content-Length".equals(fieldName, ignoreCase = true)
                    || "Content-Encoding".equals(fieldName, ignoreCase = true)
                    || "Content-Type".equals(fieldName, ignoreCase = true)
        }

        /**
         * Returns true if `fieldName` is not a hop-by-hop HTTP header.
         */
        private fun isEndToEnd(fieldName: String): Boolean {
            // Hop-by-hop headers describe one connection, so the second loop of mergeHeaders never
            // copies the network's values for them.
            return !("Connection".equals(fieldName, ignoreCase = true)
                    || "Keep-Alive".equals(fieldName, ignoreCase = true)
                    || "Proxy-Authenticate".equals(fieldName, ignoreCase = true)
                    || "Proxy-Authorization".equals(fieldName, ignoreCase = true)
                    || "TE".equals(fieldName, ignoreCase = true)
                    || "Trailers".equals(fieldName, ignoreCase = true)
                    || "Transfer-Encoding".equals(fieldName, ignoreCase = true)
                    || "Upgrade".equals(fieldName, ignoreCase = true))
        }
    }

    override fun intercept(chain: Interceptor2.Chain): Response {
        val call = chain.call()
        // The candidate is found by the request's key and may be stale; CacheStrategy decides
        // whether it is usable.
        val cacheCandidate: Response? = this.cache?.get(chain.request().keyFor())
        val now = System.currentTimeMillis()
        // A null networkRequest means the network must not be used, and a null cacheResponse means
        // the cache cannot answer.
        val compoundStrategy: CacheStrategy =
            CacheStrategy.Factory(now, chain.request(), cacheCandidate).compute()
        val networkRequest = compoundStrategy.networkRequest
        val cacheResponse = compoundStrategy.cacheResponse
        this.cache?.trackResponse(compoundStrategy)
        // Calls that are not a RealCall get the NONE listener, so the notifications below need no
        // null checks.
        val listener: EventListener = (call as? RealCall)?.eventListener() ?: EventListener.NONE


        if (cacheCandidate != null && cacheResponse == null) {
            cacheCandidate.body.closeQuietly() // The cache candidate wasn't applicable. Close it.
        }

        // If we're forbidden from using the network and the cache is insufficient, fail.
        if (networkRequest == null && cacheResponse == null) {
            // The 504 is built locally and sentRequestAtMillis is -1 because nothing was sent.
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(HTTP_GATEWAY_TIMEOUT)
                .message("Unsatisfiable Request (only-if-cached)")
                .sentRequestAtMillis(-1L)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
                .also {
                    listener.satisfactionFailure(call, it)
                }
        }

        // If we don't need the network, we're done.
        if (networkRequest == null) {
            // The cached response is returned with a body-less copy of itself as cacheResponse,
            // which marks it as served from cache.
            return cacheResponse!!.newBuilder()
                .cacheResponse(cacheResponse.stripBody())
                .build()
                .also {
                    listener.cacheHit(call, it)
                }
        }

        // A conditional hit means the cached response exists but must be revalidated; a plain miss
        // is reported only when a cache is configured.
        if (cacheResponse != null) {
            listener.cacheConditionalHit(call, cacheResponse)
        } else if (this.cache != null) {
            listener.cacheMiss(call)
        }

        // networkResponse stays null when proceed throws, and the finally block checks exactly
        // that to close the cached body before the exception propagates.
        var networkResponse: Response? = null
        try {
            networkResponse = chain.proceed(networkRequest)
        } finally {
            // If we're crashing on I/O or otherwise, don't leak the cache body.
            if (networkResponse == null && cacheCandidate != null) {
                cacheCandidate.body.closeQuietly()
            }
        }

        // If we have a cache response too, then we're doing a conditional get.
        if (cacheResponse != null) {
            // A 304 confirms the cached body is current, so it is returned with merged headers and
            // the network timestamps, and the stored entry is updated to match.
            if (networkResponse != null && networkResponse.code == HTTP_NOT_MODIFIED) {
                return cacheResponse.newBuilder()
                    .headers(mergeHeaders(cacheResponse.headers, networkResponse.headers))
                    .sentRequestAtMillis(networkResponse.sentRequestAtMillis)
                    .receivedResponseAtMillis(networkResponse.receivedResponseAtMillis)
                    .cacheResponse(cacheResponse.stripBody())
                    .networkResponse(networkResponse.stripBody())
                    .build()
                    .also {
                        networkResponse.body.close()

                        // Update the cache after combining headers.
                        cache!!.trackConditionalCacheHit()
                        cache.update(cacheResponse, it)
                        listener.cacheHit(call, it)
                    }
            } else {
                // Any other status supersedes the cached copy, so its body is released and the
                // network response is used below.
                cacheResponse.body.closeQuietly()
            }
        }


        // Reaching this point means proceed returned, so networkResponse is set; both source
        // responses are attached without bodies.
        val response: Response = networkResponse!!.newBuilder()
            .cacheResponse(cacheResponse?.stripBody())
            .networkResponse(networkResponse.stripBody())
            .build()

        if (cache != null) {
            val networkRequestKey = networkRequest.keyFor()
            // Only responses that carry a body and pass the cacheability check are stored, under
            // the request key rather than the full request.
            if (response.promisesBody() && CacheStrategy.isCacheable(response, networkRequestKey)) {
                // Offer this request to the cache.
                val cacheRequest: HttpCall? = cache.put(response.newBuilder().request(networkRequestKey).build())
                // A conditional request that received a full new response is reported as a miss
                // after its earlier conditional hit.
                return cacheWritingResponse(cacheRequest, response).also {
                    if (cacheResponse != null) {
                        // This will log a conditional cache miss only.
                        listener.cacheMiss(call)
                    }
                }
            }

            // For methods that invalidatesCache accepts, any stored entry is removed; an
            // IOException is ignored so the response is still delivered.
            if (invalidatesCache(networkRequest.method)) {
                try {
                    cache.remove(networkRequest)
                } catch (e: IOException) {
                    // The cache cannot be written.
                }
            }
        }

        return response
    }

    /**
     * Tees the body: each byte the caller reads is also written to the cache sink, so the entry
     * fills as the body is consumed, without a second read.
     */
    private fun cacheWritingResponse(cacheRequest: HttpCall?, response: Response): Response {
        // Without a cache request there is nothing to write.
        if (cacheRequest == null) return response

        // Retrieve the Sink from the provided cache request.
        val cacheBodySink = cacheRequest.execute()
        val source = response.body.source()
        val cacheBody = cacheBodySink.buffer()

        // cacheRequestClosed ensures the entry is finished once: committed at end of stream, or
        // aborted on a read error or an early close.
        val cacheWritingSource = object : Source {
            private var cacheRequestClosed: Boolean = false

            override fun read(sink: Buffer2, byteCount: kotlin.Long): kotlin.Long {
                var bytesRead: kotlin.Long = 0L
                try {
                    bytesRead = source.read(sink, byteCount)
                } catch (e: IOException) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true
                        cacheRequest.abort() // Failed to write a complete cache response.
                    }
                    throw e
                }
                if (bytesRead == -1L) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true
                        cacheBody.close() // The cache response is complete!
                    }
                    return -1
                }
                // source.read appended bytesRead bytes to sink, so they start at sink.size -
                // bytesRead. For example, a sink holding 100 bytes after a 30-byte read has them
                // copied from offset 70.
                val offset = sink.size - bytesRead
                sink.copyTo(cacheBody.buffer, offset, bytesRead)
                // Pushing complete segments to the cache sink keeps its buffer from growing with
                // the body.
                cacheBody.emitCompleteSegments()
                return bytesRead
            }

            override fun timeout(): TimeoutPolicy {
                return source.timeout()
            }

            override fun close() {
                // On an early close, discard is given this source with a 100 ms limit, so drained
                // bytes still pass through read. If it does not succeed, the partial entry is
                // aborted instead of committed.
                if (!cacheRequestClosed && !discard(this, 100, TimeUnit.MILLISECONDS)) {
                    cacheRequestClosed = true
                    cacheRequest.abort()
                }
                source.close()
            }
        }

        // The replacement body keeps the original Content-Type and length but reads through the
        // teeing source.
        return response.newBuilder()
            .body(CacheResponseBody(response.header("Content-Type"), response.body.contentLength(), cacheWritingSource.buffer()))
            .build()
    }
}
