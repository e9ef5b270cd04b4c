/*
 * Checks the partner page view model from channelModule and partnerChannelPagePresentationModule,
 * using the ScreenTestModules server or the UNREACHABLE base URL. page() resolves the model with
 * partnerPath "partenaire-un" and returns the model together with the first state that is not
 * Loading. This lets the tests check both the carousels and the header, which lives in its own
 * headerUiState flow.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel.partner

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.ScreenTestModules.Companion.UNREACHABLE
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.channelModule
import fr.telrobex.yatta.presentation.internal.di.modules.partnerChannelPagePresentationModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The partner page (job 15) as partnerChannelPagePresentationModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PartnerViewModelTest {

    private val screen = ScreenTestModules(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = screen.close()

    /**
     * The model is returned alongside the state because the header is read from the model rather
     * than from the page state.
     */
    private fun page(baseUrl: String): Pair<PartnerViewModel, PageUiState> {
        screen.startPage(baseUrl, channelModule, partnerChannelPagePresentationModule)
        val model = getKoin().get<PartnerViewModel> { parametersOf(SavedStateHandle(mapOf("partnerPath" to "partenaire-un"))) }
        return model to screen.loaded(model.state) { state -> state.takeIf { it !is PageUiState.Loading } }
    }

    @Test
    fun `a partner page shows its title and the server's sections as carousels`() {
        val (model, state) = page(screen.server.baseUrl)

        assertTrue((state as PageUiState.Success).carouselUIState.isNotEmpty())
        // The header title is read from headerUiState after the page has settled.
        assertTrue(model.headerUiState.value.title.isNotEmpty())
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Only the second element of the pair, the page state, is checked for the error case.
        assertEquals(PageUiState.Error::class, page(UNREACHABLE).second::class)
    }
}
