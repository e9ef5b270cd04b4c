/*
 * Drives a SearchViewModel, built from the search modules on the StandInServer, through search
 * calls and through a query passed in the route. It waits on searchUiState with an awaitLoaded
 * predicate suited to each case. Row titles come from the carousels of a Success state, while the
 * empty-result text and the retry controls come from the separate header flow. Results are told
 * apart from the search home by isSearchResult and by the row names.
 */
package fr.telrobex.androidtv.search.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Search through `searchDependenciesModule` and `searchPresentationModule` on the stand-in server:
 * the search home's rows before any text, the results of a query, and the error without a server.
 */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val server = StandInServer(port = 0).start()

    /**
     * A non-null query in the route is expected to start the model on that search, as the later
     * tests assume.
     */
    private fun viewModel(baseUrl: String = server.baseUrl, query: String? = null): SearchViewModel =
        browseViewModel(
            baseUrl,
            listOf(proxyTestModule, searchDependenciesModule, searchPresentationModule),
            route = mapOf("query" to query, "deeplinkUrl" to null),
        )

    /**
     * Settled means neither loading nor in Loading; the state can still be Error.
     */
    private fun SearchViewModel.settled(): SearchUiState =
        awaitLoaded(refresh = {}, isLoading = { it.isLoading || it.tvUiState is TvUiState.Loading }) { searchUiState.value }

    /**
     * The cast throws unless the state is Success, so call this only on a loaded page.
     */
    private fun SearchUiState.rowTitles() =
        (tvUiState as TvUiState.Success).items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>().map { it.item.title }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `before any text the search home's rows show, and a query shows its programs and videos`() {
        val model = viewModel()
        assertTrue(model.settled().rowTitles().isNotEmpty())

        model.search("Petit Renard")
        // the search home stays on screen until the results come
        val results = awaitLoaded(refresh = {}, isLoading = { it.tvUiState !is TvUiState.Success || "Vidéos" !in it.rowTitles() }) {
            model.searchUiState.value
        }

        // Videos come before programs, and no other row is expected.
        assertEquals(listOf("Vidéos", "Programmes"), results.rowTitles())
        assertTrue(results.isSearchResult)
    }

    @Test
    fun `the same text sent again leaves the results on screen`() {
        val model = viewModel(query = "Petit Renard")
        // Waits until the route's query has produced results before the same text is sent again.
        awaitLoaded(refresh = {}, isLoading = { !it.isSearchResult }) { model.searchUiState.value }

        model.search("Petit Renard")
        // After the repeated text, the settled state must still be a result, not the search home.
        assertTrue(model.settled().isSearchResult)
    }

    @Test
    fun `a query nothing matches shows the empty-result text over the search home`() {
        val model = viewModel(query = "zzzz")
        // The wait also covers the header text, which is read from its own flow and can't be
        // assumed to arrive with the rows.
        val state = awaitLoaded(refresh = {}, isLoading = { it.isLoading || it.tvUiState !is TvUiState.Success || model.header.value.text == null }) {
            model.searchUiState.value
        }

        assertEquals("Aucun résultat ne correspond à votre recherche", model.header.value.text)
        // The search home's rows stay under the message.
        assertTrue(state.rowTitles().isNotEmpty())
    }

    @Test
    fun `without the server the search shows the error with its retry`() {
        val model = viewModel(NO_SERVER, query = "Petit Renard")
        val state = model.settled()

        assertTrue(state.tvUiState is TvUiState.Error)
        // Both the visible button and a set retryAction are checked: a button with no action would
        // do nothing.
        assertTrue(model.header.value.isRetryButtonVisible)
        assertNotNull(model.header.value.retryAction)
    }
}
