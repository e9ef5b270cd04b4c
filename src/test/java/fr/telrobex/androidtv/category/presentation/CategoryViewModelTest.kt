package fr.telrobex.androidtv.category.presentation

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** A category page from the stand-in server as carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    private fun viewModel(baseUrl: String = server.baseUrl): CategoryViewModel =
        startKoin {
            androidContext(context)
            modules(browseTestModules(context, baseUrl) + categoryDomainModule + categoryPresentationModule + module {
                // as the TV category data module binds it
                factory<CategoryRepository> {
                    CategoryRepositoryImpl(
                        EndpointSourceProvider("smarttv"),
                        get<Retrofit>().create(CategoryApiService::class.java),
                        get(), get(), "smarttv",
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), CategoryPageLocalDataSource()),
                    )
                }
            })
        }.koin.get<CategoryViewModel> {
            // the route's arguments, as the NavHost puts them in the saved state
            parametersOf(SavedStateHandle(mapOf("path" to "series", "label" to "Séries", "deeplinkUrl" to null)))
        }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun CategoryViewModel.stateAfterRefresh(): TvUiState {
        runBlocking { refresh() }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            tvUiState.value.takeIf { it !is TvUiState.Loading }?.let { return it }
            Thread.sleep(50)
        }
        error("the category never loaded")
    }

    @Test
    fun `the category's playlists become carousels`() {
        val state = viewModel().stateAfterRefresh() as TvUiState.Success

        val carousels = state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
        assertTrue(carousels.isNotEmpty())
        assertTrue(carousels.all { it.item.items.isNotEmpty() })
    }

    @Test
    fun `without the server the page shows the error`() {
        // nothing listens on port 1
        val state = viewModel(baseUrl = "http://127.0.0.1:1/").stateAfterRefresh()

        assertTrue(state is TvUiState.Error)
    }
}
