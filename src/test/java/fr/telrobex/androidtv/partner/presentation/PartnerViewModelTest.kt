package fr.telrobex.androidtv.partner.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.onMainLooper
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.partner.presentation.di.partnerModule
import fr.telrobex.androidtv.partner.presentation.di.partnerPresentationModule
import fr.telrobex.androidtv.videoPageTestModules
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A partner page from the stand-in server through partnerModule as a header and carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class PartnerViewModelTest {

    /**
     * Port 0 lets the system pick a free port, so the address is read back from baseUrl.
     */
    private val server = StandInServer(port = 0).start()

    /**
     * Tests pass NO_SERVER here to reach the error path; the route's offer and deeplinkUrl stay
     * null.
     */
    private fun viewModel(baseUrl: String = server.baseUrl): PartnerViewModel =
        browseViewModel(
            baseUrl,
            videoPageTestModules + listOf(partnerModule, partnerPresentationModule),
            route = mapOf("path" to "partenaire-un", "label" to "Partenaire Un", "offer" to null, "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the partner's playlists become carousels under the header of its first headline`() {
        val model = viewModel()
        // The cast fails the test if the loaded state is anything but Success.
        val state = model.run { awaitLoaded(::refresh) { tvUiState.value } } as TvUiState.Success

        assertTrue(state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>().isNotEmpty())
        // the page's headline ("À la une") opens it: its first programme is the header
        val header = onMainLooper { model.headerUiState.first { it != null } }
        assertEquals("Les Enquêtes du port", header?.state?.title)
    }

    @Test
    fun `without the server the page shows the error`() {
        // No cast here, because the state is expected to be TvUiState.Error.
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { tvUiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
