package fr.telrobex.yatta.presentation

import android.app.Application
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.SharedPreferencesFeatureFlipLocalDataSource
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.debug.di.flavorPresentationModule
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.navigation.navigationModule
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.content.interactor.DeleteFavoriteContentUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.recommendation.DeleteRecommendationUseCase
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.domain.video.interactor.DownloadVideoUseCase
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.internal.di.modules.homeTabPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.uiEventsModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.markerCacheModule
import fr.telrobex.yatta.presentation.newui.MainTopBarMapper
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import fr.telrobex.yatta.domain.myspace.GetMySpaceUseCase
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online.MySpaceCarouselMapper
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataSource
import fr.telrobex.yatta.domain.video.interactor.UpdateVideosWatchPercentageUseCase
import java.lang.reflect.Proxy
import org.robolectric.shadows.ShadowLooper
import fr.telrobex.yatta.presentation.internal.di.modules.environment.environmentModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.coreMiscModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.mapperModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.networkModule
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfigImpl
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.cmp.didomi.DidomiWrapper
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper
import kotlinx.coroutines.runBlocking
import org.koin.core.module.dsl.factoryOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's modules the browse screens' view models stand on (network on the environment's base
 * URL, the JSON and item transformers of mapperModule, navigation, platform), and what the app's
 * other modules would bind for them: a visitor, the deep-link store, the CSA icons, the feature
 * flags without remote values and analytics that keep what they get.
 */
class ScreenTestModules(private val application: Application) {

    val sent: MutableList<Any> = CopyOnWriteArrayList()

    private val analytics = object : AnalyticsRepository {
        override suspend fun getPianoVisitorId(): String? = null
        override suspend fun sendEvent(event: TrackingEvent) { sent += event }
        override suspend fun sendPianoEvent(eventPage: EventPage) { sent += eventPage }
        override suspend fun sendPianoTemplatePage(templatePage: TemplatePage) { sent += templatePage }
    }

    private val appDependencies = module {
        single { SharedPreferencesManager(application, Dispatchers.IO, Dispatchers.Default, Json) }
        single { SendEventUseCase(analytics) }
        single { DeeplinkStore() }
        single<UserInfoRepository> { object : UserInfoRepository { override suspend fun getUserInfo() = User() } }
        factory { CsaIconMapper() }
        single {
            IsFeatureEnabledUseCase(
                FeatureFlipRepository(SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, get(), get()), NoRemoteFlags, get())
            )
        }
    }

    val modules: List<Module> = listOf(
        appDependencies, coroutineModule, commonNetworkModule, flavorPresentationModule, environmentModule,
        networkModule, coreMiscModule, mapperModule, navigationModule
    )

    /** The player consent the pages' videos and podcasts play with, as the app's video and offline modules bind it. */
    val playerConsent = module {
        single<CmpWrapper> {
            val provider = DefaultDidomiProvider(application, Platform.MOBILE)
            runBlocking { provider.provideReadyDidomi() }
            DidomiWrapper(provider, get(), Platform.MOBILE).apply { initCmpWrapper() }
        }
        factoryOf(::VideoPlayerHelper)
        factory { PlayerConsentWrapper(androidContext(), get()) }
    }

    /** Repositories the page loads never reach (downloads, deletions). */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("${T::class.simpleName}.${method.name} is not called on a page load")
        } as T

    /** No video downloaded on this device; nothing else of the offline store is used. */
    private val noOfflineVideos =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoOfflineRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getAllVideoOffline", "getVideoAndCurrentVideo" -> null
                "getVideoOfflineOrderedWithAsFlow" -> flowOf(null)
                "observeDownloadState" -> emptyFlow<Nothing>()
                else -> error("VideoOfflineRepository.${method.name} is not called on a page load")
            }
        } as VideoOfflineRepository

    /**
     * What the pages on BaseViewModel also stand on: the item handlers of uiEventsModule, the card
     * mappers of homeTabPresentationModule, the top bar, the downloads delegate and the endpoint source.
     */
    private val pageDependencies = module {
        single { ResourcesProvider(application) }
        single { TopBarProvider(MainTopBarMapper(get())) }
        single { DownloadActionDelegate(DownloadVideoUseCase(noOfflineVideos, unused()), get(), get(), get()) }
        factory { DownloadStateMapper(get()) }
        single { DeleteVideoUseCase(unused(), unused(), get()) }
        single { DeleteFavoriteContentUseCase(unused()) }
        single { DeleteRecommendationUseCase(unused(), unused(), get()) }
        single { noOfflineVideos }
        single<LinkRepository> { unused() }
        single<SavedContentRepository> { unused() }
        single<InterstitialScreenTracker> { object : InterstitialScreenTracker { override fun trackScreen(screen: String) = Unit } }
        factory { EndpointSourceProvider(getPlatform()) }
        // Nothing watched on this device yet: no resumable video.
        factory {
            UpdateVideosWatchPercentageUseCase(
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalSavedContentDataSource::class.java)) { _, _, _ -> emptyList<Any>() }
                    as LocalSavedContentDataSource
            )
        }
        factory { GetMySpaceUseCase(unused(), get(), unused(), unused(), get(), get(), MySpaceCarouselMapper(get(), get(), get()), get()) }
    }

    /** Runs [step] on the main looper until it gives a value (10 s at most). */
    fun <T : Any> settled(step: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            step()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** Collects [flow] (as a screen does, for flows shared while subscribed) until it gives a value [done] accepts. */
    fun <T : Any> collected(flow: StateFlow<T>, done: (T) -> Boolean): T {
        val collecting = CoroutineScope(Dispatchers.Unconfined)
        collecting.launch { flow.collect {} }
        return try { settled { flow.value.takeIf(done) } } finally { collecting.cancel() }
    }

    /** The stand-in server's first user, signed in (load after [modules] to replace the visitor). */
    val signedInUser = module {
        single<UserInfoRepository> {
            object : UserInfoRepository {
                override suspend fun getUserInfo() = User().apply { uid = "1"; isConnected = true }
            }
        }
    }

    val pageModules: List<Module> = modules + pageDependencies + uiEventsModule + homeTabPresentationModule + markerCacheModule

    private val startedServer = lazy { StandInServer(port = 0).start() }

    /** The stand-in server, started on first use. */
    val server: StandInServer by startedServer

    private val collectors = CoroutineScope(Dispatchers.IO)

    /** Starts Koin for a page on [baseUrl]: the page modules and the page's own [extra] modules. */
    fun startPage(baseUrl: String, vararg extra: Module) {
        System.setProperty("telrobex.yatta.baseUrl", baseUrl)
        startKoin {
            androidContext(application)
            modules(pageModules + extra)
        }
    }

    /**
     * The remote config remoteConfigModule binds, on a Firebase app of its own (the environment's
     * Firebase config is blank here, and the default app would start Crashlytics).
     */
    val remoteConfig = module {
        single<RemoteConfig> {
            val app = FirebaseApp.getApps(application).firstOrNull { it.name == "screens" } ?: FirebaseApp.initializeApp(
                application, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").build(), "screens"
            )
            RemoteConfigImpl(get<Environment>().remoteCacheDuration, R.xml.remote_config_defaults, FirebaseRemoteConfig.getInstance(app), get())
        }
    }

    /** Collects [state] as the screen does (which starts the load) until [pick] gives a value. */
    fun <S, T : Any> loaded(state: StateFlow<S>, pick: (S) -> T?): T {
        collectors.launch { state.collect {} }
        return settled { pick(state.value) }
    }

    /** Stops what [startPage], [loaded] and [server] started. */
    fun close() {
        collectors.cancel()
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        if (startedServer.isInitialized()) server.stop()
    }

    companion object {
        /** A base URL nothing answers on. */
        const val UNREACHABLE = "http://127.0.0.1:1/"
    }

    private object NoRemoteFlags : FeatureFlipRemoteDataSource {
        override suspend fun coIsSet(id: String) = false
        override fun isSet(id: String) = false
        override suspend fun coIsEnabled(id: String) = false
        override fun isEnabled(id: String) = false
        override fun enableStateChanges(): Flow<Map<String, Boolean>> = emptyFlow()
        override fun enableStateChanges(id: String): Flow<Boolean> = emptyFlow()
    }
}
