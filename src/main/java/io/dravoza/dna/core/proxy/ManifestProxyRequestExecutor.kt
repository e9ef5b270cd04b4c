package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.keepAlive
import io.dravoza.dna.core.proxy.server.sendSegment
import io.dravoza.dna.core.utils.executeCancellably
import java.io.OutputStream
import okhttp3.Call

/**
 * Serves the stream's manifests from the origin through the proxy, so that the player asks the
 * proxy for the segments they list.
 */
class ManifestProxyRequestExecutor(
    private val callFactory: Call.Factory,
    private val proxyRequestFactory: ProxyRequestFactory,
    private val streamFormat: StreamFormat,
) : ProxyRequestExecutor {

    override suspend fun execute(proxyRequest: ProxyRequest, outputStream: OutputStream): Boolean {
        val call = callFactory.newCall(proxyRequestFactory.buildManifestRequest(proxyRequest))
        val body = call.executeCancellably<ByteArray> { }.orNull ?: return false
        return sendSegment(outputStream, proxyRequest.keepAlive(), body)
    }

    override fun accept(url: String): Boolean = !streamFormat.isSegmentUrl(url)
}
