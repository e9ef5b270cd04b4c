package fr.telrobex.player.xp

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import fr.telrobex.player.xp.options.OptionsMenuState
import fr.telrobex.player.xp.options.replay.ReplayOptions
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData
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

    /**
     * Started when the test instance is made, so once per test; port 0 is passed instead of a
     * fixed port, and the player is pointed at whatever baseUrl the server then reports.
     */
    private val server = StandInServer(port = 0).start()

    @Before
    fun init() {
        FtvPlayerConfiguration.serviceBaseUrl = server.baseUrl
        FtvPlayer.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun stop() {
        // Cleared because the static configuration would otherwise still point at this stopped
        // server in the next test.
        FtvPlayerConfiguration.serviceBaseUrl = null
        server.stop()
    }

    /**
     * Builds a session for a video from its id, with all three consent states ENABLED and null as
     * the first consent argument.
     */
    private fun session(id: String) = FtvPlayerSession(
        FtvMedia.FtvVideo.createFromId(id),
        FtvConsent(null, FtvConsent.ConsentState.ENABLED, FtvConsent.ConsentState.ENABLED, FtvConsent.ConsentState.ENABLED),
    )

    @Test
    fun `in fullscreen the controller brings the replay options, whose recommendation is played when picked`() {
        val view = XpFtvPlayerView(compose.activity)
        // The cast reaches the calls a UI manager makes on the phone implementation; a player of
        // another type fails the test here.
        val player = view.player as XpFtvPlayerImpl
        // The current session is 1001; picking the recommendation must replace it with 1002.
        player.setPlayerSession(session("1001"))
        // Only the title, the session to play and the last string are given; every other field is
        // null.
        val next = Recommendation(null, "Planète bleue", null, null, null, null, null, null, null, session("1002"), "reco")
        compose.setContent {
            // The composable receives both the player and the view that owns it, which serves as
            // its frame.
            XpFtvPlayerView(
                isVisible = true,
                player = player,
                playerFrameLayout = view,
                closeIcon = null,
                recommendationUiData = RecommendationUiData(listOf(next), null, "À suivre"),
            )
        }
        val recommendations = compose.activity.getString(R.string.ftv_player_a11y_replay_options_display_reco)
        // Inline, before any fullscreen call, the recommendations entry is not in the tree at all.
        compose.onNodeWithContentDescription(recommendations).assertDoesNotExist()

        // Stands in for what the UI manager reports, on the UI thread, in this order: fullscreen,
        // then the controller as the current view, then its overlay shown.
        compose.runOnUiThread {
            player.onDisplayModeChanged(DisplayMode.Fullscreen)
            player.onCurrentViewSet(UiManager.ViewType.CONTROLLER)
            player.onControllerOverlayVisible()
        }
        // Opening the recommendations from the menu shows the recommendation by its title, which
        // the next line clicks.
        compose.onNodeWithContentDescription(recommendations).performClick()
        compose.onNodeWithText("Planète bleue").performClick()
        compose.waitForIdle()

        // The media's value is the id that the picked session was created from.
        assertEquals("1002", player.playerSession?.media?.value)
        // Leaving the screen releases the player (FtvPlayerView's disposal), so nothing of it runs on.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
    }

    @Test
    fun `with the recommendations preselected and the drawer closed, the tunnel's button opens the tunnel`() {
        // Compose state, so the menu callbacks flip the open flag and recompose ReplayOptions with
        // the new value.
        var isOpen by mutableStateOf(false)
        val next = Recommendation(null, "Planète bleue", null, null, null, null, null, null, null, session("1003"), "reco")
        compose.setContent {
            // shouldSelectRecommendation is true while the drawer is closed, so the tunnel's
            // button has to win over the preselected recommendations.
            ReplayOptions(
                isOpen = isOpen,
                isLandscape = false,
                menuState = OptionsMenuState.VISIBLE,
                shouldSelectRecommendation = true,
                onMenuItemSelected = { isOpen = true },
                onMenuItemUnselected = { isOpen = false },
                closeIcon = null,
                onReplayOptionsUpdated = {},
                recommendationUiData = RecommendationUiData(listOf(next), null, "À suivre"),
                tunnelUiData = TunnelUiData(listOf(TunnelItem("Épisode 2", null, "", null, session("1002"))), true, null, "1001"),
                onRecommendationDisplayed = {},
                onRecommendationClick = {},
                onTunnelDisplayed = {},
                onSelectTunnelItem = {},
            )
        }
        // The only path to opening the drawer here is onMenuItemSelected, which sets isOpen to
        // true.
        compose.onNodeWithContentDescription(compose.activity.getString(R.string.ftv_player_a11y_replay_options_display_tunnel))
            .performClick()
        compose.waitForIdle()
        // The episode title proves the drawer opened on the tunnel rather than on the
        // recommendations.
        compose.onNodeWithText("Épisode 2").assertExists()
    }
}
