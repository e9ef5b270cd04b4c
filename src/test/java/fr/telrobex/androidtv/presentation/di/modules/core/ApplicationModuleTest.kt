package fr.telrobex.androidtv.presentation.di.modules.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.home.presentation.homeDependenciesModule
import fr.telrobex.androidtv.main.flavorPresentationModule
import fr.telrobex.androidtv.main.menu.lateralMenuModule
import fr.telrobex.androidtv.main.sfrBrandIndicatorModule
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.domain.repositories.LateralMenuRepository
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/**
 * The TV app's core modules as TvApplication loads them (applicationModule, with coreMiscModule's
 * platform), and feature modules that read it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationModuleTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer(port = 0).start()
        System.setProperty("telrobex.androidtv.baseUrl", server.baseUrl)
        // the Retrofit adapter's scope, which featureModule gives
        val adapterScope = module { single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) } }
        startKoin {
            androidContext(application)
            // sfrBrandIndicatorModule: the brand's detection strategy, which featureModule's ftvModule includes
            modules(applicationModule, flavorPresentationModule, sfrBrandIndicatorModule, lateralMenuModule, homeDependenciesModule, adapterScope)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("telrobex.androidtv.baseUrl")
        server.stop()
    }

    @Test
    fun homeAndMenuComeFromTheServerForTheTvPlatform() = runBlocking {
        val home = getKoin().get<HomeRepository>().getHomePage()!!
        assertEquals("Accueil TV", home.label)
        assertEquals(5, home.collections.size)

        // withTimeout turns a menu flow that never emits a non-null value into a failure after 10
        // s instead of a hang.
        val menu = withTimeout(10_000) {
            getKoin().get<LateralMenuRepository>().getLateralMenu(0, false).filterNotNull().first()
        }
        // The message lists the middle labels, so a failure shows what the menu held instead.
        assertTrue(menu.middle.map { it.label }.toString(), menu.middle.any { it.label == "Directs" })
    }
}
