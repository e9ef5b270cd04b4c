/*
 * Renders the age selection screen with a view model that Koin builds from `proxyTestModule` and
 * `ageSelectionPresentationModule` against a StandInServer, then waits for the server's ages to
 * appear as buttons. Only after that does it check the title, so the title assertion is made on
 * the loaded screen and not on a loading state.
 */
package fr.telrobex.androidtv.ageselection

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import fr.telrobex.androidtv.ageselection.presentation.ageSelectionPresentationModule
import fr.telrobex.androidtv.browseViewModel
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

/** The age selection screen through `ageSelectionPresentationModule`, on the stand-in server's ages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class AgeSelectionScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The model is given `server.baseUrl` instead of a fixed address, so the test follows whatever
     * port this server actually took.
     */
    private val server = StandInServer(port = 0).start()

    @After
    fun stop() {
        // Clears the global Koin context the model was built from, so the next test can start its
        // own; the server is stopped after it.
        stopKoin()
        server.stop()
    }

    @Test
    fun `the screen asks the viewer's age`() {
        val model = browseViewModel<AgeSelectionViewModel>(
            server.baseUrl,
            listOf(proxyTestModule, ageSelectionPresentationModule),
            route = mapOf("deeplinkUrl" to null),
        )

        rule.setContent { FtvTheme { AgeSelectionScreen(startPadding = 0.dp, model = model) } }
        // the ages come from the server ("3 ans", "7 ans"): one button per age, its number over "ans"
        rule.waitUntil(10_000) { listOf("3\nans", "7\nans").all { rule.onAllNodes(hasText(it), useUnmergedTree = true).fetchSemanticsNodes().size == 1 } }

        rule.onNodeWithText("Quel âge as-tu ?").assertExists()
    }
}
