/*
 * Builds the Koin graph a TV browse screen's view model needs in a Robolectric test, pointed at a
 * local HTTP server, and then pumps the main looper until the view model has produced a result.
 * browseViewModel starts Koin with browseTestModules plus the screen's own modules and resolves
 * the view model, passing a SavedStateHandle only when route arguments are given. awaitLoaded and
 * onMainLooper run suspend work while idling the Robolectric main looper, where view-model
 * coroutines resume. The private objects answer with null, empty or fixed values, so only content
 * from the server reaches the screen. startKoin holds global state, so Koin has to be stopped
 * between two browseViewModel calls.
 */
package fr.telrobex.androidtv

import android.app.Application
import android.content.res.Resources
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.core.MarkerCacheRepository
import fr.telrobex.androidtv.common.core.MarkerCacheRepositoryImpl
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.domain.Provider
import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy
import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.login.domain.CanStartPlayerUseCase
import fr.telrobex.androidtv.login.domain.ExecuteActionWhichRequiredLoginUseCase
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.main.snackbar.SnackbarController
import fr.telrobex.androidtv.navigation.navigationModule
import fr.telrobex.androidtv.presentation.di.modules.core.databaseModule
import fr.telrobex.androidtv.presentation.di.modules.core.mapperModule
import fr.telrobex.androidtv.player.domain.usecases.GetResumableVideoDisplayUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.androidtv.search.domain.ItemAvailabilityAgeChecker
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.cmp.didomi.DidomiWrapper
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.data.repositories.LiveApiService
import fr.telrobex.common.data.repositories.LiveRepositoryImpl
import fr.telrobex.common.data.repositories.home.StaticPageLocalDataSource
import fr.telrobex.common.data.repositories.login.LoginRepositoryImpl
import fr.telrobex.common.di.commonDataModule
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.GetCurrentAgeUseCase
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.CanSectionLinkBeDisplayableUseCase
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * The modules a TV browse screen's view model stands on, for view-model tests against the stand-in
 * server at [baseUrl]: the built modules as the app loads them, and what the app's core modules
 * (not all in the build yet) bind, written the same way.
 */
fun browseTestModules(context: Application, baseUrl: String): List<Module> = listOf(
    coroutineModule, commonNetworkModule, commonDataModule, databaseModule, mapperModule, navigationModule,
    module {
        // Resources and ResourcesProvider come from the Application passed in, so the test's
        // Robolectric qualifiers decide which resources are used.
        single<Resources> { context.resources }
        single { ResourcesProvider(context) }
        // As a factory, this gives a new TimeProvider on each lookup.
        factory { TimeProvider() }
        // SnackbarController is bound as the object itself, so every lookup returns that one
        // instance.
        single { SnackbarController }
        // Tracking calls made by view models complete and send nothing.
        single<TrackingRepository> { NoTracking }
        single<MarkerCacheRepository> { MarkerCacheRepositoryImpl() }
        single<LoginRepository> { LoginRepositoryImpl(context, get()) }
        single { userLocalRepositoryFactory(context) }
        // LivesEnabled reports lives as enabled and no provider for any brand, under the brand
        // name "test".
        single { BrandIndicator(LivesEnabled, brand = "test") }
        // No age is stored, so the age checker below reads a null current age.
        single<AgeSelectionRepository> { NoAgeSelected }
        factory { GetCurrentAgeSelectionUseCase(get()) }
        // GetCurrentAgeUseCase is built inline over the AgeSelectionRepository binding, which is
        // NoAgeSelected.
        factory { ItemAvailabilityAgeChecker(GetCurrentAgeUseCase(get()), get()) }
        factory {
            // The event repository is created straight from the test context, and
            // CanStartPlayerUseCase is built inline from two bindings.
            ExecuteActionWhichRequiredLoginUseCase(
                EventRepositoryFactory.create(context), get(), get(), get(), CanStartPlayerUseCase(get(), get()),
            )
        }
        single<CmpWrapper> {
            // The consent wrapper gets its own preferences manager, built with the IO and Default
            // dispatchers and the default Json instance. The TV platform is passed to both the
            // provider and the wrapper.
            val preferences = SharedPreferencesManager(context, Dispatchers.IO, Dispatchers.Default, Json)
            DidomiWrapper(DefaultDidomiProvider(context, Platform.TV), preferences, Platform.TV)
        }
        // With NoLinks, every section link fetch returns null, so personalised rows load empty.
        factory { GetSectionLinkUseCase(NoLinks, CanSectionLinkBeDisplayableUseCase(get())) }
        // Loading runs on the default dispatcher of whichever DispatcherProvider the graph binds.
        factory { LoadSectionLinkUseCase(get(), get<DispatcherProvider>().default) }
        single<ResumableVideoDataStore> { NoResumableVideos }
        // SignedOut yields no user id, so no resume point is looked up for any video.
        factory { GetResumableVideoDisplayUseCase(get(), SignedOut, get()) }
        factory { PlaylistProgressMapper() }
        factory { FilterVideosItemUseCase(get()) }
        // This is the only Retrofit in the graph, and it points at baseUrl with caching off, so
        // every request reaches the test server; with NO_SERVER, every request fails.
        single<Retrofit> { get<RetrofitFactory>().create(baseUrl = baseUrl, cacheEnabled = false) }
        single {
            CacheHandler(get(), get(), CacheExpirationHelper(get()), StaticPageLocalDataSource())
        }
        factory<LiveRepository> {
            // The platform string "androidtv" is the same one proxyTestModule binds under the
            // platform qualifier.
            LiveRepositoryImpl(
                get<Retrofit>().create(LiveApiService::class.java), get(), get(), "androidtv", get(), get(),
            )
        }
    },
)

/** A base URL nothing listens on (port 1), for the error states. */
const val NO_SERVER = "http://127.0.0.1:1/"

/**
 * Starts Koin with [browseTestModules] and the screen's own [modules] and gets its view model [T];
 * [route] holds the route's arguments as the NavHost puts them in the saved state.
 */
inline fun <reified T : ViewModel> browseViewModel(
    baseUrl: String,
    modules: List<Module>,
    route: Map<String, Any?>? = null,
): T {
    // ApplicationProvider returns the Robolectric application, which is also the one the module
    // bindings close over.
    val context: Application = ApplicationProvider.getApplicationContext()
    // startKoin throws if Koin is already running, so tests stop it in teardown. When a route is
    // given, get resolves T with the SavedStateHandle as its only parameter; otherwise it passes
    // an empty parameter list.
    return startKoin {
        androidContext(context)
        modules(browseTestModules(context, baseUrl) + modules)
    }.koin.get { route?.let { parametersOf(SavedStateHandle(it)) } ?: parametersOf() }
}

/** Runs [refresh], then the main looper until the page [state] has left loading ([isLoading]). */
fun <S> awaitLoaded(
    refresh: suspend () -> Unit,
    isLoading: (S) -> Boolean = { it is TvUiState.Loading },
    state: () -> S,
): S {
    // refresh runs to completion, blocking the calling thread, before any polling starts.
    runBlocking { refresh() }
    // Allows up to 100 rounds of idling followed by a 50 ms sleep, so about five seconds of
    // sleeping plus the time spent idling.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the first state that is no longer loading; a state still loading makes the loop
        // try again.
        state().takeIf { !isLoading(it) }?.let { return it }
        Thread.sleep(50)
    }
    // Reached only after all 100 rounds have found the state still loading.
    error("the page never loaded")
}

/**
 * Lives are always enabled, and no provider is found whatever brand is asked for.
 */
private object LivesEnabled : ProviderDetectionStrategy {
    override fun isLivesEnabled() = true
    override fun getCurrentProvider(brand: String?): Provider? = null
}

/** No kids' age is stored; the browse screens read it only in kids mode. */
private object NoAgeSelected : AgeSelectionRepository {
    override suspend fun getAgeSelection(): List<AgeSelection>? = null
    override suspend fun saveCurrentAge(ageSelection: AgeSelection) = Unit
    /**
     * Emits a single null and then completes.
     */
    override fun getCurrentAge(): Flow<AgeSelection?> = flowOf(null)
    override suspend fun getKidPage(link: String): List<Section.Playlist>? = null
}

/** Nobody is signed in, so no resumable video is read. */
private object SignedOut : UserContextInfoProvider {
    override suspend fun getPrimaryUserId(): String? = null
    override suspend fun getUserIdsForSaving(): List<String> = emptyList()
    override suspend fun isSfrOnly() = false
}

/**
 * Writes are dropped and reads return nothing; the observed flow emits one empty list.
 */
private object NoResumableVideos : ResumableVideoDataStore {
    override suspend fun addResumableVideos(videos: List<ResumableVideo>) = Unit
    override suspend fun upsertVideo(video: ResumableVideo) = Unit
    override suspend fun getResumableVideos(): List<ResumableVideo> = emptyList()
    override fun observeResumableVideos(): Flow<List<ResumableVideo>> = flowOf(emptyList())
    override suspend fun getResumableVideo(id: String): ResumableVideo? = null
    override suspend fun deleteResumableVideo(id: String) = Unit
    override suspend fun deleteResumableVideos() = Unit
}

/** The personalised rows (resume, bookmarks) need a signed-in viewer; none here. */
private object NoLinks : LinkRepository {
    /**
     * Returns null for every link, whatever removeEmptyPlaylist is.
     */
    override suspend fun fetch(link: Section.Link, removeEmptyPlaylist: Boolean): Section? = null
}

/**
 * Runs [block] on a background thread and the main looper (where view models' coroutines resume)
 * until it returns, for at most five seconds.
 */
fun <T> onMainLooper(block: suspend () -> T): T {
    // The deferred carries the block's value or exception from the background coroutine back to
    // the calling thread.
    val result = CompletableDeferred<T>()
    // The block runs on Default rather than on this thread, so this thread stays free to idle the
    // main looper the block's main-thread resumptions post to.
    val job = CoroutineScope(Dispatchers.Default).launch {
        // runCatching captures any failure, so await rethrows it on the calling thread instead of
        // losing it in the background scope.
        runCatching { block() }.fold({ result.complete(it) }, { result.completeExceptionally(it) })
    }
    // The deadline is wall-clock time: five seconds from now.
    val deadline = System.currentTimeMillis() + 5_000
    while (!result.isCompleted && System.currentTimeMillis() < deadline) {
        // Runs the tasks queued on the main looper, then sleeps 10 ms so the background thread can
        // move on.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // If the block is still running at the deadline, it is cancelled so it does not keep running
    // after the call returns.
    job.cancel()
    check(result.isCompleted) { "nothing came within five seconds" }
    // The deferred is already complete here, so await returns at once or rethrows the block's
    // exception.
    return runBlocking { result.await() }
}
