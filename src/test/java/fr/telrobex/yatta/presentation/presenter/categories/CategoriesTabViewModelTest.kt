/*
 * Starts Koin with the ScreenTestModules modules, a CategoryRepository binding and
 * categoriesTabPresentationModule, with the base URL given through the telrobex.yatta.baseUrl
 * property. It then resolves CategoriesTabViewModel and sends it a Refresh(false) event. settled
 * waits up to ten seconds for displayState to leave Loading. The success case checks the category
 * labels and codes in the server's order and that clicking the second button navigates to its
 * CategoryScreen; the failure case points at a loopback address on port 1 and expects Error.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.internal.di.modules.categoriesTabPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The categories tab (job 8) as categoriesTabPresentationModule builds its view model, on the
 * stand-in server; the repository is bound as categoryModule binds it.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesTabViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    private val categories = module {
        factory<CategoryRepository> {
            // Every get() is resolved by type from the started modules, including the dispatcher
            // provider and time providers that CacheHandler and CacheExpirationHelper take. Each
            // resolution builds a new CacheHandler and CategoryPageLocalDataSource.
            CategoryRepositoryImpl(
                get(), getRetrofitProxy().create(CategoryApiService::class.java), get(), get(), getPlatform(),
                CacheHandler(get(), get(), CacheExpirationHelper(get()), CategoryPageLocalDataSource())
            )
        }
        // The endpoint source is keyed by the same getPlatform() value that the repository
        // receives as its platform argument.
        factory { EndpointSourceProvider(getPlatform()) }
    }

    private fun started(baseUrl: String): CategoriesTabViewModel {
        // The address must be in place before startKoin runs the modules; stop clears the property
        // after Koin is stopped.
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.modules + categories + categoriesTabPresentationModule)
        }
        // The Refresh event is sent as part of creation, so each test only has to wait for the
        // outcome.
        return getKoin().get<CategoriesTabViewModel>().apply { handleScreenEvent(ScreenEvent.Refresh(false)) }
    }

    private fun CategoriesTabViewModel.settled() =
        runBlocking { withTimeout(10_000) { displayState.first { it !is CategoryDisplayState.Loading } } }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    @Test
    fun `the tab lists the server's categories as buttons, and a button opens its category page`() {
        val model = started(server.baseUrl)
        val state = model.settled() as CategoryDisplayState.Success

        // Labels and codes are compared as ordered lists, so the tab must keep the server's order:
        // Séries, Documentaires, Enfants.
        assertEquals(listOf("Séries", "Documentaires", "Enfants"), state.categoriesUiState.map { it.text })
        assertEquals(listOf("series-et-fictions", "documentaires", "enfants"), state.categories.map { it.categoryCode })

        // Index 1 is the second button. Its urlComplete is what onItemClicked receives, and the
        // expected screen carries that category's code, "documentaires".
        model.onItemClicked(state.categoriesUiState[1].type.urlComplete)
        val item = runBlocking { withTimeout(5_000) { getKoin().get<NavigatorTypeSafe>().current.first() } }
        assertEquals(AppNavigationScreen.CategoryScreen("documentaires"), (item as NavigatorItem.ItemSafeType).screen)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        // Port 1 on the loopback address is used, so the request fails and the state settles on
        // Error within the ten-second wait.
        val model = started("http://127.0.0.1:1/")
        assertEquals(CategoryDisplayState.Error::class, model.settled()::class)
    }
}
