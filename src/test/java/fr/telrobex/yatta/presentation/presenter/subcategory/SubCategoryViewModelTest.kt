/*
 * Checks the sub-category view model that subCategoryModule supplies, once with the server run by
 * ScreenTestModules and once with the UNREACHABLE base URL. page() starts the page through
 * screen.startPage and resolves the model with sub-category path "20". It then waits through
 * screen.loaded for the first state that is no longer Loading. screen.close() after each test ends
 * what startPage started.
 */
package fr.telrobex.yatta.presentation.presenter.subcategory

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.subCategoryModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The sub-category page (job 11) as subCategoryModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SubCategoryViewModelTest {

    /**
     * Each test instance has its own ScreenTestModules, which is closed after the test.
     */
    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    private fun page(baseUrl: String): PageUiState {
        screen.startPage(baseUrl, subCategoryModule)
        // The key subCategoryPath in the SavedStateHandle gives the path the view model loads.
        val model = getKoin().get<SubCategoryViewModel> { parametersOf(SavedStateHandle(mapOf("subCategoryPath" to "20"))) }
        // The lambda yields null while the page is Loading, so loaded returns the first Success or
        // Error.
        return screen.loaded(model.state) { state -> state.pageUiState.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a sub-category page shows the server's sections as carousels`() {
        // The cast throws if the page settled as Error, so it also checks that the load succeeded.
        val carousels = (page(screen.server.baseUrl) as PageUiState.Success).carouselUIState
        assertTrue(carousels.isNotEmpty())
    }

    @Test
    fun `an unreachable server gives the error state`() {
        assertEquals(PageUiState.Error::class, page(UNREACHABLE)::class)
    }
}
