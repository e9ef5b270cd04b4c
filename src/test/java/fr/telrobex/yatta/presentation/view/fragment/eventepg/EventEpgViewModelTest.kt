/*
 * Tests the event EPG view model that Koin builds from the EPG modules, run against a local server
 * whose address reaches the app through a system property. start sets that property before Koin
 * starts, and stop undoes everything in reverse: collectors, Koin, property, server. settled
 * subscribes to the model's state on an IO scope, then pumps the main looper until the state
 * leaves Loading, giving up after ten seconds. The tests check three things: the Success days and
 * the page tracking, the programmes drawn by the Compose screen, and the Error state for an
 * unknown event path.
 */
package fr.telrobex.yatta.presentation.view.fragment.eventepg

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.epgModule
import fr.telrobex.yatta.presentation.internal.di.modules.epgPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventEpgModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventEpgPresentationModule
import fr.telrobex.yatta.presentation.newui.MainTopBarMapper
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The event EPG (job 22) as eventEpgModule and eventEpgPresentationModule build its view model,
 * on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class EventEpgViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the system pick a free port, and baseUrl then carries the port it chose.
     */
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)
    /**
     * Holds the state collectors; stop cancels it so no collection outlives the Koin graph.
     */
    private val collectors = CoroutineScope(Dispatchers.IO)

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun start() {
        // Set before startKoin, so any definition that reads it during the test sees this server.
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(application)
            // TopBarProvider is added as a single, built from a MainTopBarMapper whose dependency
            // is resolved from the same graph.
            modules(
                screen.modules + epgModule + epgPresentationModule + eventEpgModule + eventEpgPresentationModule +
                    module { single { TopBarProvider(MainTopBarMapper(get())) } }
            )
        }
    }

    @After
    fun stop() {
        // Cancelled first, while the graph its collectors read from still exists.
        collectors.cancel()
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    /**
     * The SavedStateHandle carries the route arguments; the event name is fixed, so only the path
     * varies between tests.
     */
    private fun model(eventPath: String): EventEpgViewModel = getKoin().get {
        parametersOf(SavedStateHandle(mapOf("eventPath" to eventPath, "eventName" to "Festival d'été")))
    }

    /** The screen's collection of the state (which starts the load), run on the main looper. */
    private fun settled(eventPath: String, model: EventEpgViewModel = model(eventPath)): EventEpgViewModel.State {
        // The empty collector only keeps the state subscribed, which is what starts the load.
        collectors.launch { model.state.collect {} }
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the Robolectric main looper, where the load delivers its
            // result.
            ShadowLooper.idleMainLooper()
            // Returns the first state other than Loading, so the caller gets either Success or
            // Error.
            model.state.value.takeIf { it != EventEpgViewModel.State.Loading }?.let { return it }
            Thread.sleep(10)
        }
        // Throws IllegalStateException once the ten seconds run out.
        error("timed out")
    }

    @Test
    fun `the event's EPG offers the server's days and tracks the schedule page`() {
        val state = settled("festival-ete") as EventEpgViewModel.State.Success

        assertEquals(3, state.dates.size)
        assertTrue(state.selectedDateIndex in 0..2)
        val end = System.currentTimeMillis() + 5_000
        // Tracking can arrive after the state settles, so screen.sent is polled for up to five
        // more seconds.
        while (screen.sent.none { it is TemplatePage } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(screen.sent.any { it is TemplatePage })
    }

    @Test
    fun `the event EPG screen draws the selected day's programmes`() {
        val model = model("festival-ete")
        // The screen is set first, and settled receives the same model, so the screen and the test
        // observe one instance.
        rule.setContent { EventEpgScreen(model = model) }
        val first = (settled("festival-ete", model) as EventEpgViewModel.State.Success).epgCardUiItems.first()

        // Each wait fails after five seconds unless the first card's start time and its title
        // appear as text nodes.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(first.startTimeLabel).fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(5_000) { rule.onAllNodesWithText(first.cardUi.contentTitle).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun `an event without an EPG gives the error state`() {
        // The local server knows no EPG for this path, so settled returns Error rather than
        // Success.
        assertEquals(EventEpgViewModel.State.Error, settled("no-such-event"))
    }
}
