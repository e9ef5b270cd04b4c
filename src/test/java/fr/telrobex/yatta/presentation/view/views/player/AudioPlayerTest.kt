/*
 * Tests the mini audio bar's view model and its composable. Both are driven by the shared
 * AudioPlayerManager and use an FtvPlayerService that Robolectric creates. bar() starts the graph
 * with playerModule and player consent, points the player configuration at the local server, and
 * hands the service's binder to bind requests. It then resolves the view model and the manager.
 * stop cancels the stored model's scope and resets the static serviceBaseUrl before screen.close.
 * Tests start and stop the manager, then read audioPlayerState or the Compose tree.
 */
package fr.telrobex.yatta.presentation.view.views.player

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.service.FtvPlayerService
import fr.telrobex.yatta.data.player.AudioPlayerData
import fr.telrobex.yatta.domain.player.AudioPlayerManager
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.playerModule
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mini audio bar (job 27): its view model as playerModule binds it, fed by the audio player
 * manager the app shares; the podcast plays in the player of the media notification service.
 */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val screen = ScreenTestModules(application)
    private var model: AudioPlayerViewModel? = null
    /**
     * Created once per test instance; its binder is what the bar receives when it binds the
     * service.
     */
    private val service = Robolectric.buildService(FtvPlayerService::class.java).create().get()

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun stop() {
        model?.viewModelScope?.cancel()
        // A static setting that outlives the test, so it is reset here.
        FtvPlayerConfiguration.serviceBaseUrl = null
        screen.close()
    }

    private fun bar(): Pair<AudioPlayerViewModel, AudioPlayerManager> {
        screen.startPage(screen.server.baseUrl, playerModule, screen.playerConsent)
        FtvPlayerConfiguration.serviceBaseUrl = screen.server.baseUrl
        // what the system hands the bar when it binds the service: the service's own binder
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, FtvPlayerService::class.java),
            service.onBind(Intent(application, FtvPlayerService::class.java))
        )
        // Kept in model so stop can cancel its scope.
        val viewModel = getKoin().get<AudioPlayerViewModel>().also { model = it }
        return viewModel to getKoin().get<AudioPlayerManager>()
    }

    @Test
    fun `the bar shows the podcast the manager plays and hides when it stops`() {
        val (viewModel, manager) = bar()

        // start suspends, so runBlocking waits for it to return.
        runBlocking { manager.start(AudioPlayerData("podcast-1", "Program", "Track", "http://127.0.0.1/p.jpg")) }
        // The podcast id becomes ftvAudio.value, the program title becomes title, and the track
        // becomes additionalTitle.
        val shown = screen.settled { viewModel.audioPlayerState.value.takeIf { it.isVisible } }
        assertEquals("podcast-1", shown.ftvAudio?.value)
        assertEquals("Program", shown.ftvAudio?.title)
        assertEquals("Track", shown.ftvAudio?.additionalTitle)

        runBlocking { manager.stop() }
        // After stop the state loses its audio; the wait is on ftvAudio being null, and then the
        // bar must be hidden.
        val hidden = screen.settled { viewModel.audioPlayerState.value.takeIf { it.ftvAudio == null } }
        assertFalse(hidden.isVisible)
    }

    @Test
    fun `without a podcast id or once closed the bar stays hidden`() {
        val (viewModel, manager) = bar()

        runBlocking { manager.start(AudioPlayerData("podcast-1", "Program")) }
        screen.settled { viewModel.audioPlayerState.value.takeIf { it.isVisible } }
        // Closing the bar hides it but keeps the podcast in the state.
        viewModel.updateAudioPlayerState(isVisible = false, isCollapsed = false)
        assertFalse(viewModel.audioPlayerState.value.isVisible)
        assertEquals("podcast-1", viewModel.audioPlayerState.value.ftvAudio?.value)

        // Data with no podcast id clears ftvAudio, and the bar stays hidden.
        runBlocking { manager.start(AudioPlayerData(programTitle = "Program")) }
        val noPodcast = screen.settled { viewModel.audioPlayerState.value.takeIf { it.ftvAudio == null } }
        assertFalse(noPodcast.isVisible)
    }

    @Test
    fun `the bar shows the podcast's titles and its close button hides it`() {
        val (viewModel, manager) = bar()
        rule.setContent { AudioPlayer(viewModel) }

        runBlocking { manager.start(AudioPlayerData("p-2001", "Program", "Track")) }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Program").fetchSemanticsNodes().isNotEmpty() }
        // The "Retour" button closes the bar.
        rule.onNodeWithContentDescription("Retour").performClick()
        rule.waitForIdle()

        // Once closed, no node shows the program title.
        rule.onAllNodesWithText("Program").assertCountEquals(0)
    }

    @Test
    fun `expanded, the player plays the podcast in the service's player and its button plays it again`() {
        val (viewModel, manager) = bar()
        rule.setContent { AudioPlayer(viewModel) }

        runBlocking { manager.start(AudioPlayerData("p-2001", "Program", "Track")) }
        // The expand button only appears once the bar shows the podcast.
        shown("Agrandir le lecteur")
        rule.onNodeWithContentDescription("Agrandir le lecteur").performClick()
        rule.onNodeWithContentDescription("Réduire le lecteur").assertExists()

        // Expanding the player binds the service exactly once.
        assertEquals(1, shadowOf(application).boundServiceConnections.size)
        // The cast to FtvPlayerImpl gives access to its session and player manager; any other
        // implementation fails here.
        val player = service.player as FtvPlayerImpl
        assertEquals("p-2001", player.playerSession?.media?.value)
        // the stand-in's stream is a two-second tone: played to its end, the button offers play again
        shown("Lire")
        // runOnIdle reads the state on the UI thread once the UI is idle; the captured state must
        // report that playback ended.
        val ended = rule.runOnIdle { player.playerManager.state.also { assertTrue(it.isEnded()) } }
        rule.onNodeWithContentDescription("Lire").performClick()
        // The comparison is by identity: a new state object appears once playing again begins.
        rule.waitUntil(20_000) { player.playerManager.state !== ended }
        rule.onNodeWithContentDescription("Réduire le lecteur").performClick()
        rule.onNodeWithContentDescription("Retour").performClick()
        // Collapsing and closing release the bound service, so no connection remains.
        rule.waitForIdle()
        assertTrue(shadowOf(application).boundServiceConnections.isEmpty())
    }

    private fun shown(description: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
}
