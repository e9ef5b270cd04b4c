/*
 * Starts Koin with the app's coroutine, common data, network and flavor modules plus a
 * CoroutineScope. It builds a LateralMenuRepositoryImpl on the proxy Retrofit and a
 * GetLateralMenuItemsProvider over it, then waits for the menu state that holds the server's
 * items. The server's URL is passed as a system property before Koin starts. tearDown stops Koin,
 * clears the property and stops the server, in that order.
 */
package fr.telrobex.androidtv.main.menu

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.main.SfrDetectionStrategy
import fr.telrobex.androidtv.main.flavorPresentationModule
import fr.telrobex.androidtv.presentation.di.modules.core.RetrofitProxy
import fr.telrobex.androidtv.presentation.di.modules.core.networkModule
import fr.telrobex.common.data.repositories.LateralMenuApiService
import fr.telrobex.common.data.repositories.LateralMenuRepositoryImpl
import fr.telrobex.common.data.transformers.LateralMenuTransformer
import fr.telrobex.common.di.commonDataModule
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.MenuItemId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The TV lateral menu's items as the stand-in server's TV menu gives them, through the proxy Retrofit of networkModule. */
@RunWith(RobolectricTestRunner::class)
class LateralMenuItemsTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * lateinit because the server is started in setUp, after the instance is built.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer(port = 0).start()
        // Set before startKoin so the value is in place when the modules load. tearDown clears it
        // so it does not reach later tests in the same JVM.
        System.setProperty("telrobex.androidtv.baseUrl", server.baseUrl)
        // the Retrofit adapter's scope, which the app's featureModule gives
        val adapterScope = module { single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) } }
        // The extra scope module is loaded alongside the app modules so its CoroutineScope binding
        // can be resolved by them.
        startKoin { androidContext(application); modules(coroutineModule, commonDataModule, networkModule, flavorPresentationModule, adapterScope) }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("telrobex.androidtv.baseUrl")
        server.stop()
    }

    @Test
    fun menuComesFromTheServer() = runBlocking {
        val koin = getKoin()
        // Built here rather than taken from Koin. The service comes from the Retrofit bound under
        // the RetrofitProxy qualifier, and the platform from a BrandIndicator with
        // SfrDetectionStrategy. The last argument is resolved by type.
        val repository = LateralMenuRepositoryImpl(
            koin.get<Retrofit>(qualifier<RetrofitProxy>()).create(LateralMenuApiService::class.java),
            BrandIndicator(SfrDetectionStrategy()).platform,
            LateralMenuTransformer(),
            koin.get(),
        )
        // The three trailing dependencies are also resolved by type from the started modules.
        val provider = GetLateralMenuItemsProvider(ResourcesProvider(application), repository, koin.get(), koin.get(), koin.get())

        // the first state is the built-in menu, until the server's menu is stored
        val menu = withTimeout(10_000) { provider().first { state -> state.bottomItems.size == 2 } }

        // The wait above ends on the first state with exactly two bottom items and fails after 10
        // s if none comes. From there the texts and their order are compared.
        assertEquals(listOf("Rechercher", "Mon espace"), menu.topItems.map { it.text })
        assertEquals(listOf("Accueil", "Directs", "Chaînes", "Séries", "Festival d'été"), menu.middleItems.map { it.text })
        // The last middle entry is an event item whose id carries "festival-ete".
        assertEquals(MenuItemId.EVENT("festival-ete"), menu.middleItems.last().id)
        // Bottom items are compared by id: KIDS first, then EXIT_APP.
        assertEquals(listOf(MenuItemId.KIDS, MenuItemId.EXIT_APP), menu.bottomItems.map { it.id })
    }
}
