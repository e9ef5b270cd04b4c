/*
 * Builds a RegionViewModel on a hand-written Koin module. That module binds the region repository,
 * the page use case, the carousel mapper and the view model, while browseViewModel supplies the
 * rest of the graph and a route naming the region. awaitLoaded drives refresh until tvUiState
 * settles. The first test expects Success with at least one carousel. The second, on NO_SERVER,
 * expects Error.
 */
package fr.telrobex.androidtv.region.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.region.domain.ObserveRegionPageUseCase
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.region.RegionApiService
import fr.telrobex.common.data.repositories.region.RegionPageLocalDataSource
import fr.telrobex.common.data.repositories.region.RegionRepositoryImpl
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** A region page from the stand-in server as carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class RegionViewModelTest {

    private val server = StandInServer(port = 0).start()

    // as regionPresentationModule binds them (it waits for coreMiscModule's platform)
    private fun viewModel(baseUrl: String = server.baseUrl): RegionViewModel =
        browseViewModel(
            baseUrl,
            listOf(module {
                // factory builds a new repository on each lookup. get<Retrofit>() takes the client
                // from the graph that browseViewModel was given baseUrl for.
                factory<RegionRepository> {
                    RegionRepositoryImpl(
                        get<Retrofit>().create(RegionApiService::class.java), get(), get(), "androidtv", get(),
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), RegionPageLocalDataSource()),
                    )
                }
                // The use case's five arguments, like the mapper's three, are resolved by type
                // from the same graph.
                factory { ObserveRegionPageUseCase(get(), get(), get(), get(), get()) }
                factory { RegionCarouselsMapper(get(), get(), get()) }
                // viewModelOf resolves each RegionViewModel constructor argument by type, so every
                // one of them has to be bound in this graph or in browseViewModel's modules.
                viewModelOf(::RegionViewModel)
            }),
            route = mapOf("path" to "bretagne", "label" to "Bretagne", "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the region's playlists become carousels`() {
        // No loading predicate is passed here. The cast throws, failing the test, if the settled
        // state is not Success.
        val state = viewModel().run { awaitLoaded(::refresh) { tvUiState.value } } as TvUiState.Success

        val carousels = state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        assertTrue(carousels.isNotEmpty())
    }

    @Test
    fun `without the server the page shows the error`() {
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { tvUiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
