/*
 * Builds upstream GET requests from proxied client requests, taking the URL from TargetUrlManager
 * and a filtered copy of the client headers. Manifest requests go through forgeManifestTargetUrl,
 * which also records the manifest's origin. Later regular requests fall back to that recorded
 * origin.
 */
package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.utils.AdditionalHttpHeader
import io.dravoza.dna.core.utils.HttpHeaderValidator

import okhttp3.Headers
import okhttp3.Request

class ProxyRequestFactory(private val targetUrlManager: TargetUrlManager) {

    fun buildRegularRequest(request: ProxyRequest): Request {
        val url = targetUrlManager.forgeTargetUrl(request.uri, request.queryParameterString)
        val headers = mapHeaders(request.headers)
        return Request.Builder().get().url(url).headers(headers).build()
    }

    fun buildManifestRequest(request: ProxyRequest): Request {
        val url = targetUrlManager.forgeManifestTargetUrl(request.uri, request.queryParameterString)
        val headers = mapHeaders(request.headers)
        return Request.Builder().get().url(url).headers(headers).build()
    }

    private fun mapHeaders(originHeaders: Map<String, String>): Headers {
        val builder = Headers.Builder()
        originHeaders.keys.forEach { key ->
            originHeaders[key]?.let { value ->
                try {
                    // Host and Accept-Encoding are dropped, so OkHttp sets Host from the forged
                    // target URL and handles compression itself.
                    if (HttpHeaderValidator.isNotHost(key) && HttpHeaderValidator.isNotAcceptEncoding(key)) {
                        // This key carries several encoded headers in one value; each decoded name
                        // and value pair is added as its own header.
                        if (HttpHeaderValidator.isPanamaAdditionalHeaders(key)) {
                            AdditionalHttpHeader.decodeAdditionalHeaders(value) { name, headerValue ->
                                builder.add(name, headerValue)
                            }
                        } else {
                            builder.add(key, value)
                        }
                    }
                } catch (e: Exception) {
                    val level = LogLevel.WARNING
                    if (Logger.shouldLog(level)) {
                        val message = Logger.logBuilder.makeFullLog(level,
                                "Header $key value invalid $value", e, arrayOf(LogScope.PROXY))
                        Logger.sink.write(level, "[DNA]", message)
                    }
                }
            }
        }
        return builder.build()
    }

}
