/*
 * Checks that HttpKidSource.fetch returns the cenc:default_KID found in a DASH manifest served by
 * a local HTTP server. It also checks that fetch throws IOException when the manifest has no KID
 * or the server answers 404.
 */
package com.lanvotro.vudrm

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpKidSourceTest {

    /**
     * Port 0 lets the system pick a free port, and url() reads the real port back from the
     * server's address. Each context answers one path with a fixed status and body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/with-kid.mpd") { it.answer(200, MPD) }
        createContext("/no-kid.mpd") { it.answer(200, "<MPD/>") }
        createContext("/gone.mpd") { it.answer(404, "") }
        start()
    }

    private fun com.sun.net.httpserver.HttpExchange.answer(code: Int, body: String) {
        // A length of -1 tells HttpServer that there is no body, as the 404 answer needs.
        // body.length counts characters, which equals the byte count for the ASCII bodies used
        // here.
        sendResponseHeaders(code, if (body.isEmpty()) -1 else body.length.toLong())
        responseBody.use { it.write(body.toByteArray()) }
    }

    private fun url(path: String) = URL("http://127.0.0.1:${server.address.port}$path")

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun `the KID is the manifest's default_KID, and a manifest without one or an error status fails`() {
        assertEquals("10000000-1000-1000-1000-100000000001", HttpKidSource(url("/with-kid.mpd")).fetch())
        assertThrows(IOException::class.java) { HttpKidSource(url("/no-kid.mpd")).fetch() }
        assertThrows(IOException::class.java) { HttpKidSource(url("/gone.mpd")).fetch() }
    }

    private companion object {
        const val MPD = """<MPD><Period><AdaptationSet>
<ContentProtection schemeIdUri="urn:mpeg:dash:mp4protection:2011" value="cenc"
  cenc:default_KID="10000000-1000-1000-1000-100000000001"/>
</AdaptationSet></Period></MPD>"""
    }
}
