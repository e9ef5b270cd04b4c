/*
 * A staged builder leads the caller from newBuilder through context and playerInteractor to
 * OptionalConfigBuilder. Its start assembles the proxy pipeline and returns a running client.
 * start takes the origin from the manifest URL, builds an OkHttp client, a request factory and
 * three executors, and starts a ProxyServer on a loopback port. It then hands the player the same
 * manifest path on that port. The client itself keeps the server, to stop it in close, and the
 * analytics reporter, to feed fetchStats.
 */
package io.dravoza.dna.core

import android.content.Context
import android.net.Uri
import io.dravoza.dna.core.analytics.CdnAnalyticsReporter
import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.http.bandwidth.BandwidthMeterHandler
import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.FallbackSegmentProxyRequestExecutor
import io.dravoza.dna.core.proxy.ManifestProxyRequestExecutor
import io.dravoza.dna.core.proxy.ProxyRequestFactory
import io.dravoza.dna.core.proxy.RedirectProxyRequestExecutor
import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.proxy.server.ProxyServer
import java.io.Closeable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * A delivery client for one stream. The player loads [manifestUrl], served by a local proxy:
 * manifests come from the origin, segments from the CDN (counted for analytics and bandwidth),
 * anything else is redirected to the origin.
 */
class DnaClient private constructor(
    private val server: ProxyServer,
    val manifestUrl: Uri,
    val cdnAnalyticsReporter: CdnAnalyticsReporter,
) : Closeable {

    /**
     * The field is volatile so that fetchStats, called from any thread, sees the CLOSED written by
     * close. It starts at RUNNING because a client exists only after its server has started.
     */
    @Volatile
    var state: State = State.RUNNING
        private set

    /**
     * Reports the client's state and traffic: bytes from the CDN; nothing comes from or goes to
     * peers here.
     */
    fun fetchStats(callback: InformationCallback) {
        callback.onInformation(state, cdnAnalyticsReporter.cdnDownloaded, 0L, 0L, 0)
    }

    override fun close() {
        // The state is set before the server stops, so any later fetchStats reports CLOSED.
        state = State.CLOSED
        server.close()
    }

    /** The builder's step after the context: the player. */
    interface PlayerInteractorBuilder {
        fun playerInteractor(playerInteractor: PlayerInteractor): OptionalConfigBuilder
    }

    /**
     * The class implements every stage interface, so each step returns this same instance typed as
     * the next stage. Being private, it is reached only through newBuilder.
     */
    private class Builder : ContextBuilder<PlayerInteractorBuilder>, PlayerInteractorBuilder, OptionalConfigBuilder {
        private var context: Context? = null
        private var playerInteractor: PlayerInteractor? = null
        private var latency: Int? = null
        private var qosModule: QosModule? = null
        private var bandwidthListener: BandwidthListener? = null
        private var property: String? = null
        private var contentId: String? = null

        override fun context(context: Context) = apply { this.context = context }
        override fun playerInteractor(playerInteractor: PlayerInteractor) = apply { this.playerInteractor = playerInteractor }
        override fun latency(latency: Int) = apply { this.latency = latency }
        override fun qosModule(qosModule: QosModule) = apply { this.qosModule = qosModule }
        override fun bandwidthListener(bandwidthListener: BandwidthListener) = apply { this.bandwidthListener = bandwidthListener }
        /**
         * The level is stored at once in the process-wide Logger, so it applies to every client
         * and every log line, not just this builder's client.
         */
        override fun logLevel(logLevel: LogLevel) = apply { Logger.level = logLevel }
        override fun property(property: String) = apply { this.property = property }
        override fun contentId(contentId: String) = apply { this.contentId = contentId }

        override fun start(manifestUrl: Uri): DnaClient {
            // toHttpUrl throws IllegalArgumentException when the URL is not http or https.
            val origin = manifestUrl.toString().toHttpUrl()
            // The format is chosen from the path without the query, so a query string cannot hide
            // the extension. A path ending in .mpd gives DASH, and a path with no known extension
            // falls back to HLS.
            val streamFormat = StreamFormat.fromManifestPath(origin.encodedPath) ?: StreamFormat.HLS
            val targetUrlManager = TargetUrlManager(origin)
            val requestFactory = ProxyRequestFactory(targetUrlManager)
            val callFactory = OkHttpClient()
            val cdnAnalyticsReporter = CdnAnalyticsReporter()
            // ProxyServer hands each URL to the first executor that accepts it, so the order
            // counts: the manifest executor sees every URL first and takes the ones the stream
            // format does not count as segments. The bandwidth handler is built only when a
            // listener was set, and is null otherwise.
            val server = ProxyServer(listOf(
                ManifestProxyRequestExecutor(callFactory, requestFactory, streamFormat),
                FallbackSegmentProxyRequestExecutor(callFactory, requestFactory, streamFormat, cdnAnalyticsReporter,
                    bandwidthListener?.let { BandwidthMeterHandler(it) }, true),
                RedirectProxyRequestExecutor(targetUrlManager),
            ))
            // The socket was bound when the server was built, so the port is already known; start
            // launches the accept loop on the server's pool.
            server.start()
            val localManifest = Uri.parse("http://127.0.0.1:${server.port}${origin.encodedPath}" +
                (origin.encodedQuery?.let { "?$it" } ?: ""))
            return DnaClient(server, localManifest, cdnAnalyticsReporter)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): ContextBuilder<PlayerInteractorBuilder> = Builder()
    }
}

/**
 * The client's optional settings, then [start].
 */
interface OptionalConfigBuilder {
    fun latency(latency: Int): OptionalConfigBuilder
    fun qosModule(qosModule: QosModule): OptionalConfigBuilder
    fun bandwidthListener(bandwidthListener: BandwidthListener): OptionalConfigBuilder
    fun logLevel(logLevel: LogLevel): OptionalConfigBuilder
    fun property(property: String): OptionalConfigBuilder
    fun contentId(contentId: String): OptionalConfigBuilder
    /**
     * start can throw when the URL is not http or https, or when the local server socket cannot be
     * bound.
     */
    fun start(manifestUrl: Uri): DnaClient
}
