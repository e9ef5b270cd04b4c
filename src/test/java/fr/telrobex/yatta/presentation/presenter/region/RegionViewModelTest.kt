package fr.telrobex.yatta.presentation.presenter.region

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.newRegionPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.regionModule
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The region page (job 13) as newRegionPresentationModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RegionViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)
    private val collectors = CoroutineScope(Dispatchers.IO)

    @After
    fun stop() {
        collectors.cancel()
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    private fun started(baseUrl: String, regionPath: String): RegionViewModel {
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.pageModules + regionModule + newRegionPresentationModule)
        }
        return getKoin().get<RegionViewModel> { parametersOf(SavedStateHandle(mapOf("regionPath" to regionPath))) }
            .also { model -> collectors.launch { model.state.collect {} } }
    }

    @Test
    fun `a region page shows its sections under the region's label`() {
        val model = started(server.baseUrl, "bretagne")
        val state = screen.settled { model.state.value.takeIf { it !is PageUiState.Loading } } as PageUiState.Success

        assertTrue(state.carouselUIState.isNotEmpty())
        assertEquals("Bretagne", model.headerUiState.value.label)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        val model = started("http://127.0.0.1:1/", "bretagne")
        assertEquals(PageUiState.Error::class, screen.settled { model.state.value.takeIf { it !is PageUiState.Loading } }::class)
    }
}
