/*
 * Checks the partner section view model from partnerSectionModule, over the page modules of
 * ScreenTestModules and a StandInServer on a free port. loaded() sets the base URL property,
 * starts Koin and resolves the model with path "partenaire-un-sciences". It then sends a Refresh
 * event and waits for the display state's page to leave Loading. stop() ends Koin, clears the
 * property and stops the server in that order.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel.partner.section

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.partnerSectionModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The partner section page (job 16) as partnerSectionModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PartnerSectionScreenViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * A new server on a system-chosen port is started for each test instance and stopped in
     * stop().
     */
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    private fun loaded(baseUrl: String): PageUiState {
        // The property is set before startKoin, so the modules are started with this test's URL.
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.pageModules + partnerSectionModule)
        }
        val model = getKoin().get<PartnerSectionScreenViewModel> {
            parametersOf(SavedStateHandle(mapOf("path" to "partenaire-un-sciences")))
        }
        // A Refresh screen event starts the load, passing false as its argument.
        model.handleScreenEvent(ScreenEvent.Refresh(false))
        // The lambda returns null while the page is Loading, so settled yields the first Success
        // or Error.
        return screen.settled { model.displayState.value.pageUiState.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a partner section shows its contents and tracks the page`() {
        val state = loaded(server.baseUrl) as PageUiState.Success

        assertTrue(state.carouselUIState.isNotEmpty())
        // The settled call is itself the check: it returns only once a PartnerSectionPage screen
        // event has been sent.
        screen.settled { screen.sent.filterIsInstance<TrackingEvent.Screen.PartnerSectionPage>().firstOrNull() }
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Port 1 on the loopback address is expected to have nothing listening, so the load ends
        // in Error.
        assertEquals(PageUiState.Error::class, loaded("http://127.0.0.1:1/")::class)
    }
}
