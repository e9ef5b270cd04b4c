/*
 * Renders LiveChatContent with a real MelmeTixManager and records each callback by name, so the
 * tests can check both the screen and which callbacks ran, in order. show() builds the manager on
 * a scope the test owns, sets the content, waits for idle and returns the manager. Whether a chat
 * token was saved before show() decides between onboarding and chat. The scope is cancelled after
 * each test so that the manager's coroutines stop with it.
 */
package fr.telrobex.player.xp.options.live.livechat.component

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.telrobex.player.injection.FtvDispatchers
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.live.livechat.MelmeTixAccessTokenUtils
import fr.telrobex.player.xp.options.live.livechat.MelmeTixManager
import fr.telrobex.player.xp.options.live.livechat.data.service.MelmeTixService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live player's chat panel, as the live options drawer shows it: without a stored chat token
 * the onboarding covers it; with one, the chat is reported shown and the timeline tab switches to
 * the widgets timeline. (No SDK session is started: its program look-up calls an outside host.)
 */
@RunWith(RobolectricTestRunner::class)
class LiveChatContentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * A scope of the test's own, outside Compose, so nothing cancels it except the teardown below.
     */
    private val scope = CoroutineScope(Job())
    /**
     * The callbacks' names, in the order they fired; one list per test instance, so it starts
     * empty in each test.
     */
    private val calls = mutableListOf<String>()

    @After
    fun stop() = scope.cancel()

    private fun show(): MelmeTixManager {
        val context = compose.activity.applicationContext
        // Built outside the composition so that the caller can read its state afterwards, as the
        // second test does with isTimelineDisplayed.
        val manager = MelmeTixManager(context, "live-1", scope, FtvDispatchers(), MelmeTixService.getService(context))
        compose.setContent {
            LiveChatContent(
                melmeTixManager = manager,
                closeIcon = null,
                onCloseLiveChat = { calls += "close" },
                onDisplayWelcomeMessage = { calls += "welcome" },
                onClickOnWelcomeCallToAction = { calls += "cta" },
                onDisplayLiveChat = { calls += "chat" },
                onSdkInitialized = { calls += "sdk" },
                onSendMessage = { calls += "send" },
                onDisplayTimeline = { calls += "timeline" },
            )
        }
        // Lets the first composition and its effects run, so callbacks fired on display are
        // recorded before the caller checks the list.
        compose.waitForIdle()
        return manager
    }

    @Test
    fun `without a chat token the onboarding is shown first`() {
        show()
        compose.onNodeWithText(compose.activity.getString(R.string.ftv_player_live_options_onboarding_cta)).assertExists()
        // Only the welcome callback has fired: the chat is not reported shown while the onboarding
        // covers it.
        assertEquals(listOf("welcome"), calls)
    }

    @Test
    fun `with a chat token the chat shows and the timeline tab starts the timeline`() {
        // Saved before the content is built, so the manager can find the token when the panel is
        // first composed.
        MelmeTixAccessTokenUtils.saveAccessToken(compose.activity.applicationContext, "token")
        val manager = show()
        compose.onNodeWithText(compose.activity.getString(R.string.ftv_player_live_options_onboarding_cta)).assertDoesNotExist()
        // With substring = true, the tab's text only has to contain the resource string.
        compose.onNodeWithText(compose.activity.getString(R.string.ftv_player_live_options_timeline), substring = true).performClick()
        compose.waitForIdle()
        // "chat" comes from the display and "timeline" from the tab click; "sdk" is absent because
        // no SDK session is started.
        assertEquals(listOf("chat", "timeline"), calls)
        assertTrue(manager.isTimelineDisplayed)
    }
}
