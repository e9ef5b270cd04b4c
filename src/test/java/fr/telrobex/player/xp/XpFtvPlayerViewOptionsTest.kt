package fr.telrobex.player.xp

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The phone's Compose player (XpFtvPlayerView) on a replay: inline it shows no options; in
 * fullscreen, once the controller is up (as the UI manager reports it), its options menu opens the
 * recommendations drawer, and the recommendation picked becomes the player's session.
 */
@RunWith(RobolectricTestRunner::class)
class XpFtvPlayerViewOptionsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val server = StandInServer(port = 0).start()

    @Before
    fun init() {
        FtvPlayerConfiguration.serviceBaseUrl = server.baseUrl
        FtvPlayer.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun stop() {
        FtvPlayerConfiguration.serviceBaseUrl = null
        server.stop()
    }

    private fun session(id: String) = FtvPlayerSession(
        FtvMedia.FtvVideo.createFromId(id),
        FtvConsent(null, FtvConsent.ConsentState.ENABLED, FtvConsent.ConsentState.ENABLED, FtvConsent.ConsentState.ENABLED),
    )

    @Test
    fun `in fullscreen the controller brings the replay options, whose recommendation is played when picked`() {
        val view = XpFtvPlayerView(compose.activity)
        val player = view.player as XpFtvPlayerImpl
        player.setPlayerSession(session("1001"))
        val next = Recommendation(null, "Planète bleue", null, null, null, null, null, null, null, session("1002"), "reco")
        compose.setContent {
            XpFtvPlayerView(
                isVisible = true,
                player = player,
                playerFrameLayout = view,
                closeIcon = null,
                recommendationUiData = RecommendationUiData(listOf(next), null, "À suivre"),
            )
        }
        val recommendations = compose.activity.getString(R.string.ftv_player_a11y_replay_options_display_reco)
        compose.onNodeWithContentDescription(recommendations).assertDoesNotExist()

        compose.runOnUiThread {
            player.onDisplayModeChanged(DisplayMode.Fullscreen)
            player.onCurrentViewSet(UiManager.ViewType.CONTROLLER)
            player.onControllerOverlayVisible()
        }
        compose.onNodeWithContentDescription(recommendations).performClick()
        compose.onNodeWithText("Planète bleue").performClick()
        compose.waitForIdle()

        assertEquals("1002", player.playerSession?.media?.value)
        // Leaving the screen releases the player (FtvPlayerView's disposal), so nothing of it runs on.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
    }
}
