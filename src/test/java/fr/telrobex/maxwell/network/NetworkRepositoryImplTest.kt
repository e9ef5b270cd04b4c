/*
 * Sends a GET through NetworkRepositoryImpl to a JDK HttpServer on a free loopback port, then
 * checks that the call reports success and that its third argument arrived as the request's raw
 * query.
 */
package fr.telrobex.maxwell.network

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkRepositoryImplTest {

    private var query: String? = null
    /**
     * Port 0 lets the system pick a free port. The handler records the raw query and answers 204,
     * where a length of -1 means no body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/hit") { exchange ->
            query = exchange.requestURI.rawQuery
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun aGetHitReachesTheServerOnTheUrlsOwnPort() {
        val url = URL("http://127.0.0.1:${server.address.port}/hit")

        assertTrue(NetworkRepositoryImpl().connect(url, "GET", "event=play"))
        assertEquals("event=play", query)
    }
}
