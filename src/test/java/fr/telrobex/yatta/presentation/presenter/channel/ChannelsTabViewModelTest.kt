/*
 * Runs the channels tab view model against a local StandInServer under Robolectric, with Koin
 * holding the channel, EPG and event EPG modules beside the ScreenTestModules bindings. Each test
 * points the base URL system property at an address, starts Koin and resolves the view model. It
 * then subscribes to the display state from an IO coroutine and pumps the main looper until the
 * state leaves Loading. The success test also follows a click through the navigator and the
 * analytics list that ScreenTestModules keeps. The After step cancels the collectors, stops Koin,
 * clears the property and stops the server, in that order.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.epgModule
import fr.telrobex.yatta.presentation.internal.di.modules.epgPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventEpgModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.channelModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.atomic.AtomicReference

/**
 * The channels tab (job 7) as channelsTabPresentationModule builds its view model, with the
 * channel, EPG and event EPG modules, on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelsTabViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so each test gets a server of its own, started
     * when the instance is built.
     */
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    private fun started(baseUrl: String): ChannelsTabViewModel {
        // Set before startKoin, so the address is already in place when the modules resolve their
        // dependencies.
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.modules + channelModule + epgModule + epgPresentationModule + channelsTabPresentationModule + eventEpgModule)
        }
        return getKoin().get()
    }

    /**
     * These collectors run on IO rather than the main looper, so the view model's main-looper work
     * only advances when awaitOnMain idles it.
     */
    private val collectors = CoroutineScope(Dispatchers.IO)

    /** The view model works on the main looper: run it until [read] gives a value. */
    private fun <T : Any> awaitOnMain(read: () -> T?): T {
        // Ten-second deadline. Each round idles the main looper once, reads, then sleeps 10 ms, so
        // a value that turns up on the third round comes back after about 30 ms. If nothing turns
        // up by the deadline, the call throws.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** The screen's collection of the state, which starts the first load. */
    private fun ChannelsTabViewModel.settled(): ChannelsTabUiModel {
        // This collector is never cancelled here; stop() cancels the whole scope after the test.
        collectors.launch { getDisplayState().collect {} }
        return awaitOnMain { getDisplayState().value.takeIf { it !is ChannelsTabUiModel.Loading } }
    }

    @After
    fun stop() {
        // Cancelled before stopKoin, so no collector is still running against the view model once
        // its container is gone.
        collectors.cancel()
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    @Test
    fun `the tab lists the server's channel section with the kids entry, which opens its category`() {
        val model = started(server.baseUrl)
        val state = model.settled() as ChannelsTabUiModel.Success

        assertEquals("Chaînes", state.channelsSectionTitle)
        val kids = state.channels.last()
        assertTrue(kids is DisplayableDiffusion.Category)
        // Fifteen dates with index 7 selected leave seven dates on each side of the selected one:
        // indices 0 to 6 and 8 to 14.
        assertEquals(15, state.dates.size)
        assertEquals(7, state.selectedDateIndex)

        val navigation = AtomicReference<NavigatorItem>()
        // Launched before the click, so this collector is already waiting for the navigator's
        // first item when onClickDiffusion is called.
        collectors.launch { navigation.set(getKoin().get<NavigatorTypeSafe>().current.first()) }
        model.onClickDiffusion(kids)
        val item = awaitOnMain { navigation.get() }
        assertEquals(AppNavigationScreen.CategoryScreen("enfants"), (item as NavigatorItem.ItemSafeType).screen)
        assertTrue(screen.sent.any { it is TrackingEvent.Click.ChannelInChannelsPage })
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Nothing listens on port 1 of the loopback address in this test, so every request from
        // the modules fails.
        val model = started("http://127.0.0.1:1/")
        assertEquals(ChannelsTabUiModel.Error::class, model.settled()::class)
    }
}
