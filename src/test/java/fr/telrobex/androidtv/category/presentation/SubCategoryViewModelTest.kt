/*
 * Builds SubCategoryViewModel through browseViewModel with categoryDomainModule and
 * subCategoryPresentationModule. It adds a module that binds the platform name and a
 * RetrofitProxy-qualified Retrofit. The route gives a two-level path, its label and no deeplink.
 * The same two checks as for the category page follow: carousels with items on success, and the
 * error without a server.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.presentation.di.modules.core.PLATFORM_QUALIFIER_NAME
import fr.telrobex.androidtv.presentation.di.modules.core.RetrofitProxy
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** A sub-category page from the stand-in server as carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class SubCategoryViewModelTest {

    /**
     * Port 0 asks for a free port; it is stopped in stop().
     */
    private val server = StandInServer(port = 0).start()

    private fun viewModel(baseUrl: String = server.baseUrl): SubCategoryViewModel =
        browseViewModel(
            baseUrl,
            listOf(categoryDomainModule, subCategoryPresentationModule, module {
                // what the TV core modules bind for it: the platform and the proxy Retrofit
                factory(named(PLATFORM_QUALIFIER_NAME)) { "androidtv" }
                // The proxy qualifier simply resolves the plain Retrofit, so calls through the
                // proxy go to that Retrofit's base URL.
                factory(qualifier<RetrofitProxy>()) { get<Retrofit>() }
            }),
            route = mapOf("path" to "series-et-fictions/policier", "label" to "Policier", "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the sub-category's playlists become carousels`() {
        // Cast to Success: any other state after loading fails the test.
        val state = viewModel().run { awaitLoaded(::refresh) { tvUiState.value } } as TvUiState.Success

        val carousels = state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        assertTrue(carousels.isNotEmpty())
        assertTrue(carousels.all { it.item.items.isNotEmpty() })
    }

    @Test
    fun `without the server the page shows the error`() {
        // NO_SERVER makes the load fail, so the settled state has to be Error.
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { tvUiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
