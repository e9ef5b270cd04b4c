/*
 * Serves media segment requests by fetching the segment itself from the upstream target and
 * writing the bytes back to the client. ProxyRequestFactory turns the incoming ProxyRequest into
 * an OkHttp GET, and the call runs through executeCancellably. A non-empty body is reported to the
 * CDN analytics and the optional bandwidth meter before sendSegment writes it out. accept claims a
 * URL only while the enabled flag is on and the stream format recognises the URL as a segment.
 */
package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.analytics.CdnAnalyticsReporter
import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.http.bandwidth.BandwidthMeterHandler
import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.keepAlive
import io.dravoza.dna.core.proxy.server.sendSegment
import io.dravoza.dna.core.utils.executeCancellably

import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.Call

class FallbackSegmentProxyRequestExecutor(private val callFactory: Call.Factory,
                                          private val proxyRequestFactory: ProxyRequestFactory,
                                          private val streamFormat: StreamFormat,
                                          private val cdnAnalyticsReporter: CdnAnalyticsReporter,
                                          private val bandwidthMeterHandler: BandwidthMeterHandler?,
                                          isEnabled: Boolean) : ProxyRequestExecutor {

    /**
     * Held atomically so that a change made through setEnabled on one thread is seen by accept
     * calls on other threads.
     */
    private val enabled = AtomicBoolean(isEnabled)

    override suspend fun execute(proxyRequest: ProxyRequest, outputStream: OutputStream): Boolean {
        val infoLevel = LogLevel.INFO
        if (Logger.shouldLog(infoLevel)) {
            val message = Logger.logBuilder.makeFullLog(infoLevel,
                    "[SEGMENT] Fallback segment endpoint for -> ${proxyRequest.uri}", null,
                    arrayOf(LogScope.BINARY, LogScope.HTTP))
            Logger.sink.write(infoLevel, "[DNA]", message)
        }
        val request = proxyRequestFactory.buildRegularRequest(proxyRequest)
        // Stays -1 if the timing callback never runs, and that value is then passed unchanged to
        // the bandwidth meter.
        var downloadSegmentTimeMs = -1L
        val call = callFactory.newCall(request)
        val requestLevel = LogLevel.DEBUG
        if (Logger.shouldLog(requestLevel)) {
            val message = Logger.logBuilder.makeFullLog(requestLevel,
                    "Request -> ${call.request()}", null, arrayOf(LogScope.HTTP))
            Logger.sink.write(requestLevel, "[DNA]", message)
        }
        // The callback reports the download time used by the bandwidth meter
        val responseBody = call.executeCancellably<ByteArray> { downloadSegmentTimeMs = it }.orNull

        val sizeLevel = LogLevel.DEBUG
        if (Logger.shouldLog(sizeLevel)) {
            val message = Logger.logBuilder.makeFullLog(sizeLevel,
                    "[SEGMENT] Fallback segment endpoint segment return size -> ${responseBody?.size}", null,
                    arrayOf(LogScope.BINARY, LogScope.HTTP))
            Logger.sink.write(sizeLevel, "[DNA]", message)
        }

        // Null or zero-length bodies are not counted; an empty but non-null body still reaches
        // sendSegment below.
        responseBody?.size?.toLong()?.takeIf { it > 0 }?.let { size ->
            cdnAnalyticsReporter.addCdnSegmentFallbackDownloaded(size)
            bandwidthMeterHandler?.onTransferEnd(size, downloadSegmentTimeMs, BandwidthMeterHandler.Target.BOTH)
        }
        // A failed download returns false without writing anything to the client; otherwise the
        // result is whatever sendSegment reports.
        return (responseBody != null) && sendSegment(outputStream, proxyRequest.keepAlive(), responseBody)
    }

    override fun accept(url: String): Boolean {
        return enabled.get() && streamFormat.isSegmentUrl(url)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled.set(enabled)
    }
}
