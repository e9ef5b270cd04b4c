/*
 * Starts the player the way an app does and plays video ids served by a StandInServer, checking
 * listener events, the manager's state and the media that ends up loaded. Each test instance
 * starts its own server on a free port and builds an activity. Before each test the service base
 * URL points at that server and FtvPlayer.init runs; afterwards the URL is cleared and the server
 * stopped. The play helper attaches a player view, records listener calls, sets a session with all
 * consents enabled and starts playback, then advances the main looper until the given condition
 * holds or 20 seconds pass.
 */
package fr.telrobex.player

import androidx.activity.ComponentActivity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The player as the apps start it: FtvPlayer.init at application start, then a player view whose
 * FtvPlayerImpl runs a video id through its FtvPlayerManager (scheduler on the stand-in server,
 * then FtvExoPlayer).
 */
@RunWith(RobolectricTestRunner::class)
class FtvPlayerTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 picks a free port, so the base URL is only known once the server has started.
     */
    private val server = StandInServer(port = 0).start()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Before
    fun pointServicesAtStandIn() {
        // Set before FtvPlayer.init and before any player view is made, and cleared in stop so
        // later tests in the process do not keep this server's URL.
        FtvPlayerConfiguration.serviceBaseUrl = server.baseUrl
        FtvPlayer.init(application)
    }

    @After
    fun stop() {
        FtvPlayerConfiguration.serviceBaseUrl = null
        server.stop()
    }

    private fun play(id: String, until: (FtvPlayerImpl) -> Boolean): Pair<FtvPlayerImpl, List<String>> {
        val view = FtvPlayerView(activity, null, 0)
        activity.setContentView(view)
        // The cast fails if the view's player is not an FtvPlayerImpl; the tests need its
        // playerManager and playerSession.
        val player = view.player as FtvPlayerImpl
        val events = mutableListOf<String>()
        player.setListener(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FtvPlayerListener::class.java)) { _, method, args ->
                when (method.name) {
                    "onMediaStarted", "onNewMediaSet" -> events += method.name
                    "onError" -> events += "onError ${(args[0] as FtvPlayerException).error}"
                }
                null
            } as FtvPlayerListener
        )
        player.setPlayerSession(
            FtvPlayerSession(
                FtvMedia.FtvVideo.createFromId(id),
                FtvConsent(null, ConsentState.ENABLED, ConsentState.ENABLED, ConsentState.ENABLED)
            )
        )
        player.play()
        val deadline = System.currentTimeMillis() + 20_000
        // The loop ends on the condition or the deadline and never fails by itself, so a timeout
        // shows up in the caller's assertions. Each pass moves the looper clock on by 10 ms.
        while (!until(player) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        return player to events
    }

    @Test
    fun initThenVideoPlaysThroughTheManager() {
        val (player, events) = play("v-1001") { it.playerManager.player?.isPlaying == true }

        // The event list is the assertion message, so a failure shows which events did arrive.
        assertTrue(events.toString(), "onMediaStarted" in events)
        assertTrue(player.playerManager.player!!.isPlaying)
        assertEquals("v-1001", (player.playerSession?.media as FtvMedia.FtvVideo).value)
        player.release()
    }

    @Test
    fun unknownVideoPutsThePlayerInError() {
        // Waits for the manager's ERROR state rather than for playback.
        val (player, events) = play("v-9999") { it.playerManager.state == FtvPlayerState.ERROR }

        assertEquals(FtvPlayerState.ERROR, player.playerManager.state)
        assertTrue(events.toString(), events.any { it.startsWith("onError") })
        player.release()
    }

    @Test
    fun aVideoSetAfterTheActivityStoppedAndResumedStillPlays() {
        val (player, events) = play("v-1001") { it.playerManager.player?.isPlaying == true }
        // Pause, stop and resume come in the order an activity goes through them when it leaves
        // and returns.
        player.onPause()
        player.onStop()
        player.onResume()
        // Only events after this index are checked, so a start of the first video cannot satisfy
        // the wait.
        val before = events.size
        val next = FtvMedia.FtvVideo.createFromId("v-1002")
        player.setPlayerSession(
            FtvPlayerSession(next, FtvConsent(null, ConsentState.ENABLED, ConsentState.ENABLED, ConsentState.ENABLED))
        )
        player.play()
        val deadline = System.currentTimeMillis() + 20_000
        while ("onMediaStarted" !in events.drop(before) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }

        assertTrue(events.toString(), "onMediaStarted" in events.drop(before))
        // The resolved url for v-1002 must contain media/1002.wav, which shows the second id was
        // resolved after the resume.
        assertTrue(next.internalMedia?.url.orEmpty(), next.internalMedia?.url.orEmpty().contains("media/1002.wav"))
        player.release()
    }
}
