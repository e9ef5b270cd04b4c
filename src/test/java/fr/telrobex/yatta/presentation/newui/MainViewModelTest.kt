/*
 * Builds MainViewModel from Koin with the ScreenTestModules modules plus a VideoContentRepository
 * binding, userModule, deeplinkModule, cmpModule and mainActivityPresentationModule.
 * telrobex.yatta.baseUrl points at a local StandInServer. The model is created in a field
 * initializer right after startKoin, so each test gets a fresh container and view model, while
 * NavigatorTypeSafe is looked up on every access. One case taps another tab, reads the navigator's
 * current item, then calls onRouteChanged(-1) and checks the bottom bar flag; the other taps the
 * already-open Home tab and waits for a scroll position.
 */
package fr.telrobex.yatta.presentation.newui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.repositories.VideoContentApiService
import fr.telrobex.common.data.repositories.VideoContentRepositoryImpl
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.deeplinkModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.cmpModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.userModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.main.mainActivityPresentationModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main screen's view model as mainActivityPresentationModule builds it: its bottom bar. The
 * video content repository is bound as the phone's videoModule binds it.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    private val video = module {
        factory<VideoContentRepository> {
            // Being a factory, this calls getRetrofitProxy and getPlatform again on each
            // resolution. The two get() arguments are resolved by type from the modules started
            // alongside.
            VideoContentRepositoryImpl(getRetrofitProxy().create(VideoContentApiService::class.java), get(), getPlatform(), get())
        }
    }

    private val model: MainViewModel = run {
        // The property must be set before startKoin so it is present while the modules load; stop
        // clears it again.
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(application)
            modules(ScreenTestModules(application).modules + listOf(video, userModule, deeplinkModule, cmpModule, mainActivityPresentationModule))
        }
        getKoin().get<MainViewModel>()
    }

    /**
     * This is a getter rather than a stored value, so each use asks the current global Koin
     * container.
     */
    private val navigator get() = getKoin().get<NavigatorTypeSafe>()

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    @Test
    fun `a tap on another tab opens it from the start of the graph, and a screen off the tabs hides the bar`() {
        model.selectBottomBarItem(AppNavigationScreen.LivesScreen)
        // The cast fails the test if the navigator's first item is anything other than an
        // ItemSafeType.
        val item = runBlocking { withTimeout(5_000) { navigator.current.first() } } as NavigatorItem.ItemSafeType

        assertEquals(AppNavigationScreen.LivesScreen, item.screen)
        // The !! fails the test if the navigation options carry no pop-back-stack properties.
        val popTo = item.options?.popBackStackProperties!!
        assertEquals(NavigatorItem.PopBackStack.Properties.PopUpTo.StartGraph, popTo.popupTo)

        model.onRouteChanged(-1)
        assertFalse(model.state.value.isBottomBarVisible)
    }

    @Test
    fun `a tap on the open tab scrolls it back to the top`() {
        // Collection starts before the tap. With Dispatchers.Unconfined the async body runs at
        // once up to its first suspension, so a value set by selectBottomBarItem is not missed;
        // filterNotNull skips any initial null.
        val scrolled = CoroutineScope(Dispatchers.Unconfined).async { navigator.scrollPosition.filterNotNull().first() }

        model.selectBottomBarItem(AppNavigationScreen.HomeScreen())
        // This runs the pending main-looper tasks, so work the view model posts there has been
        // done before the wait below.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, runBlocking { withTimeout(5_000) { scrolled.await() } })
    }
}
