/*
 * Starts Koin through ScreenTestModules with articleModule and screen.playerConsent, resolves
 * ArticleViewModel with a SavedStateHandle carrying articleId 700, and waits for its state to
 * leave Loading. The page helper serves the state checks. The screen case instead mounts
 * ArticleScreen in a Compose rule, waits for the first Title item's text to be drawn, then scrolls
 * the first scrollable node to a sentence of the body. Passing UNREACHABLE as the base URL checks
 * that a failed load ends in Error.
 */
package fr.telrobex.yatta.presentation.presenter.article

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.articleModule
import fr.telrobex.yatta.presentation.view.fragment.article.ArticleScreen
import fr.telrobex.yatta.presentation.view.fragment.article.ArticleUiState
import fr.telrobex.yatta.presentation.view.fragment.article.ArticleUiStateItem
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The article page (job 20) as articleModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ArticleViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val screen = ScreenTestModules(application)

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun stop() = screen.close()

    private fun page(baseUrl: String): ArticleUiState {
        screen.startPage(baseUrl, articleModule, screen.playerConsent)
        // The SavedStateHandle is handed to the view model's definition as a Koin parameter; the
        // id 700 is stored as an Int.
        val model = getKoin().get<ArticleViewModel> { parametersOf(SavedStateHandle(mapOf("articleId" to 700))) }
        // The lambda maps Loading to null, so loaded is asked for the first state that is not
        // Loading, whether Success or Error.
        return screen.loaded(model.state) { state -> state.takeIf { it !is ArticleUiState.Loading } }
    }

    @Test
    fun `an article shows the server's text`() {
        val items = (page(screen.server.baseUrl) as ArticleUiState.Success).items

        assertTrue(items.any { it is ArticleUiStateItem.Text })
    }

    @Test
    fun `the article screen draws the article's title and its HTML body as text`() {
        screen.startPage(screen.server.baseUrl, articleModule, screen.playerConsent)
        val model = getKoin().get<ArticleViewModel> { parametersOf(SavedStateHandle(mapOf("articleId" to 700))) }
        rule.setContent { ArticleScreen(model = model) }
        // Here the lambda keeps only Success, so an Error state fails the cast-free lookup instead
        // of giving a title.
        val items = (screen.loaded(model.state) { it as? ArticleUiState.Success }).items
        val title = items.filterIsInstance<ArticleUiStateItem.Title>().first().title

        // waitUntil throws if no node with the title text appears within five seconds.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        // performScrollToNode fails when no node contains the sentence, so reaching it shows the
        // HTML body was rendered as plain text.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Le festival d'été commence ce soir.", substring = true))
    }

    @Test
    fun `an unreachable server gives the error state`() {
        assertEquals(ArticleUiState.Error::class, page(UNREACHABLE)::class)
    }
}
