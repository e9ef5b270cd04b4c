/*
 * Checks the search view model that Koin builds from the page modules of ScreenTestModules plus
 * the search, search-results and search-home modules, against a StandInServer on a free port. The
 * base URL goes through the telrobex.yatta.baseUrl system property, which is set before Koin
 * starts and cleared after it stops. The error tests overwrite the property after Koin has started
 * but before their first model() call. Results are awaited through screen.settled, whose lambdas
 * return null until the wanted page state appears and whose result is then used as non-null.
 */
package fr.telrobex.yatta.presentation.presenter.search

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.searchHomePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.searchModule
import fr.telrobex.yatta.presentation.internal.di.modules.searchResultsModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The search screen (job 23) as searchHomePresentationModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the system pick a free port. JUnit builds a new instance for each test method,
     * so each test gets its own running server, which stop() shuts down.
     */
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    @Before
    fun start() {
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.pageModules + searchModule + searchResultsModule + searchHomePresentationModule)
        }
    }

    @After
    fun stop() {
        stopKoin()
        // The property is cleared only after Koin has stopped, and the server is stopped last, so
        // no later test inherits this server's URL.
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    /**
     * Each call resolves a new SearchViewModel, handing it an empty SavedStateHandle as a Koin
     * parameter.
     */
    private fun model() = getKoin().get<SearchViewModel> { parametersOf(SavedStateHandle()) }

    @Test
    fun `a query shows the server's matching programs as a carousel`() {
        val model = model()

        model.onQueryChange("planete bleue")
        // the query is searched once typing has paused (300 ms)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // The as? cast yields null while the state is Loading or Error, so settled keeps waiting
        // until a Success arrives.
        val carousels = screen.settled { model.state.value.pageState as? PageUiState.Success }.carouselUIState

        assertEquals("Programmes", carousels.first().title)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Port 1 on the loopback address is expected to have nothing listening, so the model's
        // requests fail.
        System.setProperty("telrobex.yatta.baseUrl", "http://127.0.0.1:1/")

        val model = model()
        // the screen's first refresh, as it sends on creation: the search home page
        model.state.value.pageState.refreshAction.execute(false)

        assertEquals(PageUiState.Error::class, screen.settled { model.state.value.pageState.takeIf { it !is PageUiState.Loading } }::class)
    }

    @Test
    fun `the error screen's retry loads the search home once the server answers`() {
        // Opening a ServerSocket on port 0 and closing it at once yields a free port number. The
        // first load then finds nothing listening, while a server can still bind that port later.
        val port = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("telrobex.yatta.baseUrl", "http://127.0.0.1:$port/")

        val model = model()
        model.state.value.pageState.refreshAction.execute(false)
        val error = screen.settled { model.state.value.pageState.takeIf { it !is PageUiState.Loading } }
        assertEquals(PageUiState.Error::class, error::class)

        // The second server binds the same port, so the retry reaches an answering server at the
        // URL the model already uses.
        val later = StandInServer(port = port).start()
        try {
            // the error screen's retry button
            error.refreshAction.execute(false)
            // The check it !== error excludes the earlier Error object by identity, so the wait
            // ends only on a state produced by the retry.
            val page = screen.settled { model.state.value.pageState.takeIf { it !is PageUiState.Loading && it !== error } }
            assertEquals(PageUiState.Success::class, page::class)
        } finally {
            later.stop()
        }
    }
}
