package fr.telrobex.player.tv

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.freewheel.FreeWheelModule
import fr.telrobex.player.injection.FtvModuleProvider
import fr.telrobex.player.offline.FtvOfflineModule
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.tv.controls.TvFtvPlayerControlsFragment
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The TV player view as the TV player screen holds it (its activity_player layout), with the
 * player's modules as the TV app gives them to FtvPlayer.init (FreeWheel ads, offline, TvUiModule).
 */
@RunWith(RobolectricTestRunner::class)
class TvFtvPlayerViewTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    @After
    fun stop() {
        FtvPlayerConfiguration.serviceBaseUrl = null
        server.stop()
    }

    /**
     * Runs the main looper 1 ms at a time, the player's playback thread running what is due before
     * [condition] is read. Robolectric's audio track counts the tone as played once written, so the
     * playing tone ends at that thread's next work, 10 ms of looper clock on: in 10 ms steps the clock
     * could pass it before the pause got there, and the end's play-again screen took the controls'
     * container before their fragment was added.
     */
    private fun idleUntil(player: TvFtvPlayerView.TvFtvPlayer, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            player.playerManager.player?.exoPlayer?.playbackLooper?.takeIf { it.thread.isAlive }?.let { shadowOf(it).idle() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun videoPlaysAndTheTvControlsPlayButtonResumesIt() {
        FtvPlayerConfiguration.serviceBaseUrl = server.baseUrl
        FtvPlayer.init(application, object : FtvModuleProvider {
            override val adsModule = FreeWheelModule()
            override val offlineModule = FtvOfflineModule()
            override val uiModule = TvUiModule()
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(fr.telrobex.androidtv.R.layout.activity_player, null)
        activity.setContentView(root)
        val player = root.findViewById<TvFtvPlayerView>(fr.telrobex.androidtv.R.id.player).tvPlayer

        player.setPlayerSession(
            FtvPlayerSession(
                FtvMedia.FtvVideo.createFromId("v-1001"),
                FtvConsent(null, ConsentState.ENABLED, ConsentState.ENABLED, ConsentState.ENABLED)
            )
        )
        player.play()
        idleUntil(player) { player.playerManager.player?.isPlaying == true }
        assertTrue(player.playerManager.player!!.isPlaying)
        assertEquals("v-1001", (player.playerSession?.media as FtvMedia.FtvVideo).value)
        // Paused while the controls come up: the stand-in's tone lasts 2 s.
        player.pause(PauseCause.UserActionPause)
        idleUntil(player) { player.playerManager.player?.isPlaying != true }
        // The manager goes PLAYING at the video's first rendered frame, which Robolectric never
        // renders: it is told here, as its first-frame callback does.
        player.playerManager.goToState(FtvPlayerState.PLAYING)
        val controls = { activity.supportFragmentManager.findFragmentById(R.id.tv_ftv_player_controller) }
        idleUntil(player) { controls()?.isResumed == true }

        val fragment = controls() as TvFtvPlayerControlsFragment
        fragment.transportControlGlue!!.play()
        idleUntil(player) { player.playerManager.player?.isPlaying == true }
        assertTrue(player.playerManager.player!!.isPlaying)
        player.release()
    }
}
