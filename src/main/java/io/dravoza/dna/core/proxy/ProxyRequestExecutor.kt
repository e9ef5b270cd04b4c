/*
 * Handlers claim a URL through accept, then answer the request on the output stream through
 * execute.
 */
package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.proxy.server.ProxyRequest

import java.io.OutputStream

interface ProxyRequestExecutor {
    suspend fun execute(proxyRequest: ProxyRequest, outputStream: OutputStream): Boolean
    fun accept(url: String): Boolean
}
