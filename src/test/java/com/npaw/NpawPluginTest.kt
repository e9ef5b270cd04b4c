/*
 * Drives the analytics plugin against an HttpServer on a free local port that acts as the
 * analytics service. A request to /data returns a config whose h points back at this server and
 * whose c is tok. Every later event request therefore arrives here and is recorded as a method and
 * Uri pair. Tests fire events through a PlayerAdapter whose playhead is 12.0, and awaitRequests
 * polls the record until enough requests have arrived.
 */
package com.npaw

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.core.options.AnalyticsOptions
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NpawPluginTest {

    /** The analytics service: answers the session config, then records every request. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Handler threads write to this list and the test thread reads it, so it is synchronized. The
     * /data request is never added.
     */
    private val received = Collections.synchronizedList(mutableListOf<Pair<String, Uri>>())
    /**
     * Port 0 lets the system choose, so the host is read back from the bound address.
     */
    private val host get() = "127.0.0.1:${server.address.port}"

    private val player = object : PlayerAdapter<Any>(null) {
        override fun getPlayhead() = 12.0
    }

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val uri = Uri.parse(exchange.requestURI.toString())
            val body = if (uri.path == "/data") {
                """{"q":{"h":"$host","c":"tok","pt":"60","st":"300"}}"""
            } else {
                received += exchange.requestMethod to uri
                ""
            }
            // For the empty body, 0 makes the server use chunked encoding, which ends when the
            // stream is closed.
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun plugin(configure: AnalyticsOptions.() -> Unit = {}) =
        NpawPlugin.Builder(ApplicationProvider.getApplicationContext<Application>(), "account")
            .setAnalyticsOptions(AnalyticsOptions().apply { this.host = this@NpawPluginTest.host }.apply(configure))
            .build()

    private fun awaitRequests(count: Int): List<Pair<String, Uri>> {
        val deadline = System.currentTimeMillis() + 10_000
        // After 10 seconds this returns whatever has arrived, even if fewer than count, so the
        // size check fails instead of hanging.
        while (received.size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return received.toList()
    }

    /**
     * single throws when a path has no request or more than one, so each use also checks that its
     * event was sent exactly once.
     */
    private fun List<Pair<String, Uri>>.event(name: String) = single { it.second.path == "/$name" }.second

    @Test
    fun `a play sends init, start, join, pause, resume and stop of one view`() {
        val video = plugin { contentTitle = "Title" }.videoBuilder().setPlayerAdapter(player).build()

        video.fireInit()
        player.fireStart()
        player.fireJoin()
        player.firePause()
        // A second pause while already paused sends nothing, which is why six requests are
        // expected rather than seven.
        player.firePause()
        player.fireResume()
        player.fireStop()

        val requests = awaitRequests(6)
        assertEquals(
            setOf("/init", "/start", "/joinTime", "/pause", "/resume", "/stop"),
            requests.map { it.second.path }.toSet()
        )
        assertEquals(6, requests.size)
        val codes = requests.map { it.second.getQueryParameter("code") }.toSet()
        assertEquals(1, codes.size)
        // Every request of the view carries one code, built from the config's c value and an
        // underscore.
        assertTrue(codes.single()!!.startsWith("tok_"))
        assertEquals("Title", requests.event("start").getQueryParameter("title"))
        assertEquals("12.0", requests.event("start").getQueryParameter("playhead"))
        assertTrue(requests.event("joinTime").getQueryParameter("joinDuration")!!.toLong() >= 0)
        assertTrue(requests.event("resume").getQueryParameter("pauseDuration")!!.toLong() >= 0)
    }

    @Test
    fun `a fatal error sends the error and ends the view, and the next start opens another`() {
        val video = plugin().videoBuilder().setPlayerAdapter(player).build()

        player.fireStart()
        player.fireFatalError("500", "decoder", null)
        player.fireStart()

        val requests = awaitRequests(4)
        // Sorting makes the check independent of arrival order. The fatal error yields both /error
        // and /stop.
        assertEquals(listOf("/error", "/start", "/start", "/stop"), requests.map { it.second.path!! }.sorted())
        assertEquals("500", requests.event("error").getQueryParameter("errorCode"))
        val starts = requests.filter { it.second.path == "/start" }.map { it.second.getQueryParameter("code") }
        assertNotEquals(starts[0], starts[1])
        video.destroy()
    }

    @Test
    fun `offline, the requests are kept until the offline events are fired`() {
        val plugin = plugin { offline = true }
        plugin.videoBuilder().setPlayerAdapter(player).build()

        player.fireStart()
        player.fireJoin()
        // This gives any premature request 300 ms to arrive before checking that none has.
        Thread.sleep(300)
        assertTrue(received.isEmpty())

        plugin.fireOfflineEvents()

        val requests = awaitRequests(2)
        // Requests kept while offline are sent as POST once the offline events are fired.
        assertEquals(listOf("POST", "POST"), requests.map { it.first })
        assertEquals(setOf("/start", "/joinTime"), requests.map { it.second.path }.toSet())
    }
}
