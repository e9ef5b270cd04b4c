/*
 * Answers a proxied request with a redirect to the forged upstream URL instead of fetching it, so
 * the client contacts the upstream directly.
 */
package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.keepAlive
import io.dravoza.dna.core.proxy.server.redirect

import java.io.OutputStream

class RedirectProxyRequestExecutor(private val targetUrlManager: TargetUrlManager) : io.dravoza.dna.core.proxy.ProxyRequestExecutor {
    override suspend fun execute(proxyRequest: ProxyRequest, outputStream: OutputStream): Boolean {
        // Uses forgeTargetUrl rather than the manifest variant, so the last-seen manifest origin
        // is read but never updated here.
        val uri = targetUrlManager.forgeTargetUrl(proxyRequest.uri, proxyRequest.queryParameterString).toString()
        val level = LogLevel.INFO
        if (Logger.shouldLog(level)) {
            val message = Logger.logBuilder.makeFullLog(level,
                    "Redirecting request ${proxyRequest.uri} ===> $uri", null,
                    arrayOf(LogScope.HTTP, LogScope.PROXY))
            Logger.sink.write(level, "[DNA]", message)
        }
        return redirect(outputStream, proxyRequest.keepAlive(), uri)
    }

    override fun accept(url: String): Boolean {
        // Accepts every URL, with no check on format or enabled state.
        return true
    }
}
