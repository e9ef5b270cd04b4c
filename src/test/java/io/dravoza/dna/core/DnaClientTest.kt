/*
 * Tests DnaClient's local proxy against two JDK HttpServer origins on the loopback address. setUp
 * starts both origins, then builds a client with a fixed PlayerInteractor and a bandwidth listener
 * and starts it on the first origin's manifest URL, which includes a token query. tearDown closes
 * the client before stopping the origins. Tests fetch through the proxy with OkHttp, then check
 * bytes, the origin's request log, bandwidth reports, CDN byte stats and the dnaOrigin redirect.
 */
package io.dravoza.dna.core

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import io.dravoza.dna.core.log.LogLevel
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player plays the client's manifest URL: the stream's files must reach it through the
 * client's local proxy as the origin serves them.
 */
@RunWith(RobolectricTestRunner::class)
class DnaClientTest {

    private val manifest = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg-1.ts\n#EXT-X-ENDLIST\n"
    /**
     * 20,000 bytes cycling through 0 to 250, so a truncated or shifted copy fails the byte
     * comparison.
     */
    private val segment = ByteArray(20_000) { (it % 251).toByte() }
    /**
     * 3,000 bytes of 7, distinct from the first segment.
     */
    private val movedSegment = ByteArray(3_000) { 7 }

    /**
     * Port 0 picks a free port; a backlog of 0 leaves the system default.
     */
    private val origin = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val movedOrigin = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Synchronized because server handler threads append while the test thread reads.
     */
    private val originRequests = Collections.synchronizedList(mutableListOf<String>())
    private val bandwidths = Collections.synchronizedList(mutableListOf<Long>())
    private val http = OkHttpClient()
    private lateinit var client: DnaClient

    /**
     * The interactor reports the main looper, no loaded ranges, time 0 and a 30 second buffer
     * target. It ignores any new target.
     */
    private val player = object : PlayerInteractor {
        override fun looper(): Looper = Looper.getMainLooper()
        override fun loadedTimeRanges(): List<TimeRange> = emptyList()
        override fun playbackTime(): Long = 0
        override fun bufferTarget(): Double = 30.0
        override fun setBufferTarget(seconds: Double) {}
    }

    private fun HttpServer.serve(files: Map<String, ByteArray>, log: MutableList<String>? = null) {
        // One root context handles every path. Files are looked up by path alone, without the
        // query. An unknown path gets 404, and a length of -1 means no body.
        createContext("/") { exchange ->
            log?.add(exchange.requestURI.toString())
            val body = files[exchange.requestURI.path]
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                // The exact body length is sent before the body is written.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        start()
    }

    @Before
    fun setUp() {
        // Only the first origin logs its requests, so the moved-origin test can check that this
        // origin was never asked.
        origin.serve(mapOf("/live/index.m3u8" to manifest.toByteArray(), "/live/seg-1.ts" to segment), originRequests)
        movedOrigin.serve(mapOf("/live/seg-2.ts" to movedSegment))
        client = DnaClient.newBuilder()
            .context(ApplicationProvider.getApplicationContext<Application>())
            .playerInteractor(player)
            .bandwidthListener(object : BandwidthListener {
                override fun onBandwidthChange(bitrateBps: Long) {
                    bandwidths += bitrateBps
                }
            })
            .logLevel(LogLevel.ERROR)
            .start(Uri.parse("http://127.0.0.1:${origin.address.port}/live/index.m3u8?token=abc"))
    }

    @After
    fun tearDown() {
        client.close()
        origin.stop(0)
        movedOrigin.stop(0)
    }

    private fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute()

    @Test
    fun manifestAndSegmentsReachThePlayerThroughTheLocalProxy() {
        // The proxy's URL keeps the loopback host and the manifest path but uses the proxy's own
        // port.
        val manifestUrl = client.manifestUrl
        assertEquals("127.0.0.1", manifestUrl.host)
        assertNotEquals(origin.address.port, manifestUrl.port)
        assertEquals("/live/index.m3u8", manifestUrl.path)

        assertEquals(manifest, get(manifestUrl.toString()).use { it.body!!.string() })
        // The proxy passes the token query on to the origin.
        assertTrue(originRequests.contains("/live/index.m3u8?token=abc"))

        // The segment's relative URL resolves against the proxy, which fetches it from the CDN.
        val segmentUrl = manifestUrl.buildUpon().path("/live/seg-1.ts").clearQuery().build().toString()
        // The segment must arrive byte for byte. Across the manifest and segment fetches, exactly
        // one positive bandwidth report is made.
        assertArrayEquals(segment, get(segmentUrl).use { it.body!!.bytes() })
        assertEquals(1, bandwidths.size)
        assertTrue(bandwidths[0] > 0)

        var cdnBytes = -1L
        // The assertion needs the callback to run before fetchStats returns; otherwise cdnBytes
        // stays -1.
        client.fetchStats(object : InformationCallback {
            override fun onInformation(state: State?, cdn: Long, dna: Long, upload: Long, peers: Int) {
                cdnBytes = cdn
            }
        })
        // CDN bytes equal the segment's 20,000 bytes, so the manifest is not counted.
        assertEquals(segment.size.toLong(), cdnBytes)
    }

    @Test
    fun segmentOfAMovedOriginIsFetchedFromIt() {
        // The dnaOrigin parameter carries the URL-encoded address of the second origin; t=1 rides
        // along as an extra parameter.
        val moved = URLEncoder.encode("http://127.0.0.1:${movedOrigin.address.port}", "UTF-8")
        val url = "http://127.0.0.1:${client.manifestUrl.port}/live/seg-2.ts?dnaOrigin=$moved&t=1"

        assertArrayEquals(movedSegment, get(url).use { it.body!!.bytes() })
        // The first origin's log must hold no request for seg-2.
        assertTrue(originRequests.none { it.startsWith("/live/seg-2.ts") })
    }
}
