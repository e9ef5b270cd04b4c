/*
 * Starts a server on a free port, points telrobex.yatta.baseUrl at it and starts Koin with the
 * network modules. All of this happens in field initializers, which run in declaration order each
 * time JUnit builds the instance. The single test resolves both Retrofits from the root scope. It
 * compares the transaction one's base URL with the server's, then reads the "apps" home page
 * through the proxy one. stop undoes the setup in reverse: Koin, then the property, then the
 * server.
 */
package fr.telrobex.yatta.presentation.internal.di

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.debug.di.flavorPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.environment.environmentModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitTransaction
import fr.telrobex.yatta.presentation.internal.di.modules.koin.networkModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The phone's Retrofits as its Koin modules build them: every base URL is the environment's, the
 * setting `telrobex.yatta.baseUrl`, here the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneNetworkModulesTest {

    private val server = StandInServer(port = 0).start()

    /**
     * The property is set inside the same initializer, just before startKoin, so it is in place
     * when the network modules build their Retrofits. The server field above is already started by
     * then.
     */
    private val koin = run {
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(coroutineModule, commonNetworkModule, flavorPresentationModule, environmentModule, networkModule)
        }.koin
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun `the proxy Retrofit reads the home page from the configured server`() = runBlocking {
        // rootScope is Koin internal API, which is why the test opts in to KoinInternalApi.
        val scope = koin.scopeRegistry.rootScope
        assertEquals(server.baseUrl, scope.getRetrofitTransaction().baseUrl().toString())

        val home = scope.getRetrofitProxy().create(HomeApiService::class.java).getNewHome("apps")

        // A failed call is not an Either.Success, so the cast throws and fails the test before the
        // label is compared.
        assertEquals("Accueil", (home as Either.Success).value.label)
    }
}
