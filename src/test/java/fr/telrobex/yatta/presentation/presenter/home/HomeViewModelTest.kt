/*
 * Builds the home tab view model from the app's home modules plus local bindings for what a
 * visitor's home needs, then loads it against a local StandInServer under Robolectric. Bindings
 * the home does not reach for a visitor are dynamic proxies that throw on any call, so an
 * unexpected call fails the test with the interface and method name. A test sets the base URL
 * property, starts Koin, sends a Refresh screen event and pumps the main looper until the page
 * leaves Loading. A third test calls both MEAUseCase classes directly on a page whose MEA playlist
 * is empty.
 */
package fr.telrobex.yatta.presentation.presenter.home

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfigImpl
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.cmp.didomi.DidomiWrapper
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.data.repositories.user.Base64Helper
import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.InterestsRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.domain.content.interactor.DeleteFavoriteContentUseCase
import fr.telrobex.yatta.domain.deep.SaveDeepPageContentUseCase
import fr.telrobex.yatta.domain.interests.InterestsSliderUseCase
import fr.telrobex.yatta.domain.myspace.GetMySpaceUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.recommendation.DeleteRecommendationUseCase
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.interactor.GetUserUseCase
import fr.telrobex.yatta.domain.user.interactor.UserInfoFlowUseCase
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.domain.video.interactor.DownloadVideoUseCase
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.internal.di.modules.homeModule
import fr.telrobex.yatta.presentation.internal.di.modules.homeTabPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.mapperModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.uiEventsModule
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.presenter.interests.InterestsManager
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online.MySpaceCarouselMapper
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The home feed (job 5) as homeModule and homeTabPresentationModule build its view model, with
 * mapperModule's card mappers, on the stand-in server's home page, for a visitor.
 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    private val screen = ScreenTestModules(application)

    /** Repositories a visitor's home never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("${T::class.simpleName}.${method.name} is not called for a visitor's home")
        } as T

    /** What the app's other feature modules bind for the home. */
    private val appDependencies = module {
        // Blocks until the Didomi provider is ready before wrapping it and calling initCmpWrapper,
        // so the wrapper is never built over a provider that is still starting.
        single<CmpWrapper> {
            val provider = DefaultDidomiProvider(application, Platform.MOBILE)
            runBlocking { provider.provideReadyDidomi() }
            DidomiWrapper(provider, get(), Platform.MOBILE).apply { initCmpWrapper() }
        }
        single { GetUserUseCase(get()) }
        // Delegates EventRepository to a throwing proxy but overrides events with an empty flow,
        // so reading events works and any other member throws.
        single { UserInfoFlowUseCase(object : EventRepository by unused() { override val events = emptyFlow<Nothing>() }, get()) }
        single { InterestsManager(InterestsSliderUseCase(unused<InterestsRepository>()), get(), get()) }
        single<PlaylistRepository> { unused() }
        single<PlaybackLocalVideoRepository> { unused() }
        // a visitor has no downloads
        single<VideoOfflineRepository> {
            // Answers null for getAllVideoOffline only; any other method throws with its name in
            // the message.
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoOfflineRepository::class.java)) { _, method, _ ->
                if (method.name == "getAllVideoOffline") null else error("VideoOfflineRepository.${method.name} is not called")
            } as VideoOfflineRepository
        }
        // remoteConfigModule's remote config, on a Firebase app of its own (the environment's
        // Firebase config is blank here)
        single<RemoteConfig> {
            val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").build()
            // Reuses the Firebase app named "home" if it already exists, since
            // FirebaseApp.initializeApp throws when an app of that name is already initialised.
            val app = FirebaseApp.getApps(application).firstOrNull { it.name == "home" }
                ?: FirebaseApp.initializeApp(application, options, "home")
            // The cache duration comes from the bound Environment and the defaults from
            // R.xml.remote_config_defaults. The Firebase instance is the one for the "home" app,
            // not the default app.
            RemoteConfigImpl(get<Environment>().remoteCacheDuration, R.xml.remote_config_defaults, FirebaseRemoteConfig.getInstance(app), get())
        }
        single<UserDataSource> { unused() }
        single { AuthTokenProvider(Base64Helper(), get()) }
        single { SaveDeepPageContentUseCase(unused()) }
        single<InterstitialScreenTracker> { unused() }
        single { DeeplinkStore() }
        single { DownloadStateMapper(get()) }
        // DownloadVideoUseCase gets a throwing proxy as its second argument, so the delegate can
        // be built but any download path it takes would fail the test.
        single { DownloadActionDelegate(DownloadVideoUseCase(get(), unused()), get(), get(), get()) }
        single { DeleteVideoUseCase(unused(), unused(), get()) }
        single { DeleteFavoriteContentUseCase(unused()) }
        single { DeleteRecommendationUseCase(unused(), unused(), get()) }
        single { MySpaceCarouselMapper(get(), get(), get()) }
        // Three of the eight arguments are throwing proxies; the other five come from the bindings
        // above and from the modules started with them.
        single { GetMySpaceUseCase(unused(), unused(), unused(), get(), get(), get(), get(), get()) }
    }

    private fun started(baseUrl: String): HomeViewModel {
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(
                screen.modules + mapperModule + appDependencies + uiEventsModule +
                    homeModule + homeTabPresentationModule
            )
        }
        // An empty SavedStateHandle, so the view model starts with no saved arguments.
        return getKoin().get<HomeViewModel> { parametersOf(SavedStateHandle()) }
    }

    /** Lets the main looper run (the view model's collectors and Firebase's callbacks) until the page has loaded. */
    private fun HomeViewModel.settled(): PageUiState {
        // Ten-second deadline, polled every 10 ms. Unlike a helper that throws, this returns
        // whatever state is current at the deadline. A page still Loading after 10 s therefore
        // comes back as Loading, and the caller's cast or assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (displayState.value.pageUiState is PageUiState.Loading && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return displayState.value.pageUiState
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    @Test
    fun `the home loads, then shows the server's home sections as carousels`() {
        val model = started(server.baseUrl)
        // Nothing has loaded yet: right after resolution the state is still Loading, before any
        // Refresh event.
        assertTrue(model.displayState.value.pageUiState is PageUiState.Loading)

        model.onScreenEvent(ScreenEvent.Refresh(false))
        val carousels = (model.settled() as PageUiState.Success).carouselUIState

        // The list is compared in order, which is why carousels[2] below is the carousel titled
        // "Top 10".
        assertEquals(listOf("À la une", "En direct", "Top 10", "Derniers épisodes", "Collections"), carousels.map { it.title })
        assertTrue(carousels[2] is CarouselUiState.TopTen)
    }

    @Test
    fun `an unreachable server gives the error state`() {
        val model = started("http://127.0.0.1:1/")

        model.onScreenEvent(ScreenEvent.Refresh(false))

        val state = model.settled()
        // The state's toString is the failure message, so any state other than Error shows up in
        // the report.
        assertTrue(state.toString(), state is PageUiState.Error)
    }

    @Test
    fun `a home whose first MEA playlist is empty comes back unchanged`() {
        // A static page holding a single MEA playlist with no items.
        val page = Page.StaticPage("Accueil", listOf(Section.Playlist("À la une", PlaylistType.MEA, items = emptyList())), "accueil")

        // Both the common-domain MEAUseCase and the service-page one must return a page equal to
        // the input when the playlist is empty.
        assertEquals(page, MEAUseCase().splitMEA(page, false))
        assertEquals(page, fr.telrobex.yatta.presentation.presenter.servicepage.MEAUseCase().splitMEA(page))
    }
}
