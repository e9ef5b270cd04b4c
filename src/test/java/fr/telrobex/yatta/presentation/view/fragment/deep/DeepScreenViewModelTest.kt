/*
 * Checks the deep section view model from deepScreenPresentationModule and deepPageModule, over
 * the page modules of ScreenTestModules and a StandInServer started per test. loaded() resolves
 * the model from a route map placed in a SavedStateHandle, sends a Refresh event and waits for the
 * page to leave Loading. One route carries a deepLink into the server and must give exactly one
 * non-empty carousel. The other route has no link and must give the error state.
 */
package fr.telrobex.yatta.presentation.view.fragment.deep

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.internal.di.modules.deepScreenPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.deepPageModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The "see all" deep section (job 19) as deepScreenPresentationModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DeepScreenViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * The server starts with the test instance, and its base URL is used both for the property and
     * for the deepLink of the first test.
     */
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    @Before
    fun start() {
        // The property is set before Koin starts and cleared in stop() after Koin is stopped.
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.pageModules + deepPageModule + deepScreenPresentationModule)
        }
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    /**
     * The route map becomes the SavedStateHandle contents, so its keys are the arguments the view
     * model reads.
     */
    private fun loaded(route: Map<String, Any?>): PageUiState {
        val model = getKoin().get<DeepScreenViewModel> { parametersOf(SavedStateHandle(route)) }
        // The load starts only when a Refresh screen event is sent.
        model.handleScreenEvent(ScreenEvent.Refresh(false))
        return screen.settled { model.displayState.value.pageUiState.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a section's link shows its contents in one carousel`() {
        // The deepLink is built from the server's base URL plus a taxonomy programs path, so the
        // section loads from this test's server.
        val state = loaded(mapOf("sliderId" to 7, "deepLink" to "${server.baseUrl}generic/taxonomy/series-et-fictions/programs", "title" to "Séries"))

        // single() throws unless there is exactly one carousel, so this also checks that the
        // section is not split.
        val carousel = (state as PageUiState.Success).carouselUIState.single()
        assertTrue(carousel.items.isNotEmpty())
    }

    @Test
    fun `a section without a link and nothing saved gives the error state`() {
        // The same route without its deepLink key must end in Error rather than Success.
        assertEquals(PageUiState.Error::class, loaded(mapOf("sliderId" to 7, "title" to "Séries"))::class)
    }
}
