/*
 * Checks the channel page view model built from categoryModule, channelModule and
 * channelPagePresentationModule, using the ScreenTestModules server or the UNREACHABLE base URL.
 * page() starts the modules, resolves the model with the route key channelPath and waits for the
 * first state that is not Loading. The success test also waits, through screen.settled, for two
 * tracking events in screen.sent: a marker event and a channel-page screen event. Both must carry
 * the channel path.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.channelPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.categoryModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.channelModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The channel page (job 12) as channelPagePresentationModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChannelViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    private fun page(baseUrl: String, channelPath: String): PageUiState {
        // All three modules are passed to startPage together, so the channel modules can resolve
        // what they take from categoryModule.
        screen.startPage(baseUrl, categoryModule, channelModule, channelPagePresentationModule)
        val model = getKoin().get<ChannelViewModel> { parametersOf(SavedStateHandle(mapOf("channelPath" to channelPath))) }
        // The state flow itself is the page state here, so the takeIf applies to it directly.
        return screen.loaded(model.state) { state -> state.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a channel page shows the server's sections as carousels and tracks the page with its Piano marker`() {
        val state = page(screen.server.baseUrl, "canal-1") as PageUiState.Success

        assertTrue(state.carouselUIState.isNotEmpty())
        // contextualProperties is nullable, so a missing map makes the value null and the
        // assertion fails.
        assertEquals("canal-1", screen.settled { screen.sent.filterIsInstance<WithMarker.Default>().firstOrNull() }.markerPiano.contextualProperties?.get("page"))
        // The channel-page screen event must carry the same code that the route gave.
        assertEquals("canal-1", screen.settled { screen.sent.filterIsInstance<TrackingEvent.Screen.ChannelPage>().firstOrNull() }.channelCode)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        assertEquals(PageUiState.Error::class, page(UNREACHABLE, "canal-1")::class)
    }
}
