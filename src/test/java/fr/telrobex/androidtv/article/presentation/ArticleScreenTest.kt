/*
 * Renders ArticleScreen and ArticlePopInScreen, using view models that browseViewModel builds
 * against a StandInServer. The first test waits for the article to load before setContent. It
 * takes the title from the loaded state, so its assertion does not depend on text written into the
 * test. The second test renders the pop-in straight away and looks only for its two button labels.
 * The screen size is fixed through the Config qualifiers.
 */
package fr.telrobex.androidtv.article.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import fr.telrobex.androidtv.article.injection.articlePopInPagePresentationModule
import fr.telrobex.androidtv.article.injection.articlePresentationModule
import fr.telrobex.androidtv.article.presentation.popin.ArticlePopInScreen
import fr.telrobex.androidtv.article.presentation.popin.ArticlePopInViewModel
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The article screen and the article pop-in on the stand-in server's article 700. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h1080dp")
class ArticleScreenTest {

    /**
     * Hosts setContent in a ComponentActivity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Port 0 lets the system pick a free port; server.baseUrl carries the port it picked. The
     * server is started when the test instance is created and stopped in stop().
     */
    private val server = StandInServer(port = 0).start()
    /**
     * Unconfined runs the collector's first steps at once, inside launch.
     */
    private val screen = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Cancels the collectors first, then stops Koin and the server.
     */
    @After
    fun stop() {
        screen.cancel()
        stopKoin()
        server.stop()
    }

    @Test
    fun `the article shows its text beside its QR code`() {
        val model = browseViewModel<ArticleViewModel>(
            server.baseUrl,
            listOf(proxyTestModule, articlePresentationModule),
            route = mapOf("id" to 700, "url" to "https://www.tvportal.example/articles/700"),
        ).also { model -> screen.launch { model.state.collect {} } }
        // The predicate counts any state other than Success as still loading. The cast fails the
        // test if waiting ends in another state.
        val state = model.run { awaitLoaded(::refresh, { it !is ArticleUiState.Success }) { state.value } } as ArticleUiState.Success
        // first() fails if the loaded article holds no Title item.
        val title = state.items.filterIsInstance<ArticleUiStateItem.ArticleContent.Title>().first().text

        rule.setContent { FtvTheme { ArticleScreen(topPadding = 0.dp, model = model) } }
        rule.waitForIdle()

        // useUnmergedTree also finds text held by child nodes whose semantics are merged into a
        // parent.
        rule.onNodeWithText(title, useUnmergedTree = true).assertExists()
        rule.onNodeWithText("Lire sur mon téléphone", useUnmergedTree = true).assertExists()
    }

    @Test
    fun `the pop-in offers to open the article or to read it on the phone`() {
        val model = browseViewModel<ArticlePopInViewModel>(
            server.baseUrl,
            listOf(proxyTestModule, articlePresentationModule, articlePopInPagePresentationModule),
            route = mapOf(
                "id" to 700, "url" to "https://www.tvportal.example/articles/700",
                "title" to "Le festival ouvre ses portes", "originType" to "playlist_article",
            ),
        )

        rule.setContent { FtvTheme { ArticlePopInScreen(model = model) } }
        rule.waitForIdle()

        rule.onNodeWithText("Ouvrir l'article").assertExists()
        rule.onNodeWithText("Lire l'article sur mon téléphone").assertExists()
    }
}
