/*
 * Loads the interests view model for a signed-in user from a local StandInServer and checks its
 * success and error states. Before each test, the base URL property points at the server and Koin
 * starts with the page modules, interestsModule and the signed-in user from ScreenTestModules.
 * After each test, Koin is stopped, the property cleared and the server stopped. loaded() resolves
 * the view model and collects its state until it is no longer Loading.
 */
package fr.telrobex.yatta.presentation.presenter.interests

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.interestsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The interests dialog (job 47) as interestsModule builds its view model, for a signed-in user of the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class InterestsViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    @Before
    fun start() {
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.pageModules + interestsModule + screen.signedInUser)
        }
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    private fun loaded(): InterestDisplayState {
        val model = getKoin().get<InterestsViewModel>()
        // The view model is resolved here rather than in start(), so a test can change the base
        // URL property first.
        return screen.collected(model.state) { it != InterestDisplayState.Loading }
    }

    @Test
    fun `the server's interests load with the user's choices selected`() {
        val state = loaded() as InterestDisplayState.Success

        assertEquals(listOf("Vos centres d'intérêt", "Pour les enfants"), state.collections.map { it.label })
        // Compared as a list, so the order of the selected IDs matters as well as their values.
        assertEquals(listOf(10, 11), state.selectedIds)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Replaces the address set in start() before loaded() resolves the view model; the server
        // is still running but is no longer the target.
        System.setProperty("telrobex.yatta.baseUrl", "http://127.0.0.1:1/")

        assertEquals(InterestDisplayState.Error, loaded())
    }
}
