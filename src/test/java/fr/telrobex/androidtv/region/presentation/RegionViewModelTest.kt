package fr.telrobex.androidtv.region.presentation

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.region.domain.ObserveRegionPageUseCase
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.region.RegionApiService
import fr.telrobex.common.data.repositories.region.RegionPageLocalDataSource
import fr.telrobex.common.data.repositories.region.RegionRepositoryImpl
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** A region page from the stand-in server as carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class RegionViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    // as regionPresentationModule binds them (it waits for coreMiscModule's platform)
    private fun viewModel(baseUrl: String = server.baseUrl): RegionViewModel =
        startKoin {
            androidContext(context)
            modules(browseTestModules(context, baseUrl) + module {
                factory<RegionRepository> {
                    RegionRepositoryImpl(
                        get<Retrofit>().create(RegionApiService::class.java), get(), get(), "androidtv", get(),
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), RegionPageLocalDataSource()),
                    )
                }
                factory { ObserveRegionPageUseCase(get(), get(), get(), get(), get()) }
                factory { RegionCarouselsMapper(get(), get(), get()) }
                viewModelOf(::RegionViewModel)
            })
        }.koin.get<RegionViewModel> {
            parametersOf(SavedStateHandle(mapOf("path" to "bretagne", "label" to "Bretagne", "deeplinkUrl" to null)))
        }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun RegionViewModel.stateAfterRefresh(): TvUiState {
        runBlocking { refresh() }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            tvUiState.value.takeIf { it !is TvUiState.Loading }?.let { return it }
            Thread.sleep(50)
        }
        error("the region never loaded")
    }

    @Test
    fun `the region's playlists become carousels`() {
        val state = viewModel().stateAfterRefresh() as TvUiState.Success

        val carousels = state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        assertTrue(carousels.isNotEmpty())
    }

    @Test
    fun `without the server the page shows the error`() {
        // nothing listens on port 1
        val state = viewModel(baseUrl = "http://127.0.0.1:1/").stateAfterRefresh()

        assertTrue(state is TvUiState.Error)
    }
}
