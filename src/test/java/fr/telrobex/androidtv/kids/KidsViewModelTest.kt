/*
 * Builds a KidsViewModel through browseViewModel with the kids and age-selection modules, then
 * saves one age in the repository of the global Koin. Each test waits for the state to settle and
 * then checks one of three things: the age label and rows, a deeplink path that names no age, or
 * the error when the base URL is NO_SERVER. Koin and the server are stopped after each test.
 */
package fr.telrobex.androidtv.kids

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.ageselection.presentation.ageSelectionPresentationModule
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.kids.presentation.kidsPresentationModule
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The kids home of the age the viewer chose (saved by the age selection), through
 * `kidsPresentationModule` and `ageSelectionPresentationModule`'s repository on the stand-in server;
 * without the server, the error.
 */
@RunWith(RobolectricTestRunner::class)
class KidsViewModelTest {

    /**
     * Started as the instance is built, so each test runs its own server, which stop() ends.
     */
    private val server = StandInServer(port = 0).start()

    /**
     * baseUrl only changes where the model fetches from; the saved age's link is always built from
     * the running server's URL.
     */
    private fun viewModel(baseUrl: String = server.baseUrl, deeplinkPath: String? = null): KidsViewModel {
        val model = browseViewModel<KidsViewModel>(
            baseUrl,
            listOf(proxyTestModule, ageSelectionPresentationModule, kidsPresentationModule),
            route = mapOf("path" to "enfants", "label" to "Enfants", "deeplinkUrl" to null, "deeplinkPath" to deeplinkPath),
        )
        // the age the age-selection screen saves when the viewer picks "Moins de 6 ans"
        runBlocking {
            // Runs after browseViewModel returns, once the global Koin holds the repository that
            // the kids module's bindings use.
            GlobalContext.get().get<AgeSelectionRepository>().saveCurrentAge(
                AgeSelection(3, "${server.baseUrl}generic/page/enfants", "moins-de-6-ans", "Moins de 6 ans", null, null),
            )
        }
        return model
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the chosen age's kids page shows its rows under the age's label`() {
        // Here "loading" means any state other than Success; the refresh lambda does nothing.
        val state = viewModel().run { awaitLoaded(refresh = {}, isLoading = { it.tvUiState !is TvUiState.Success }) { state.value } }

        assertEquals("Moins de 6 ans", state.ageLabel)
        val rows = (state.tvUiState as TvUiState.Success).items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        // There must be at least one carousel, and every carousel must hold at least one item.
        assertTrue(rows.isNotEmpty() && rows.all { it.item.items.isNotEmpty() })
    }

    @Test
    fun `a kids link that names no age opens the chosen age's page`() {
        // "enfants_tous" is a deeplink path that names no age, yet the label still shows the saved
        // age.
        val state = viewModel(deeplinkPath = "enfants_tous").run { awaitLoaded(refresh = {}, isLoading = { it.tvUiState !is TvUiState.Success }) { state.value } }

        assertEquals("Moins de 6 ans", state.ageLabel)
    }

    @Test
    fun `without the server the kids page shows the error`() {
        // This wait stops at any state that is not Loading, so an Error ends it too, unlike the
        // Success-only waits above.
        val state = viewModel(NO_SERVER).run { awaitLoaded(refresh = {}, isLoading = { it.tvUiState is TvUiState.Loading }) { state.value } }

        assertTrue(state.tvUiState is TvUiState.Error)
    }
}
