/*
 * Loads a SearchViewModel from the StandInServer through browseViewModel. It waits until the model
 * is no longer loading and holds Success, and takes the first carousel title that isn't null. It
 * then renders SearchScreen with that same model. The screen must show the search bar's label and
 * that row title. The @Config qualifiers give the screen a 960 by 1080 dp size.
 */
package fr.telrobex.androidtv.search.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search screen on the stand-in server: the search bar above the search home's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h1080dp")
class SearchScreenTest {

    /**
     * The Compose rule hosts the content in a ComponentActivity; setContent can be called only
     * once per test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val server = StandInServer(port = 0).start()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the search bar shows above the search home's rows`() {
        val model = browseViewModel<SearchViewModel>(
            server.baseUrl,
            listOf(proxyTestModule, searchDependenciesModule, searchPresentationModule),
            route = mapOf("query" to null, "deeplinkUrl" to null),
        )
        // refresh is a no-op, because the state is only observed. The model is fully loaded before
        // setContent, so the first composition already has its rows.
        val state = awaitLoaded(refresh = {}, isLoading = { it.isLoading || it.tvUiState !is TvUiState.Success }) { model.searchUiState.value }
        val firstRowTitle = (state.tvUiState as TvUiState.Success).items
            .filterIsInstance<TvUiState.Success.SuccessItem.Carousel>().firstNotNullOf { it.item.title }

        rule.setContent { FtvTheme { SearchScreen(paddingStart = 0.dp, model = model) } }
        rule.waitForIdle()

        // useUnmergedTree lets a text inside a merged semantics node still be found.
        rule.onNodeWithText("Rechercher", useUnmergedTree = true).assertExists()
        rule.onNodeWithText(firstRowTitle, useUnmergedTree = true).assertExists()
    }
}
