/*
 * Resolves video ids with the scheduler from DefaultSchedulerFactory against a StandInServer and,
 * for a known id, plays the resolved media through the player that FtvMediaPlayerProviderImpl
 * builds. resolve wraps the id in a session with every consent enabled and runs the scheduler's
 * execute blocking, on a scope that stop cancels. The success test checks the title, country and
 * url in the result, then hands the same media to the player and advances the main looper until it
 * plays or reports an error. The answering helper builds interface implementations from a lambda,
 * so the player's listener and events sink need no classes of their own.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.video.player.IFtvMediaPlayer
import fr.telrobex.player.core.video.player.mediasession.MediaSessionManager
import fr.telrobex.player.injection.FtvMediaPlayerProviderImpl
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * A video id resolved to a playable stream by the player's own scheduler (geo, gateway, tokenizer,
 * path check) against the stand-in server, then played by the player's FtvExoPlayer.
 */
@RunWith(RobolectricTestRunner::class)
class SchedulerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope; stop cancels it after
     * each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun pointServicesAtStandIn() {
        FtvPlayerConfiguration.serviceBaseUrl = server.baseUrl
    }

    @After
    fun stop() {
        FtvPlayerConfiguration.serviceBaseUrl = null
        scope.cancel()
        server.stop()
    }

    private fun resolve(id: String): Scheduler.Result {
        val session = FtvPlayerSession(
            FtvMedia.FtvVideo.createFromId(id),
            FtvConsent(null, ConsentState.ENABLED, ConsentState.ENABLED, ConsentState.ENABLED)
        )
        // runBlocking hands the suspending execute result straight to the test thread.
        return runBlocking { DefaultSchedulerFactory().createScheduler(context, scope).execute(session) }
    }

    @Test
    fun videoIdResolvesToSignedStreamThatPlays() {
        val result = resolve("v-1001")

        // The Error's errorDetails is the assertion message, so a failed resolution shows why; for
        // a Success it prints null.
        assertTrue("${(result as? Scheduler.Result.Error)?.exception?.errorDetails}", result is Scheduler.Result.Success)
        val video = result.media as FtvMedia.FtvVideo
        assertEquals("Les Enquêtes du port - Le Phare", (video.infoOeuvre as InfoOeuvreVideo).title)
        assertEquals("FR", video.internalMedia?.countryCode)
        val url = video.internalMedia?.url.orEmpty()
        // The url must be under this server's base URL, so it was resolved through the server, and
        // the hdnea query must follow the file name directly.
        assertTrue(url, url.startsWith("${server.baseUrl}media/1001.wav?hdnea="))

        // Played as FtvPlayerManager has it played: the app's provider builds FtvExoPlayer.
        val states = mutableListOf<IFtvMediaPlayer.State>()
        val errors = mutableListOf<Exception>()
        // Records state changes and errors. shouldLoadUserPrefs answers true and every other call
        // false, and answering drops that value for void methods.
        val listener = answering<IFtvMediaPlayer.Listener> { name, args ->
            when (name) {
                "onPlaybackStateChanged" -> states += args[0] as IFtvMediaPlayer.State
                "onError" -> errors += args[0] as Exception
                "shouldLoadUserPrefs" -> return@answering true
            }
            false
        }
        // The provider gets the resolved video plus a fresh ExoPlayer builder, track selector and
        // event logger, and an EventsManager whose every call returns null.
        val player = FtvMediaPlayerProviderImpl().createPlayer(
            context, FtvPlayerAttrs(context, null), video, ExoPlayer.Builder(context), listener, null,
            DefaultTrackSelector(context), EventLogger(), UserPrefsUtils, MediaSessionManager(),
            answering<EventsManager> { _, _ -> null }
        )
        player.prepare(0)
        player.setPlayWhenReady(true)
        val deadline = System.currentTimeMillis() + 20_000
        // The loop also stops at the first error, so the assertion below reports it instead of
        // waiting out the 20 seconds.
        while (!player.isPlaying && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertEquals(emptyList<Exception>(), errors)
        // The first reported state must be PREPARING, which holds only because the listener was
        // passed in before prepare.
        assertEquals(IFtvMediaPlayer.State.PREPARING, states.first())
        assertEquals(IFtvMediaPlayer.State.READY, player.state)
        assertTrue(player.isPlaying)
        player.release()
    }

    /** Answers every call of [T] through [answer]; for the listener and events sink the player is given. */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()).takeIf { method.returnType != Void.TYPE }
        } as T

    @Test
    fun unknownVideoIsAGatewayError() {
        val result = resolve("v-9999")

        assertTrue(result is Scheduler.Result.Error)
        val exception = (result as Scheduler.Result.Error).exception
        // An unknown id must fail with GatewayReturn4xxError and code 1003, not with a generic
        // error.
        assertEquals(FtvPlayerError.GatewayReturn4xxError, exception.error)
        assertEquals(1003, exception.code)
    }
}
