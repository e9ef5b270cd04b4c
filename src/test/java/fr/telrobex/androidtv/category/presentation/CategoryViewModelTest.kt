/*
 * Builds CategoryViewModel through browseViewModel with categoryDomainModule,
 * categoryPresentationModule and a module that binds CategoryRepository. The route names the
 * category path and its label, with no deeplink. One test waits for a loaded page and checks that
 * its playlists became carousels with items. The other passes NO_SERVER and expects the error
 * state.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** A category page from the stand-in server as carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {

    /**
     * Port 0 asks for a free port; viewModel() passes server.baseUrl unless it is given NO_SERVER.
     */
    private val server = StandInServer(port = 0).start()

    private fun viewModel(baseUrl: String = server.baseUrl): CategoryViewModel =
        browseViewModel(
            baseUrl,
            listOf(categoryDomainModule, categoryPresentationModule, module {
                // as the TV category data module binds it
                factory<CategoryRepository> {
                    // Built with the Retrofit resolved from Koin, so it calls whatever base URL
                    // that binding carries. The other dependencies are left to get().
                    CategoryRepositoryImpl(
                        EndpointSourceProvider("smarttv"),
                        get<Retrofit>().create(CategoryApiService::class.java),
                        get(), get(), "smarttv",
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), CategoryPageLocalDataSource()),
                    )
                }
            }),
            route = mapOf("path" to "series-et-fictions", "label" to "Séries", "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the category's playlists become carousels`() {
        // refresh starts the load. The cast to Success fails the test if loading ends in any other
        // state.
        val state = viewModel().run { awaitLoaded(::refresh) { tvUiState.value } } as TvUiState.Success

        val carousels = state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        assertTrue(carousels.isNotEmpty())
        // Every carousel must have items, not merely exist.
        assertTrue(carousels.all { it.item.items.isNotEmpty() })
    }

    @Test
    fun `without the server the page shows the error`() {
        // NO_SERVER makes the load fail, so waiting ends on a state that must be Error.
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { tvUiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
