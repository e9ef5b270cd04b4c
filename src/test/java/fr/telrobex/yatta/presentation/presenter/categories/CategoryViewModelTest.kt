package fr.telrobex.yatta.presentation.presenter.categories

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.categoryModule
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
import org.robolectric.shadows.ShadowLooper

/** The category page (job 10) as categoryModule builds its view model, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {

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

    /** The screen's collection of the state (which starts the load), run on the main looper. */
    private fun settled(baseUrl: String, categoryPath: String): Pair<CategoryViewModel, PageUiState> {
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(screen.pageModules + categoryModule)
        }
        val model = getKoin().get<CategoryViewModel> { parametersOf(SavedStateHandle(mapOf("categoryPath" to categoryPath))) }
        collectors.launch { model.state.collect {} }
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            model.state.value.pageUiState.takeIf { it !is PageUiState.Loading }?.let { return model to it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    @Test
    fun `a category page shows the server's sections as carousels and tracks the page`() {
        val (_, state) = settled(server.baseUrl, "series")

        val carousels = (state as PageUiState.Success).carouselUIState
        assertTrue(carousels.isNotEmpty())
        assertTrue(carousels.all { it.items.isNotEmpty() })
        val end = System.currentTimeMillis() + 5_000
        while (screen.sent.none { it is TrackingEvent.Screen.CategoryPage } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals("series", screen.sent.filterIsInstance<TrackingEvent.Screen.CategoryPage>().single().categoryId)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        assertEquals(PageUiState.Error::class, settled("http://127.0.0.1:1/", "series").second::class)
    }
}
