/*
 * start runs an accept loop on a cached thread pool, and each accepted connection is served on its
 * own pool thread. That thread reads request heads one after another on the same socket for as
 * long as keep-alive holds. Each request goes to the first executor whose accept takes its path,
 * and the suspend execute runs inside runBlocking while the executor writes its own response. A
 * missing executor, a false result or an exception is answered with a 502, and the connection is
 * then closed. close ends the accept loop by closing the server socket, then shuts the pool down.
 */
package io.dravoza.dna.core.proxy.server

import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.ProxyRequestExecutor
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/**
 * The local HTTP server the player loads the stream from. Each request goes to the first
 * executor that accepts its URL; the server listens on the loopback interface only.
 */
class ProxyServer(private val executors: List<ProxyRequestExecutor>) {
    /**
     * Port 0 lets the system pick a free port, read back through port. The backlog is 50 pending
     * connections.
     */
    private val serverSocket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val pool: ExecutorService = Executors.newCachedThreadPool()

    val port: Int get() = serverSocket.localPort

    fun start() {
        pool.execute {
            // The loop ends when accept throws, which happens once close has closed the server
            // socket.
            while (!serverSocket.isClosed) {
                val socket = try {
                    serverSocket.accept()
                } catch (e: IOException) {
                    break
                }
                // The cached pool adds threads as they are needed, so a slow request on one
                // connection does not hold up the others.
                pool.execute { serve(socket) }
            }
        }
    }

    private fun serve(socket: Socket) {
        // use closes the socket on every way out of this block: end of stream, a failed request, a
        // closing request, or an exception.
        socket.use {
            val input = BufferedInputStream(socket.getInputStream())
            val output = BufferedOutputStream(socket.getOutputStream())
            while (true) {
                // A null from readRequest, for end of stream or a bad request head, closes the
                // connection without any response.
                val request = readRequest(input) ?: return
                val keepAlive = request.keepAlive()
                // Executors accept on the path together with its query, so the query is put back
                // on. For example, /seg/1.ts with query x=1 gives /seg/1.ts?x=1.
                val path = request.uri + (request.queryParameterString?.let { "?$it" } ?: "")
                val executor = executors.firstOrNull { it.accept(path) }
                val served = try {
                    // runBlocking holds this pool thread until the executor has finished writing
                    // its response.
                    executor != null && runBlocking { executor.execute(request, output) }
                } catch (e: Exception) {
                    if (Logger.shouldLog(LogLevel.WARNING)) {
                        Logger.sink.write(LogLevel.WARNING, "[DNA]",
                            Logger.logBuilder.makeFullLog(LogLevel.WARNING, "Proxy request failed -> $path", e, arrayOf(LogScope.PROXY)))
                    }
                    false
                }
                if (!served) {
                    // The error is sent with Connection: close and the method returns, so nothing
                    // more is read on this socket.
                    sendError(output, false, "502 Bad Gateway")
                    return
                }
                // Otherwise the loop reads the next request on the same connection.
                if (!keepAlive) return
            }
        }
    }

    /** Reads one request head (request line and headers), or null at the end of the stream. */
    private fun readRequest(input: InputStream): ProxyRequest? {
        // An empty first line also returns null, so a blank line in place of a request line ends
        // the connection.
        val requestLine = readLine(input)?.takeIf { it.isNotEmpty() } ?: return null
        val parts = requestLine.split(' ')
        // A request line such as "GET /a.ts HTTP/1.1" splits into method, target and version;
        // fewer than three parts is treated as a bad request.
        if (parts.size < 3) return null
        val headers = LinkedHashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: return null
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            // Lines with no colon, or starting with one, are skipped. A repeated header name keeps
            // only its last value.
            if (colon > 0) headers[line.substring(0, colon).trim()] = line.substring(colon + 1).trim()
        }
        val target = parts[1]
        // Target /seg/1.ts?x=1 gives uri /seg/1.ts and query x=1. A target with no '?', or one
        // ending in '?', gets a null query.
        return ProxyRequest(parts[0], target.substringBefore('?'), target.substringAfter('?', "").ifEmpty { null }, headers, parts[2])
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            // A partial line at end of stream is still returned. Each byte becomes one char, as in
            // ISO-8859-1.
            if (c == -1) return if (line.isEmpty()) null else line.toString()
            // The trailing '\r' of a CRLF line ending is removed.
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    fun close() {
        try {
            serverSocket.close()
        } catch (e: IOException) {
            // already closed
        }
        // shutdownNow interrupts the pool's threads and drops any tasks still queued.
        pool.shutdownNow()
    }
}
