/*
 * Loads the event page view model for the event "festival-ete" through ScreenTestModules and
 * checks its success and error states. page() starts the listed modules against a base URL and
 * resolves the view model with a SavedStateHandle carrying the eventId. It then waits for the
 * first state that is not Loading. The success test also reads the header state from the same
 * model, and screen.close() ends each test.
 */
package fr.telrobex.yatta.presentation.presenter.event

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.eventPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.deepPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.notificationModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The event page (job 21) as eventPageModule and its presentation module build it, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EventViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    private fun page(baseUrl: String): Pair<EventViewModel, PageUiState> {
        screen.startPage(baseUrl, eventPageModule, eventPagePresentationModule, deepPageModule, notificationModule, screen.remoteConfig)
        // The "eventId" key in the handle is how the view model is told which event to load.
        val model = getKoin().get<EventViewModel> { parametersOf(SavedStateHandle(mapOf("eventId" to "festival-ete"))) }
        return model to screen.loaded(model.state) { state -> state.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `an event page shows its header and the server's sections as carousels`() {
        val (model, state) = page(screen.server.baseUrl)

        assertTrue((state as PageUiState.Success).carouselUIState.isNotEmpty())
        // The header is read once after the page state has settled, with no separate wait.
        assertTrue(model.headerUiState.value.items.isNotEmpty())
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Only the class of the state is compared, so the content of the error plays no part.
        assertEquals(PageUiState.Error::class, page(UNREACHABLE).second::class)
    }
}
