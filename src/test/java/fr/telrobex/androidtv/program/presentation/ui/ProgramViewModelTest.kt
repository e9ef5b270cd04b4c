/*
 * Builds a ProgramViewModel through browseViewModel with the program's route arguments: id 101,
 * its path and label, and a null deep link. It then uses awaitLoaded to wait for refresh to move
 * tvUiState out of Loading. The first test reads the Success items and the button state. The
 * second points the model at NO_SERVER and expects Error. Each test gets a new server, and @After
 * stops Koin before the server.
 */
package fr.telrobex.androidtv.program.presentation.ui

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.presentation.di.modules.core.video.programModule
import fr.telrobex.androidtv.program.presentation.di.programPresentationModule
import fr.telrobex.androidtv.videoPageTestModules
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * A program page from the stand-in server through programModule and programPresentationModule: its
 * playlists as carousels and its buttons (the live action's label, which wins over the replay; not in
 * my list for a signed-out viewer); without the server, the error.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramViewModelTest {

    private val server = StandInServer(port = 0).start()

    /**
     * baseUrl defaults to the running server. Passing NO_SERVER exercises the failure path with
     * the same modules and route.
     */
    private fun viewModel(baseUrl: String = server.baseUrl): ProgramViewModel =
        browseViewModel(
            baseUrl,
            videoPageTestModules + listOf(programModule, programPresentationModule),
            route = mapOf("id" to 101, "path" to "planete-bleue", "label" to "Planète bleue", "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the program's playlists become carousels under its buttons`() {
        // awaitLoaded gets three things: refresh, a predicate that treats Loading as not yet done,
        // and a reader of the current state. It returns the VideoPageUiState it read once loaded.
        val page = viewModel().run { awaitLoaded<VideoPageUiState>(::refresh, { it.tvUiState is TvUiState.Loading }) { state.value } }

        // filterIsInstance keeps only the carousel items, so other kinds of items on the page
        // don't affect the count.
        val carousels = (page.tvUiState as TvUiState.Success).items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        assertTrue(carousels.isNotEmpty())
        // The !! makes a loaded page with no button state fail the test right here.
        val buttons = page.pageCTAListUiState!!
        assertEquals("En direct", buttons.buttonPlaybackUiState.title)
        assertFalse(buttons.isAddedToMyList)
    }

    @Test
    fun `without the server the page shows the error`() {
        val page = viewModel(NO_SERVER).run { awaitLoaded<VideoPageUiState>(::refresh, { it.tvUiState is TvUiState.Loading }) { state.value } }

        assertTrue(page.tvUiState is TvUiState.Error)
    }
}
