/*
 * Checks the lives tab view model from liveModule and livesTabPresentationModule, over the modules
 * of ScreenTestModules and a StandInServer on a free port. started() sets the base URL property,
 * starts Koin and triggers the first refresh. settled() then waits up to ten seconds for a state
 * other than Loading. The success test goes on to the card mapping, the navigation a click
 * produces and the tracking events collected in screen.sent.
 */
package fr.telrobex.yatta.presentation.presenter.video

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.liveModule
import fr.telrobex.yatta.presentation.internal.di.modules.livesTabPresentationModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The lives tab (job 6) as liveModule and livesTabPresentationModule build its view model, on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class LivesTabViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * The server runs from instance creation until stop(), one per test method.
     */
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    /**
     * The property must be set before startKoin, and the first refresh is triggered by hand
     * through the initial state's refreshAction.
     */
    private fun started(baseUrl: String): LivesTabViewModel {
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.modules + liveModule + livesTabPresentationModule)
        }
        return getKoin().get<LivesTabViewModel>().apply { displayState.value.refreshAction.execute(false) }
    }

    private fun LivesTabViewModel.settled() =
        runBlocking { withTimeout(10_000) { displayState.first { it !is LivesDisplayState.Loading } } }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    @Test
    fun `the tab shows the server's lives as cards, and a live opens its channel's player`() {
        val model = started(server.baseUrl)
        val lives = (model.settled() as LivesDisplayState.Success).lives
        model.onStop()

        assertEquals(listOf("Canal 1 en direct", "Canal 2 en direct"), lives.map { it.title })
        // a live within an event is titled by the event, its own title coming second
        val card = model.mapVideo(lives[1], 1, lives.size)
        assertEquals("Festival d'été", card.contentTitle)
        assertEquals("Canal 2 en direct", card.contentSubTitle)
        assertEquals(1 to 2, card.index to card.total)

        model.onLiveClicked(lives[0])
        // The click shows up as the first item the navigator emits, and it must be a type-safe
        // item for the channel's player.
        val item = runBlocking { withTimeout(5_000) { getKoin().get<NavigatorTypeSafe>().current.first() } }
        assertEquals(AppNavigationScreen.LivePlayerScreen("canal-1"), (item as NavigatorItem.ItemSafeType).screen)
        // The click event is sent asynchronously, so screen.sent is polled every 10 ms until it
        // appears or five seconds pass.
        runBlocking { withTimeout(5_000) { while (screen.sent.none { it is TrackingEvent.Click.LiveInLivesPage }) kotlinx.coroutines.delay(10) } }
        // A page-template event must also have been sent by then.
        assertTrue(screen.sent.any { it is TemplatePage })
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Port 1 on the loopback address is expected to have nothing listening, so the refresh
        // fails.
        val model = started("http://127.0.0.1:1/")
        assertEquals(LivesDisplayState.Error::class, model.settled()::class)
    }
}
