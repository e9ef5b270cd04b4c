/*
 * Resolves UnitaireViewModel through the shared browse helper with unitaireModule and
 * unitPresentationModule, and with route arguments for one video. It then waits until the page
 * state is past Loading. One test reads the loaded page from StandInServer. The other uses
 * NO_SERVER as base URL and expects the error state.
 */
package fr.telrobex.androidtv.unitaire.presentation.ui

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.unitaire.unitPresentationModule
import fr.telrobex.androidtv.unitaire.unitaireModule
import fr.telrobex.androidtv.videoPageTestModules
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * A single video's page from the stand-in server through unitaireModule and unitPresentationModule:
 * the video's title in the header, what follows it as carousels; without the server, the error.
 */
@RunWith(RobolectricTestRunner::class)
class UnitaireViewModelTest {

    /**
     * Port 0 lets the system pick a free port. JUnit builds a new test instance for each test, so
     * each test starts its own server, and stop() shuts it.
     */
    private val server = StandInServer(port = 0).start()

    /**
     * The route's label is the title the header is expected to show. deeplinkUrl is given
     * explicitly as null.
     */
    private fun viewModel(baseUrl: String = server.baseUrl): UnitaireViewModel =
        browseViewModel(
            baseUrl,
            videoPageTestModules + listOf(unitaireModule, unitPresentationModule),
            route = mapOf("id" to 1006, "label" to "Vents d'altitude", "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        // Stops Koin before the server, so no binding is left pointing at a stopped server.
        stopKoin()
        server.stop()
    }

    @Test
    fun `the video's header and the carousels that follow it`() {
        // Triggers refresh and reads state.value until tvUiState is no longer Loading.
        val page = viewModel().run { awaitLoaded<VideoPageUiState>(::refresh, { it.tvUiState is TvUiState.Loading }) { state.value } }

        val carousels = (page.tvUiState as TvUiState.Success).items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        assertTrue(carousels.isNotEmpty())
        // The items' text is the failure message, so a missing title prints what the header held
        // instead.
        assertTrue(page.items.toString(), page.items.any { it is VideoPageUiState.Item.Title && it.text == "Vents d'altitude" })
        // The !! fails with a NullPointerException when the page has no CTA list. A playback
        // button with an empty title fails the assertion.
        assertTrue(page.pageCTAListUiState!!.buttonPlaybackUiState.title.isNotEmpty())
    }

    @Test
    fun `without the server the page shows the error`() {
        val page = viewModel(NO_SERVER).run { awaitLoaded<VideoPageUiState>(::refresh, { it.tvUiState is TvUiState.Loading }) { state.value } }

        assertTrue(page.tvUiState is TvUiState.Error)
    }
}
