/*
 * Starts Koin through ScreenTestModules with categoryModule, resolves CategoryViewModel with a
 * SavedStateHandle holding categoryPath, then waits for its pageUiState to leave Loading. The
 * state case checks that every carousel has items and that two tracking records naming the
 * category were sent: a WithMarker.Default template and a CategoryPage screen event. The screen
 * case mounts CategoryScreen and waits for the first carousel's title to be drawn. UNREACHABLE
 * checks that the page ends in Error.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.categoryModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.view.fragment.category.CategoryScreen
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The category page (job 10) as categoryModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun stop() = screen.close()

    /** The screen's collection of the state (which starts the load), run on the main looper. */
    private fun page(baseUrl: String, categoryPath: String): PageUiState {
        screen.startPage(baseUrl, categoryModule)
        val model = getKoin().get<CategoryViewModel> { parametersOf(SavedStateHandle(mapOf("categoryPath" to categoryPath))) }
        // Only pageUiState is inspected, and mapping Loading to null keeps loaded waiting for
        // Success or Error.
        return screen.loaded(model.state) { state -> state.pageUiState.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a category page shows the server's sections as carousels and tracks the page with its Piano marker`() {
        val carousels = (page(screen.server.baseUrl, "series-et-fictions") as PageUiState.Success).carouselUIState

        assertTrue(carousels.isNotEmpty())
        // all also holds for an empty list, which is why the non-empty check comes first.
        assertTrue(carousels.all { it.items.isNotEmpty() })
        val template = screen.settled { screen.sent.filterIsInstance<WithMarker.Default>().firstOrNull() }
        // contextualProperties may be null, hence the safe call; the page property must equal the
        // category path.
        assertEquals("series-et-fictions", template.markerPiano.contextualProperties?.get("page"))
        assertEquals("series-et-fictions", screen.settled { screen.sent.filterIsInstance<TrackingEvent.Screen.CategoryPage>().firstOrNull() }.categoryId)
    }

    @Test
    fun `the category screen draws the page's carousels under their titles`() {
        screen.startPage(screen.server.baseUrl, categoryModule)
        val model = getKoin().get<CategoryViewModel> { parametersOf(SavedStateHandle(mapOf("categoryPath" to "series-et-fictions"))) }
        rule.setContent { CategoryScreen(model = model) }
        // checkNotNull throws IllegalStateException when the first carousel has no title, instead
        // of waiting for a null text.
        val title = checkNotNull((screen.loaded(model.state) { it.pageUiState as? PageUiState.Success }).carouselUIState.first().title)

        // The wait fails after five seconds if no node shows that title.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun `an unreachable server gives the error state`() {
        assertEquals(PageUiState.Error::class, page(UNREACHABLE, "series-et-fictions")::class)
    }
}
