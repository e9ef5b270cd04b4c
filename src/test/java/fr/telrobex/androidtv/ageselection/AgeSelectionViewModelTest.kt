/*
 * Checks the age selection view model over real repositories: the age API is built by Retrofit on
 * a StandInServer, the stored age lives in a DataStore, and the Navigator records where a choice
 * leads. Koin is started in a field initialiser, and JUnit creates a new instance for each test,
 * so every test gets a fresh graph that `stop` tears down. `settled` drives the main looper until
 * the view model leaves Loading. The first test then acts on a loaded age and reads its effects
 * back from the Navigator, the okoo-mode flag and the repository. The second test stops the server
 * before the view model exists, so its load fails.
 */
package fr.telrobex.androidtv.ageselection

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.NoTracking
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.data.repositories.AgeSelectionApiService
import fr.telrobex.common.data.repositories.AgeSelectionRepositoryImpl
import fr.telrobex.common.data.repositories.SessionInfoRepositoryImpl
import fr.telrobex.common.data.repositories.local.LocalAgeSelectionRepositoryImpl
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.repositories.SessionInfoRepository
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Age selection over the stand-in server's ages: the list, choosing an age, and a failed load. */
@RunWith(RobolectricTestRunner::class)
class AgeSelectionViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()
    /**
     * A single provider instance serves both as the bound DispatcherProvider and for creating the
     * DataStore, so the Navigator and the store use the same dispatchers.
     */
    private val dispatchers = DefaultDispatcherProvider()

    /**
     * `startKoin` sets up a process-wide context that can only be started once. That is why `stop`
     * must call `stopKoin` after every test.
     */
    private val koin = startKoin {
        androidContext(context)
        modules(commonNetworkModule, module {
            // The SupervisorJob keeps one failed child coroutine from cancelling the whole shared
            // scope.
            single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single<DispatcherProvider> { dispatchers }
            single(named("OkooDataStore")) { LocalAgeSelectionRepositoryImpl.createDataStore(context, dispatchers) }
            single<AgeSelectionRepository> {
                // The API points at `server.baseUrl`, which is read when this single is first
                // created. Every get of AgeSelectionRepository returns that same instance, so the
                // view model and the assertions read the same store.
                AgeSelectionRepositoryImpl(
                    get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false).create(AgeSelectionApiService::class.java),
                    "smarttv",
                    LocalAgeSelectionRepositoryImpl(),
                    JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()),
                )
            }
            // SessionInfoRepository is a single, so the okoo-mode flag written through
            // UpdateInOkooModeUseCase is the one that IsInOkooModeUseCase reads later in the test.
            single<SessionInfoRepository> { SessionInfoRepositoryImpl() }
            single { ResourcesProvider(context) }
            single<TrackingRepository> { NoTracking }
            // The login hook throws, so a route that tried to open the login would fail the test
            // instead of passing silently.
            single {
                Navigator(
                    dispatchers, { error("no login here") }, get(), UpdateInOkooModeUseCase(get()),
                    IsInOkooModeUseCase(get()), GetCurrentAgeSelectionUseCase(get()),
                )
            }
            // A factory builds a new view model on every get. Its SavedStateHandle carries the
            // route argument `deeplinkUrl` with a null value.
            factory {
                AgeSelectionViewModel(
                    get(), get(), get(), UpdateInOkooModeUseCase(get()), get(),
                    SavedStateHandle(mapOf("deeplinkUrl" to null)),
                )
            }
        })
    }.koin


    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Collects the state flow on the Main dispatcher, which under Robolectric only runs when the
     * main looper is idled. Each round therefore idles the looper and then checks the latest
     * value. It allows up to 100 rounds with a 50 ms sleep in each, then fails with "ages never
     * loaded". The `finally` block cancels the collector on both paths so it does not outlive the
     * call.
     */
    private fun AgeSelectionViewModel.settled(): AgeSelectionUiState {
        var latest: AgeSelectionUiState = AgeSelectionUiState.Loading
        val collector = CoroutineScope(Dispatchers.Main).launch { state.collect { latest = it } }
        try {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                // `repeat` is inline, so this `return` leaves `settled` itself, and the `finally`
                // block still runs.
                if (latest != AgeSelectionUiState.Loading) return latest
                Thread.sleep(50)
            }
            error("ages never loaded")
        } finally {
            collector.cancel()
        }
    }

    @Test
    fun `the ages load, and choosing one saves it and opens the kids home in kids mode`() {
        val viewModel = koin.get<AgeSelectionViewModel>()

        // If the first state after Loading is Error, the cast throws and the test fails.
        val state = viewModel.settled() as AgeSelectionUiState.Data
        assertEquals(listOf(3, 7), state.ageSelection.map { it.age })
        // The ages come back in the server's order, 3 then 7, and index 0 is the one reported as
        // current.
        assertEquals(0, state.currentAgeIndex)

        // Runs the action of the second age, 7, which both saves it and navigates.
        state.ageSelection[1].action.execute()

        // Waits up to 5 s for the Navigator's first destination.
        val destination = runBlocking { withTimeout(5_000) { koin.get<Navigator>().current.first() } }
        // Only the class of the screen is compared, so any arguments the Kids destination carries
        // do not affect the result.
        assertEquals(TVNavigationScreen.MainGraph.Kids::class, ((destination as NavigatorItem.ItemSafeType).screen)::class)
        assertTrue(IsInOkooModeUseCase(koin.get())())
        // The chosen age, read back through the repository, is the 7 just selected.
        assertEquals(7, runBlocking { koin.get<AgeSelectionRepository>().getCurrentAge().first()?.age })
    }

    @Test
    fun `no ages from the server is an error`() {
        // The server is stopped before the view model is created, so its first load has nowhere to
        // go.
        server.stop()
        val viewModel = koin.get<AgeSelectionViewModel>()

        val state = viewModel.settled()
        assertTrue(state is AgeSelectionUiState.Error)
    }
}
