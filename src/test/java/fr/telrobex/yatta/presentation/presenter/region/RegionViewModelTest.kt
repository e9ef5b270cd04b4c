/*
 * Loads the region page view model for "bretagne" through ScreenTestModules and checks its success
 * and error states. page() starts regionModule and newRegionPresentationModule against a base URL
 * and resolves the view model with the regionPath in its SavedStateHandle. It then waits for the
 * first state that is not Loading, and screen.close() ends each test.
 */
package fr.telrobex.yatta.presentation.presenter.region

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.newRegionPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.regionModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The region page (job 13) as newRegionPresentationModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RegionViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    private fun page(baseUrl: String): Pair<RegionViewModel, PageUiState> {
        screen.startPage(baseUrl, regionModule, newRegionPresentationModule)
        // The "regionPath" key selects the region. The label asserted below, "Bretagne", must come
        // from the server's data for this path.
        val model = getKoin().get<RegionViewModel> { parametersOf(SavedStateHandle(mapOf("regionPath" to "bretagne"))) }
        return model to screen.loaded(model.state) { state -> state.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a region page shows its sections under the region's label`() {
        val (model, state) = page(screen.server.baseUrl)

        assertTrue((state as PageUiState.Success).carouselUIState.isNotEmpty())
        // The header is read once, after the page state has settled.
        assertEquals("Bretagne", model.headerUiState.value.label)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Only the class of the state is compared.
        assertEquals(PageUiState.Error::class, page(UNREACHABLE).second::class)
    }
}
