package fr.telrobex.androidtv.live.presentation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.live.domain.GetRefreshDelayLivesDelayUseCase
import fr.telrobex.androidtv.live.domain.ObserveHubLivesPlaylistsUseCase
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lives hub: only the page's live rows become carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class HubLivesViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    // as hubLivesPresentationModule binds them (it waits for coreMiscModule's platform)
    private fun viewModel(baseUrl: String = server.baseUrl): HubLivesViewModel =
        startKoin {
            androidContext(context)
            modules(browseTestModules(context, baseUrl) + module {
                factory { ObserveHubLivesPlaylistsUseCase(get(), get(), get(), get()) }
                factory { GetRefreshDelayLivesDelayUseCase(get()) }
                factory { HubLivesHeaderBackgroundMapper() }
                factory { HubLivesCarouselMapper(get(), get()) }
                viewModel {
                    HubLivesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
                }
            })
        }.koin.get<HubLivesViewModel>()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun HubLivesViewModel.stateAfterRefresh(): TvUiState {
        runBlocking { refresh() }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            tvUiState.value.takeIf { it !is TvUiState.Loading }?.let { return it }
            Thread.sleep(50)
        }
        error("the lives never loaded")
    }

    @Test
    fun `the live row becomes one regular carousel of live cards`() {
        val state = viewModel().stateAfterRefresh() as TvUiState.Success

        val carousels = state.items.map { (it as TvUiState.Success.SuccessItem.Carousel).item as CarouselUiState.Regular }
        assertEquals(1, carousels.size)
        assertTrue(carousels.single().items.isNotEmpty())
    }

    @Test
    fun `without the server the hub shows the error`() {
        // nothing listens on port 1
        val state = viewModel(baseUrl = "http://127.0.0.1:1/").stateAfterRefresh()

        assertTrue(state is TvUiState.Error)
    }
}
