/*
 * Runs the P2P plugin's media3 core against a local HTTP server that serves fixed HLS, DASH and
 * byte files, and checks what the plugin reads from them and how its loaders behave. Each test
 * gets a fresh server on a free port and a fresh core. Manifest tests load through core.load first
 * and only then read core.factory.manifestService. Other tests reach the core's data sources,
 * tracker, storage and downloader through the same factory.
 */
package com.draribex

import android.app.Application
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.test.core.app.ApplicationProvider
import com.draribex.media3exoplayer.DraribexBaseDataSource
import com.draribex.media3exoplayer.DraribexBaseDataSourceHTTPSimple
import com.draribex.media3exoplayer.adapters.DraribexMedia3ExoCore
import com.draribex.plugin.core.Download.DraribexDownloader
import com.draribex.plugin.core.models.InputRequest
import com.draribex.plugin.core.net.P2P.LoaderRequestProgression
import com.draribex.plugin.manifest.DASH.DraribexDASHSegment
import com.draribex.plugin.manifest.DASH.DraribexDashManifest
import com.draribex.plugin.manifest.HLS.DraribexHLSManifest
import com.draribex.plugin.manifest.HLS.DraribexHLSSegment
import com.draribex.plugin.p2pcom.models.storage.MediaData
import com.draribex.plugin.settings.DraribexConfig
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player loads its manifests through the plugin's media3 core; the plugin reads them into its
 * segments, which is how it later recognises a requested URL as a segment.
 */
@RunWith(RobolectricTestRunner::class)
class DraribexManifestTest {

    /**
     * The HLS master lists two variants. The high playlist has three segments numbered from 10.
     * The DASH manifest is a static 12 s presentation cut into 4 s segments, so each
     * representation has three (12 / 4 = 3). ${'$'} puts the literal dollar signs of
     * $RepresentationID$ and $Number$ into the raw string.
     */
    private val files = mapOf(
        "/hls/master.m3u8" to """
            #EXTM3U
            #EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720
            high/index.m3u8
            #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360
            low/index.m3u8
        """.trimIndent(),
        "/hls/high/index.m3u8" to """
            #EXTM3U
            #EXT-X-VERSION:3
            #EXT-X-TARGETDURATION:4
            #EXT-X-MEDIA-SEQUENCE:10
            #EXTINF:4.0,
            seg10.ts
            #EXTINF:4.0,
            seg11.ts
            #EXTINF:2.5,
            seg12.ts
            #EXT-X-ENDLIST
        """.trimIndent(),
        "/dash/manifest.mpd" to """
            <?xml version="1.0" encoding="UTF-8"?>
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT12S" minBufferTime="PT2S">
              <Period id="0" start="PT0S">
                <AdaptationSet mimeType="video/mp4" contentType="video">
                  <SegmentTemplate timescale="1000" duration="4000" startNumber="1" initialization="${'$'}RepresentationID${'$'}/init.mp4" media="${'$'}RepresentationID${'$'}/seg-${'$'}Number${'$'}.m4s"/>
                  <Representation id="v1500" bandwidth="1500000" width="1280" height="720" codecs="avc1.64001f"/>
                  <Representation id="v500" bandwidth="500000" width="640" height="360" codecs="avc1.64001e"/>
                </AdaptationSet>
                <AdaptationSet mimeType="audio/mp4" contentType="audio" lang="fr">
                  <SegmentTemplate timescale="1000" duration="4000" startNumber="1" initialization="${'$'}RepresentationID${'$'}/init.mp4" media="${'$'}RepresentationID${'$'}/seg-${'$'}Number${'$'}.m4s"/>
                  <Representation id="a128" bandwidth="128000" codecs="mp4a.40.2" audioSamplingRate="48000"/>
                </AdaptationSet>
              </Period>
            </MPD>
        """.trimIndent(),
        "/data.bin" to "abcdefgh",
    ).let {
        // The same manifest with a clock given by NTP, a scheme the plugin reads the local clock for.
        it + ("/dash/ntp.mpd" to it.getValue("/dash/manifest.mpd").replace(
            "<Period", "<UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:ntp:2014\" value=\"127.0.0.1\"/>\n<Period"))
    }

    /**
     * Port 0 makes the system choose a free port; base reads the bound port back, so URLs carry
     * the real one.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base get() = "http://127.0.0.1:${server.address.port}"
    private lateinit var core: DraribexMedia3ExoCore

    @Before
    fun setUp() {
        // One handler for every path: a path missing from files gets 404 with no body (length -1),
        // a known one gets 200 with its exact length.
        server.createContext("/") { exchange ->
            val body = files[exchange.requestURI.path]?.toByteArray()
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
        val config = DraribexConfig.Builder("customer")
            .setVideoID("video-1")
            .setTracker("ws://127.0.0.1:1/")
            .build()
        core = DraribexMedia3ExoCore(ApplicationProvider.getApplicationContext<Application>(), config)
    }

    @After
    fun tearDown() {
        core.release()
        server.stop(0)
    }

    /**
     * Asks for the whole resource (position and length -1) and keeps only the bytes of the result.
     */
    private fun load(path: String): ByteArray? = core.load(Uri.parse(base + path), -1, -1).data

    @Test
    fun hlsMasterAndMediaPlaylistGiveTheVariantsSegments() {
        assertArrayEquals(files["/hls/master.m3u8"]!!.toByteArray(), load("/hls/master.m3u8"))
        load("/hls/high/index.m3u8")

        val manifest = core.factory.manifestService.manifest as DraribexHLSManifest
        assertEquals("m3u8", manifest.manifestType)
        // Variants are ranked by bandwidth: the 2 Mbit/s one is quality 1.
        val high = manifest.getVariantFromUrl("$base/hls/high/index.m3u8")
        // Low bandwidth ranks first: 800000 is quality 0 and 2000000 is quality 1. Height 720
        // comes from RESOLUTION=1280x720.
        assertEquals(1, high.quality)
        assertEquals(720, high.height)
        assertEquals(0, manifest.getVariantFromUrl("$base/hls/low/index.m3u8").quality)

        // Segment numbers follow EXT-X-MEDIA-SEQUENCE 10, one per EXTINF, and each duration is its
        // EXTINF value.
        val segments = manifest.getSegments(1, "video")
        assertEquals(listOf(10L, 11L, 12L), segments.map { it.segmentNum })
        assertEquals(listOf(4.0, 4.0, 2.5), segments.map { it.duration })
        assertEquals("$base/hls/high/seg12.ts", segments[2].url)
        // The low variant's playlist was not loaded: it has no segments yet.
        assertEquals(0, manifest.getSegments(0, "video").size)

        // Looking a segment up by full URL and file name gives its number and variant rank; a file
        // the playlist does not list gives null.
        val found = manifest.getSegment("$base/hls/high/seg11.ts", "seg11.ts") as DraribexHLSSegment
        assertEquals(11L, found.segmentNum)
        assertEquals(1, found.quality)
        assertNull(manifest.getSegment("$base/hls/high/other.ts", "other.ts"))
    }

    @Test
    fun rangedLoadFromAServerIgnoringRangeGivesOnlyTheRange() {
        // The server answers the Range request with 200 and the whole file: bytes 2 to 4 are kept.
        assertArrayEquals("cde".toByteArray(), core.load(Uri.parse("$base/data.bin"), 2, 3).data)
    }

    @Test
    fun dataSourceOpenedAtAPositionWithNoLengthReadsFromThatPosition() {
        // As on a seek: from byte 2 to the end, the server again ignoring the range.
        val source = DraribexBaseDataSource(core)
        // No length is set, so the spec keeps C.LENGTH_UNSET and the source reads from byte 2 to
        // the end.
        source.open(DataSpec.Builder().setUri(Uri.parse("$base/data.bin")).setPosition(2).build())
        val buffer = ByteArray(16)
        // The check expects a single read into the 16-byte buffer to return all six remaining
        // bytes, c to h.
        val read = source.read(buffer, 0, buffer.size)
        source.close()
        assertEquals("cdefgh", String(buffer, 0, read))
    }

    @Test
    fun simpleHttpDataSourceClosesItsConnectionWhenClosed() {
        // Counted down only when the server's write fails, which happens once the client drops the
        // connection.
        val senderStopped = CountDownLatch(1)
        // Added on top of setUp's "/" context. A response length of 0 means a chunked body with no
        // fixed length.
        server.createContext("/long.bin") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            try {
                // 4096 writes of 64 KiB, 256 MiB in all, so the server is still sending when the
                // client closes after 16 bytes.
                exchange.responseBody.use { out -> repeat(4096) { out.write(ByteArray(65536)) } }
            } catch (e: IOException) {
                senderStopped.countDown()
            }
            exchange.close()
        }
        val source = DraribexBaseDataSourceHTTPSimple(core)
        source.open(DataSpec(Uri.parse("$base/long.bin")))
        source.read(ByteArray(16), 0, 16)
        source.close()
        // Waits up to 10 seconds for the write to fail; a timeout means the connection stayed open
        // after close().
        assertTrue("the closed source still holds the connection", senderStopped.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun simpleHttpDataSourceReportsItsTransferToItsListeners() {
        // Events in arrival order; byte counts are stored as decimal text, so one list holds all
        // four kinds.
        val events = mutableListOf<String>()
        val source = DraribexBaseDataSourceHTTPSimple(core)
        source.addTransferListener(object : TransferListener {
            override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) { events += "initializing" }
            override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) { events += "started" }
            override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) { events += "$bytesTransferred" }
            override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) { events += "ended" }
        })
        source.open(DataSpec(Uri.parse("$base/data.bin")))
        val buffer = ByteArray(16)
        while (source.read(buffer, 0, buffer.size) != C.RESULT_END_OF_INPUT) {}
        source.close()
        // The bytes may come in several reads: together they are the file's 8.
        assertEquals(listOf("initializing", "started"), events.take(2))
        assertEquals("ended", events.last())
        // Dropping the first two entries and the last leaves only counts; toInt would throw on any
        // other event found between them.
        assertEquals(8, events.drop(2).dropLast(1).sumOf { it.toInt() })
    }

    @Test
    fun dashManifestGivesEachRepresentationsSegments() {
        load("/dash/manifest.mpd")

        val manifest = core.factory.manifestService.manifest as DraribexDashManifest
        assertEquals("mpd", manifest.manifestType)
        assertEquals(false, manifest.isLive)
        // Video representations are ranked by bitrate; audio keeps its own numbering.
        val video = manifest.videoPlaylists
        // The 500000 representation ranks 0 and the 1500000 one ranks 1, the reverse of their
        // order in the XML.
        assertEquals(listOf(500000, 1500000), video.map { it.bitrate })
        assertEquals(listOf(0, 1), video.map { it.quality })
        // The arguments 0, 0, 1 and "video" pick the first period, the video adaptation set and
        // quality 1, which is 1500000.
        assertEquals(1500000, manifest.getBitrate(0, 0, 1, "video"))

        val segments = manifest.getSegments(0, 0, 1)
        // 12 s of presentation over segments of 4000 / 1000 = 4 s gives 3 segments.
        assertEquals(3, segments.size)
        // The URL keeps the template's relative form, with v1500 for $RepresentationID$ and
        // $Number$ counted from startNumber 1, so index 1 is seg-2.
        assertEquals("v1500/seg-2.m4s", segments[1].url)
        assertEquals(4.0, segments[0].duration, 0.001)
        // segmentNum is the segment's start in seconds (0, 4, 8), not the $Number$ in the file
        // name.
        assertEquals(listOf(0L, 4L, 8L), segments.map { it.segmentNum })
        assertEquals(3, manifest.getSegments(0, 1, 0).size)

        // The full URL under /dash/ maps back to quality 1, media type video and start 4 s.
        val found = manifest.getSegment("$base/dash/v1500/seg-2.m4s", "seg-2.m4s") as DraribexDASHSegment
        assertEquals(1, found.quality)
        assertEquals("video", found.mediaType)
        assertEquals(4L, found.segmentNum)
        val audio = manifest.getSegment("$base/dash/a128/seg-3.m4s", "seg-3.m4s") as DraribexDASHSegment
        assertEquals("audio", audio.mediaType)
        assertEquals(1, audio.adaptationSet)
    }

    @Test
    fun dashManifestWithNtpTimingIsReadWithoutWaiting() {
        // A daemon thread cannot keep the test JVM alive if the load blocks; join waits at most 10
        // seconds.
        val loading = Thread { load("/dash/ntp.mpd") }.apply { isDaemon = true; start() }
        loading.join(10_000)
        assertFalse("the manifest load still waits for a clock offset", loading.isAlive)

        val manifest = core.factory.manifestService.manifest as DraribexDashManifest
        assertEquals(listOf(500000, 1500000), manifest.videoPlaylists.map { it.bitrate })
        assertEquals(3, manifest.getSegments(0, 0, 1).size)
    }

    @Test
    fun trackerConnectsAgainRightAfterATrackerList() {
        val tracker = core.factory.p2P.factory.tracker()
        // A stub socket whose only real answer is its request URL; every send and close returns
        // false.
        val socket = object : WebSocket {
            override fun request() = Request.Builder().url("ws://127.0.0.1:1/").build()
            override fun queueSize() = 0L
            override fun send(text: String) = false
            override fun send(bytes: ByteString) = false
            override fun close(code: Int, reason: String?) = false
            override fun cancel() {}
        }
        tracker.onMessage(socket, """{"type":"trackerList","data":["ws://127.0.0.1:1/a","ws://127.0.0.1:1/b"]}""")
        // Closed and opened again before the socket reports its close: the new list's first entry is used.
        tracker.close()
        tracker.connect()
        assertTrue(tracker.webSocket.request().url.toString().startsWith("http://127.0.0.1:1/a"))
    }

    @Test
    fun firstStoredSegmentAfterAnAskedOneIsTheNearest() {
        val storage = core.factory.p2P.factory.videoStorage
        // Segments 8, 10 and 6 are posted out of order. Asked for the first after 5.0, the storage
        // must return 6.0, the smallest value above 5, not 8.0, which was posted first.
        for (segment in listOf(8.0, 10.0, 6.0)) {
            storage.postData(MediaData.MediaType.VIDEO, "video-1", segment, 0, byteArrayOf(1, 2, 3), "seg")
        }
        assertEquals(6.0, storage.getFirstAfter(MediaData.MediaType.VIDEO, "video-1", 5.0), 0.0)
    }

    @Test
    fun progressReportedAfterTheDownloadIsReleasedIsRefused() {
        val factory = core.factory
        val request = InputRequest(Uri.parse("$base/data.bin"), null, -1, -1, false, factory)
        val downloader = DraribexDownloader(request, factory, factory.downloadController)
        // The downloader is released before any progress, so a later report must return false.
        downloader.release()
        assertFalse(downloader.reportProgress(0, LoaderRequestProgression()))
    }
}
