/*
 * Builds a KidsViewModel against a StandInServer and saves one chosen age in the repository of the
 * global Koin. It waits for a Success state, then renders KidsScreen with that model. The test
 * then looks on screen for the age's label and the first titled row.
 */
package fr.telrobex.androidtv.kids

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import fr.telrobex.androidtv.ageselection.presentation.ageSelectionPresentationModule
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.kids.presentation.kidsPresentationModule
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The kids screen on the stand-in server's kids page: the chosen age's label above the page's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h1080dp")
class KidsScreenTest {

    /**
     * The Compose rule hosts a bare ComponentActivity, so KidsScreen can be set as its content.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val server = StandInServer(port = 0).start()

    @After
    fun stop() {
        // Stopping Koin first lets the next test start its own global context; the server instance
        // belongs to this test only.
        stopKoin()
        server.stop()
    }

    @Test
    fun `the kids page shows the age's label and its rows`() {
        // The route map carries the kids navigation arguments: a path and a label, and no
        // deeplink.
        val model = browseViewModel<KidsViewModel>(
            server.baseUrl,
            listOf(proxyTestModule, ageSelectionPresentationModule, kidsPresentationModule),
            route = mapOf("path" to "enfants", "label" to "Enfants", "deeplinkUrl" to null, "deeplinkPath" to null),
        )
        runBlocking {
            // Saved after browseViewModel returns, once the global Koin holds the repository. The
            // age's link points at this server's kids page.
            GlobalContext.get().get<AgeSelectionRepository>().saveCurrentAge(
                AgeSelection(3, "${server.baseUrl}generic/page/enfants", "moins-de-6-ans", "Moins de 6 ans", null, null),
            )
        }
        val state = model.run { awaitLoaded(refresh = {}, isLoading = { it.tvUiState !is TvUiState.Success }) { state.value } }
        // The title to look for on screen comes from the loaded state: the first carousel with a
        // non-null title. firstNotNullOf throws if no carousel has one, which fails the test
        // before anything is rendered.
        val rowTitle = (state.tvUiState as TvUiState.Success).items
            .filterIsInstance<TvUiState.Success.SuccessItem.Carousel>().firstNotNullOf { it.item.title }

        rule.setContent { FtvTheme { KidsScreen(startPadding = 0.dp, model = model) } }
        rule.waitForIdle()

        rule.onNodeWithText("Moins de 6 ans").assertExists()
        // Searching the unmerged tree also finds text held by child nodes whose semantics a parent
        // merges.
        rule.onNodeWithText(rowTitle, useUnmergedTree = true).assertExists()
    }
}
