/*
 * Checks the collection view model from collectionModule, collectionPresentationModule and
 * deepPageModule, using the ScreenTestModules server or the UNREACHABLE base URL. page() resolves
 * the model with a collection id and label in its SavedStateHandle. It returns the model paired
 * with the first page state that is not Loading, so the test can check both the carousels and the
 * header title.
 */
package fr.telrobex.yatta.presentation.view.fragment.collection

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.collectionModule
import fr.telrobex.yatta.presentation.internal.di.modules.collectionPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.deepPageModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The collection page (job 19) as collectionModule and its presentation module build it, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CollectionViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    private fun page(baseUrl: String): Pair<CollectionViewModel, PageUiState> {
        // deepPageModule is started together with the two collection modules.
        screen.startPage(baseUrl, collectionModule, collectionPresentationModule, deepPageModule)
        val model = getKoin().get<CollectionViewModel> {
            // The route gives both the collection id to load and the label that comes with it.
            parametersOf(SavedStateHandle(mapOf("collectionId" to "coups-de-coeur", "label" to "Coups de coeur")))
        }
        // Only the pageUiState part of the state flow is awaited, and its Loading value is mapped
        // to null so that loaded keeps waiting.
        return model to screen.loaded(model.state) { state -> state.pageUiState.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a collection page shows its header and the server's sections as carousels`() {
        val (model, state) = page(screen.server.baseUrl)

        assertTrue((state as PageUiState.Success).carouselUIState.isNotEmpty())
        // The header comes from its own headerUiState flow, read once the page has settled.
        assertTrue(model.headerUiState.value.title.isNotEmpty())
    }

    @Test
    fun `an unreachable server gives the error state`() {
        assertEquals(PageUiState.Error::class, page(UNREACHABLE).second::class)
    }
}
