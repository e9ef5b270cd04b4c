/*
 * Runs one local HttpServer as both the stream's origin and the analytics service. It serves a
 * one-line playlist, a 12000-byte segment and the /data config, and records every other request. A
 * delivery client is started on that playlist and reads its looper and position from an ExoPlayer.
 * adapter wraps the client and player in the adapter under test and attaches it to a plugin video
 * that reports to the same server. Tests call the adapter's player callbacks directly and wait for
 * the resulting requests with awaitRequest.
 */
package com.npaw.youbora.lib6.exoplayer2

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.npaw.NpawPlugin
import com.npaw.core.options.AnalyticsOptions
import com.sun.net.httpserver.HttpServer
import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.TimeRange
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ExoPlayer 2 adapter of a player fed by the delivery client reports the playback and the
 * client's traffic to the analytics service.
 */
@RunWith(RobolectricTestRunner::class)
class Exoplayer2StreamrootAdapterTest {

    /**
     * The segment is 12000 bytes, so the start event's CDN traffic must read 12000.
     */
    private val segment = ByteArray(12_000) { 1 }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val received = Collections.synchronizedList(mutableListOf<Uri>())
    private val host get() = "127.0.0.1:${server.address.port}"
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var client: DnaClient
    private lateinit var exoPlayer: ExoPlayer

    @Before
    fun setUp() {
        // One server is both the stream's origin and the analytics service.
        server.createContext("/") { exchange ->
            val uri = Uri.parse(exchange.requestURI.toString())
            val body = when (uri.path) {
                "/data" -> """{"q":{"h":"$host","c":"tok","pt":"60","st":"300"}}""".toByteArray()
                "/live/index.m3u8" -> "#EXTM3U\n".toByteArray()
                "/live/seg-1.ts" -> segment
                else -> {
                    // Every path other than /data, the playlist and the segment counts as an
                    // analytics request.
                    received += uri
                    ByteArray(0)
                }
            }
            // -1 tells the server that no body follows. Any other length is sent as a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
            exchange.close()
        }
        server.start()
        exoPlayer = ExoPlayer.Builder(context).build()
        client = DnaClient.newBuilder().context(context)
            .playerInteractor(object : PlayerInteractor {
                // The client follows the player's looper and position. Loaded ranges stay empty,
                // the buffer target stays 30, and attempts to change it are ignored.
                override fun looper(): Looper = exoPlayer.applicationLooper
                override fun loadedTimeRanges(): List<TimeRange> = emptyList()
                override fun playbackTime(): Long = exoPlayer.currentPosition
                override fun bufferTarget(): Double = 30.0
                override fun setBufferTarget(seconds: Double) {}
            })
            .start(Uri.parse("http://$host/live/index.m3u8"))
    }

    @After
    fun tearDown() {
        client.close()
        exoPlayer.release()
        server.stop(0)
    }

    private fun adapter() = Exoplayer2StreamrootAdapter(client, exoPlayer).also { adapter ->
        NpawPlugin.Builder(context, "account")
            .setAnalyticsOptions(AnalyticsOptions().apply { this.host = this@Exoplayer2StreamrootAdapterTest.host })
            .build()
            .videoBuilder().setPlayerAdapter(adapter).build()
    }

    private fun awaitRequest(path: String, matching: (Uri) -> Boolean = { true }): Uri {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // A synchronized list must be locked while it is iterated, hence the block. The first
            // matching request is returned.
            synchronized(received) { received.firstOrNull { it.path == path && matching(it) } }?.let { return it }
            Thread.sleep(50)
        }
        // After 10 seconds without a match, this fails and lists what did arrive.
        throw AssertionError("no $path request in ${received.toList()}")
    }

    @Test
    fun playingReportsTheViewAndTheClientsTraffic() {
        // The segment is fetched through the client's manifest URL with only the path replaced,
        // before the adapter exists. The client has therefore downloaded the 12000 bytes before
        // the view starts.
        OkHttpClient().newCall(Request.Builder()
            .url(client.manifestUrl.buildUpon().path("/live/seg-1.ts").build().toString()).build()).execute().close()
        val adapter = adapter()

        adapter.onIsPlayingChanged(true)

        val start = awaitRequest("/start")
        awaitRequest("/joinTime")
        // The client's traffic travels with the view's events.
        assertEquals(segment.size.toString(), start.getQueryParameter("cdnDownloadedTraffic"))
        // Nothing came from peers, so p2pDownloadedTraffic stays 0.
        assertEquals("0", start.getQueryParameter("p2pDownloadedTraffic"))
        assertEquals("ExoPlayer2", start.getQueryParameter("player"))
    }

    @Test
    fun aPlayerErrorIsReported() {
        val adapter = adapter()
        adapter.onIsPlayingChanged(true)

        // The error is built as a source error from a network IOException. Only a non-empty error
        // code is checked.
        adapter.onPlayerError(ExoPlaybackException.createForSource(IOException("lost"), PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED))

        val error = awaitRequest("/error")
        assertTrue(error.getQueryParameter("errorCode")!!.isNotEmpty())
    }
}
