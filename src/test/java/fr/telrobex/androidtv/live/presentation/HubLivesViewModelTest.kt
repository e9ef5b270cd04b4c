/*
 * Builds HubLivesViewModel with its use cases and mappers bound in a module written here, loads it
 * against a StandInServer, and checks the resulting carousels. It also checks the Error state when
 * the base URL is NO_SERVER. Koin and the server are stopped after each test.
 */
package fr.telrobex.androidtv.live.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.live.domain.GetRefreshDelayLivesDelayUseCase
import fr.telrobex.androidtv.live.domain.ObserveHubLivesPlaylistsUseCase
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The lives hub: only the page's live rows become carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class HubLivesViewModelTest {

    private val server = StandInServer(port = 0).start()

    // as hubLivesPresentationModule binds them (it waits for coreMiscModule's platform)
    private fun viewModel(baseUrl: String = server.baseUrl): HubLivesViewModel =
        browseViewModel(
            baseUrl,
            listOf(module {
                // Factories, so each resolution builds a new instance; each get() is resolved from
                // the type of the constructor parameter it fills.
                factory { ObserveHubLivesPlaylistsUseCase(get(), get(), get(), get()) }
                factory { GetRefreshDelayLivesDelayUseCase(get()) }
                factory { HubLivesHeaderBackgroundMapper() }
                factory { HubLivesCarouselMapper(get(), get()) }
                // All ten view model dependencies are resolved by type in the same way.
                viewModel {
                    HubLivesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
                }
            }),
        )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the live row becomes one regular carousel of live cards`() {
        // awaitLoaded gets the model's own refresh; the cast fails the test if the state it
        // returns is not Success.
        val state = viewModel().run { awaitLoaded(::refresh) { tvUiState.value } } as TvUiState.Success

        // Casting each item to Carousel and then to Regular fails the test if any item is of
        // another kind.
        val carousels = state.items.map { (it as TvUiState.Success.SuccessItem.Carousel).item as CarouselUiState.Regular }
        // Exactly one carousel, and it must have cards.
        assertEquals(1, carousels.size)
        assertTrue(carousels.single().items.isNotEmpty())
    }

    @Test
    fun `without the server the hub shows the error`() {
        // Same wait as the first test; with NO_SERVER the state must end as Error.
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { tvUiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
