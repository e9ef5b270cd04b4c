/*
 * Tests the streaming tagger. The checks cover its hits, the parsing of auth answers, setting
 * validation, the user id, and the clock offset taken from the auth server's Date header.
 * recordingSender keeps hits in sent instead of sending them, and builder gives a replay tagger
 * whose position callback reads the mutable position. The last test answers one request from a raw
 * loopback socket and switches the default locale to French, restoring it afterwards.
 */
package fr.evdevio.streamingtagkotlin

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import fr.evdevio.streamingtagkotlin.auth.AuthImpl
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.exception.BadAuthResponseFromServer
import fr.evdevio.streamingtagkotlin.exception.TagCreationException
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.hit.hitsender.HitSender
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProviderImpl
import fr.evdevio.streamingtagkotlin.taggers.behavior.StreamingTaggerBehavior
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.ReplayStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.configuration.validator.TagConfigurationValidator
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StreamingTaggerTest {

    private val sent = mutableListOf<Hit>()
    private val recordingSender = object : HitSender {
        override fun sendHit(hit: Hit, onError: (error: Exception) -> Unit) {
            sent += hit
        }
    }
    /**
     * Tests change this between events, and each hit reports its value at that moment.
     */
    private var position = 0

    private fun builder() = ReplayStreamingTaggerBuilder()
        .serial("214000000000")
        .consentType(ConsentType.OPTIN)
        .streamName("Replay 1")
        .streamingType(StreamingType.VIDEO)
        .mediaProvider("provider")
        .positionCallback { position }

    @Before
    fun setUp() {
        ContextHolder.setContext(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun `play, pause and stop each send one hit with the session, position and environment`() {
        // The auth answer is made of pipe-separated key=value pairs. host sets the hits' host, and
        // the quoted cmsVI is read without its quotes.
        val auth = AuthResponse("access=full|host=http://127.0.0.1/collect|cmsVI=\"42\"", 0)
        val environment = EnvironmentDataProviderImpl(enableUserID = true, deviceID = "device-1")
        val behavior = StreamingTaggerBehavior(builder(), auth, environment, recordingSender)

        behavior.notifyEvent(EventState.PLAY)
        position = 12
        behavior.notifyEvent(EventState.PAUSE)
        // A second pause in a row sends no hit, so four events yield three hits.
        behavior.notifyEvent(EventState.PAUSE)
        position = 30
        behavior.notifyEvent(EventState.STOP)
        // This stops the environment provider's timer so it does not keep running after the test.
        environment.stopConnectionRetrievalTimer()

        val urls = sent.map { it.buildUrl() }
        assertEquals(listOf("play", "pause", "stop"), urls.map { it.getQueryParameter("event") })
        // The positions are 0 before any change, 12 at the pause and 30 at the stop.
        assertEquals(listOf("0", "12", "30"), urls.map { it.getQueryParameter("position") })
        val stop = urls.last()
        assertEquals("127.0.0.1", stop.host)
        assertEquals("42", stop.getQueryParameter("cmsVI"))
        assertEquals("214000000000", stop.getQueryParameter("serial"))
        assertEquals("provider", stop.getQueryParameter("mediaProvider"))
        assertEquals("device-1", stop.getQueryParameter("deviceId"))
        assertEquals(Tag.version, stop.getQueryParameter("tagVersion"))
    }

    @Test
    fun `an auth answer out of format is refused, and a missing setting stops the tagger's creation`() {
        assertThrows(BadAuthResponseFromServer::class.java) {
            // This answer is refused because the host field is missing.
            AuthResponse("access=full|cmsVI=42", 0)
        }
        assertThrows(BadAuthResponseFromServer::class.java) {
            // This answer is refused because access is partial, even though host and cmsVI are
            // present.
            AuthResponse("access=partial|host=http://127.0.0.1|cmsVI=\"1\"", 0)
        }
        val error = assertThrows(TagCreationException::class.java) {
            // These are the same settings as builder() but with no position callback, so
            // validation fails with that setting's message.
            TagConfigurationValidator.validate(ReplayStreamingTaggerBuilder().serial("1").consentType(ConsentType.EXEMPT)
                .streamName("s").streamingType(StreamingType.AUDIO).mediaProvider("p"))
        }
        assertTrue(error.message!!.endsWith("Suivi de la position de lecture manquant"))
    }

    @Test
    fun `the user id is the device's id`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Under Robolectric, this sets the device's Android id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c1d7e5b8a60")

        // With deviceID null, USER_ID must come from the Android id.
        val environment = EnvironmentDataProviderImpl(enableUserID = true, deviceID = null)
        environment.stopConnectionRetrievalTimer()

        assertEquals("3f2a9c1d7e5b8a60", environment.environmentInfos[HitParamType.USER_ID])
    }

    @Test
    fun `on a French device the auth server's date still sets the clock offset`() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.FRANCE)
        // RFC_1123_DATE_TIME writes English day and month names whatever the default locale, so
        // the header stays English under the French default.
        val date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now().minusMinutes(10))
        val body = "access=full|host=http://127.0.0.1/collect|cmsVI=\"42\""
        try {
            ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
                thread {
                    // The request is read once without parsing. The answer carries the Date
                    // header, a Content-Length matching the ASCII body, and Connection: close.
                    server.accept().use { socket ->
                        socket.getInputStream().read(ByteArray(8192))
                        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: $date\r\nContent-Length: ${body.length}\r\n" +
                            "Connection: close\r\n\r\n$body").toByteArray())
                    }
                }
                val response = CompletableFuture<AuthResponse>()
                AuthImpl("http://127.0.0.1:${server.localPort}/auth").requestSession("214000000000") { response.complete(it) }
                val deadline = System.currentTimeMillis() + 10_000
                while (!response.isDone && System.currentTimeMillis() < deadline) {
                    // Idling the main looper each round lets work posted to it run, in case the
                    // answer is delivered there.
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                assertEquals("42", response.get().cmsVI)
                // The date is 10 minutes, or 600 seconds, behind. The range allows 10 seconds
                // either way for the request's duration and the header's whole-second precision.
                assertTrue(response.get().serverTimestampOffset in 590L..610L)
            }
        } finally {
            // The locale is restored even when an assertion fails, so later tests run in the
            // original locale.
            Locale.setDefault(locale)
        }
    }
}
