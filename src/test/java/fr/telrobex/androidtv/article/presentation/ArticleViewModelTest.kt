/*
 * Builds ArticleViewModel through browseViewModel, using proxyTestModule and
 * articlePresentationModule. The base URL is the StandInServer's, or NO_SERVER for the failure
 * case. While a test waits, the model's state stays collected in `screen`. The third test uses
 * neither the view model nor Koin. It passes a hand-built JsonArticleResponse to
 * ArticleTransformer and checks the date item that comes out. stop() cancels the collectors before
 * it stops Koin and the server.
 */
package fr.telrobex.androidtv.article.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.article.data.ArticleTransformer
import fr.telrobex.androidtv.article.model.ArticleItem
import fr.telrobex.androidtv.article.injection.articlePresentationModule
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.common.data.article.models.JsonArticleResponse
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** An article from the stand-in server with its QR code; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class ArticleViewModelTest {

    /**
     * Port 0 asks the system for a free port; server.baseUrl is what the view model is given by
     * default.
     */
    private val server = StandInServer(port = 0).start()
    // the screen collects the state; the view model observes its use case while someone does
    private val screen = CoroutineScope(Dispatchers.Unconfined)

    // through articlePresentationModule
    private fun viewModel(baseUrl: String = server.baseUrl): ArticleViewModel =
        browseViewModel<ArticleViewModel>(
            baseUrl,
            listOf(proxyTestModule, articlePresentationModule),
            route = mapOf("id" to 700, "url" to "https://www.tvportal.example/articles/700"),
        ).also { model -> screen.launch { model.state.collect {} } }

    /**
     * Cancels the collectors before Koin stops, then stops the server.
     */
    @After
    fun stop() {
        screen.cancel()
        stopKoin()
        server.stop()
    }

    @Test
    fun `the article shows its content and its QR code`() {
        // the page can pass through Error while its playlists are still on their way
        val state = viewModel().run { awaitLoaded(::refresh, { it !is ArticleUiState.Success }) { state.value } }
            as ArticleUiState.Success

        assertTrue(state.items.isNotEmpty())
        // The loaded state must carry a QR code as well as items.
        assertTrue(state.qrCode != null)
    }

    @Test
    fun `without the server the article shows the error`() {
        // Here only Loading counts as still loading, so the first other state is taken; with
        // NO_SERVER it has to be Error.
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh, { it is ArticleUiState.Loading }) { state.value } }

        assertTrue(state is ArticleUiState.Error)
    }

    @Test
    fun `an article never updated shows no update date`() {
        // The same transformer chain that ObserveCategoryPageUseCaseTest binds, built by hand.
        val transformer = ArticleTransformer(
            JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper())
        )
        // lastUpdateDate is null; this is the case under test.
        val article = JsonItem.JsonArticle(
            id = 701, type = "article", title = "Première étape au sprint", url = null, headlineTitle = null,
            description = "Le peloton part de la côte.", firstPublicationDate = 1797364800, lastUpdateDate = null,
            readingTime = 2, markerPiano = null, category = null
        )

        // The response has no sections, so only the article's own items come out. single() fails
        // unless there is exactly one Date item.
        val date = transformer.transformArticle(JsonArticleResponse("article", article, emptyList())).articles
            .filterIsInstance<ArticleItem.Date>().single()

        assertEquals(null, date.updateDate)
    }
}
