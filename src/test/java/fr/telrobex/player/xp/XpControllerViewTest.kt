package fr.telrobex.player.xp

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.views.FtvControllerView
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.internal.PlayerModuleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The phone's player: FtvPlayer.init with the app's PlayerModuleProvider (XpUiModule), then an
 * XpFtvPlayerView playing a stand-in video; its controller overlay drives play/pause.
 */
@RunWith(RobolectricTestRunner::class)
class XpControllerViewTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Before
    fun pointServicesAtStandIn() {
        FtvPlayerConfiguration.serviceBaseUrl = server.baseUrl
        FtvPlayer.init(application, PlayerModuleProvider())
    }

    @After
    fun stop() {
        FtvPlayerConfiguration.serviceBaseUrl = null
        server.stop()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun View.controller(): FtvControllerView? = when (this) {
        is FtvControllerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).controller() }
        else -> null
    }

    @Test
    fun controllerShowsOverPlayingVideoAndPausesAndResumesIt() {
        val view = XpFtvPlayerView(activity)
        activity.setContentView(view)
        val player = view.player as XpFtvPlayerImpl
        player.setPlayerSession(
            FtvPlayerSession(
                FtvMedia.FtvVideo.createFromId("v-1001"),
                FtvConsent(null, ConsentState.ENABLED, ConsentState.ENABLED, ConsentState.ENABLED)
            )
        )
        player.play()
        idleUntil { player.playerManager.player?.isPlaying == true && view.controller()?.isPlaying == true }

        assertNotNull(view.controller())
        val controller = view.controller()!!
        val playButton = controller.findViewById<ImageButton>(R.id.ftv_player_play_button)
        assertTrue(controller.isVisible())
        assertEquals(activity.getString(R.string.ftv_player_desc_pause), playButton.contentDescription)

        playButton.performClick()
        idleUntil { player.playerManager.player?.isPlaying == false }
        assertFalse(player.playerManager.player!!.isPlaying)
        assertEquals(activity.getString(R.string.ftv_player_desc_play), playButton.contentDescription)

        playButton.performClick()
        idleUntil { player.playerManager.player?.isPlaying == true }
        assertTrue(player.playerManager.player!!.isPlaying)
        player.release()
    }
}
