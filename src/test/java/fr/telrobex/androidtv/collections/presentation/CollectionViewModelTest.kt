/*
 * Loads a collection page through CollectionViewModel, against a local StandInServer and against
 * NO_SERVER. viewModel() combines proxyTestModule and collectionPresentationModule with a small
 * module for the overflow-item use case and the background mapper. Each test calls refresh through
 * awaitLoaded and reads uiState. A success must be all carousels with cards, and the NO_SERVER run
 * must end in TvUiState.Error.
 */
package fr.telrobex.androidtv.collections.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.home.domain.InsertHomeOverflowItemUseCase
import fr.telrobex.androidtv.home.domain.OverflowItemConfigProvider
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** A collection page from the stand-in server as rows of cards; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class CollectionViewModelTest {

    /**
     * A fresh server per test instance, addressed only through server.baseUrl.
     */
    private val server = StandInServer(port = 0).start()

    // through collectionPresentationModule, with what homeDependenciesModule and homePresentationModule bind for it
    private fun viewModel(baseUrl: String = server.baseUrl): CollectionViewModel =
        browseViewModel(
            baseUrl,
            listOf(proxyTestModule, collectionPresentationModule, module {
                factory { InsertHomeOverflowItemUseCase(OverflowItemConfigProvider(get(), get())) }
                factory { BackgroundItemMapper() }
            }),
            route = mapOf("path" to "coups-de-coeur", "label" to "Coups de cœur", "deeplinkUrl" to null),
        )

    /**
     * Koin is stopped first, so the next test starts with an empty global context; then the server
     * stops.
     */
    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the collection's items become rows of cards`() {
        // The cast throws on any state other than Success.
        val state = viewModel().run { awaitLoaded(::refresh) { uiState.value } } as TvUiState.Success

        // Non-carousel items are ignored here; only carousels count as rows.
        val rows = state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        // Both must hold: at least one row, and no row whose card list is empty.
        assertTrue(rows.isNotEmpty() && rows.all { it.item.items.isNotEmpty() })
    }

    @Test
    fun `without the server the page shows the error`() {
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { uiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
