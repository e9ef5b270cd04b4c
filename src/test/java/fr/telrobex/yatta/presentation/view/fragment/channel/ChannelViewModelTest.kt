package fr.telrobex.yatta.presentation.view.fragment.channel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.channelPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.categoryModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.channelModule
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

/** The channel page (job 12) as channelPagePresentationModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChannelViewModelTest {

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

    private fun started(baseUrl: String, channelPath: String): ChannelViewModel {
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.pageModules + categoryModule + channelModule + channelPagePresentationModule)
        }
        return getKoin().get<ChannelViewModel> { parametersOf(SavedStateHandle(mapOf("channelPath" to channelPath))) }
            .also { model -> collectors.launch { model.state.collect {} } }
    }

    @Test
    fun `a channel page shows the server's sections as carousels`() {
        val model = started(server.baseUrl, "canal-1")
        val state = screen.settled { model.state.value.takeIf { it !is PageUiState.Loading } } as PageUiState.Success

        assertTrue(state.carouselUIState.isNotEmpty())
    }

    @Test
    fun `an unreachable server gives the error state`() {
        val model = started("http://127.0.0.1:1/", "canal-1")
        assertEquals(PageUiState.Error::class, screen.settled { model.state.value.takeIf { it !is PageUiState.Loading } }::class)
    }
}
