/*
 * Starts Koin with the common network module, okooModule and bindings built around a
 * StandInServer, then drives OkooLockViewModel by typing digits. A wrong code must reset the input
 * and set an error while kids mode stays on. The riddle's solution must clear the error and turn
 * kids mode off, and "delete" must remove the last digit. The kids-mode flag is set and read
 * through new use cases over the single SessionInfoRepository, which the Navigator binding also
 * gets.
 */
package fr.telrobex.androidtv.okoo.presentation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.NoTracking
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.okoo.domain.GetLockEnigmaUseCase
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
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The Okoo lock as `okooModule` builds it: the riddle's answer typed on its keyboard. */
@RunWith(RobolectricTestRunner::class)
class OkooLockViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Declared before koin, so the server is already running when that property is initialised.
     */
    private val server = StandInServer(port = 0).start()
    private val dispatchers = DefaultDispatcherProvider()

    /**
     * A property initialiser, so Koin starts each time JUnit builds an instance for a test. stop()
     * must call stopKoin, or the next instance's startKoin would fail.
     */
    private val koin = startKoin {
        androidContext(context)
        modules(commonNetworkModule, okooModule, module {
            single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single<DispatcherProvider> { dispatchers }
            // Bound under a name, so only requests with that qualifier get it; it is built from
            // the context and the shared dispatchers.
            single(named("OkooDataStore")) { LocalAgeSelectionRepositoryImpl.createDataStore(context, dispatchers) }
            single<AgeSelectionRepository> {
                // The age service comes from the RetrofitFactory with caching off, pointed at this
                // test's server.
                AgeSelectionRepositoryImpl(
                    get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false).create(AgeSelectionApiService::class.java),
                    "smarttv",
                    LocalAgeSelectionRepositoryImpl(),
                    JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()),
                )
            }
            // A single, so every UpdateInOkooModeUseCase and IsInOkooModeUseCase built over get()
            // shares the same kids-mode state.
            single<SessionInfoRepository> { SessionInfoRepositoryImpl() }
            single { ResourcesProvider(context) }
            single<TrackingRepository> { NoTracking }
            // one riddle for the view model and the test (the module's factory makes one per request)
            single { GetLockEnigmaUseCase() }
            single {
                // The Navigator gets the bound ResourcesProvider and use cases over the shared
                // session repository; the login lambda throws if called.
                Navigator(
                    dispatchers, { error("no login here") }, get(), UpdateInOkooModeUseCase(get()),
                    IsInOkooModeUseCase(get()), GetCurrentAgeSelectionUseCase(get()),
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
     * Each decimal digit is clicked as its own key, left to right: 501 gives "5", "0", then "1".
     */
    private fun OkooLockViewModel.type(code: Int) = code.toString().forEach { onValueClicked(it.toString()) }

    @Test
    fun `a wrong code starts over with the error, the right one leaves kids mode`() {
        // Kids mode is switched on before the view model is built, so the test can see it being
        // left.
        UpdateInOkooModeUseCase(koin.get())(true)
        val viewModel = koin.get<OkooLockViewModel>()
        // The same riddle instance the view model got, since the use case is bound as a single
        // above.
        val solution = koin.get<GetLockEnigmaUseCase>().getCurrentEnigma().solution

        // Any code other than the solution: the solution plus one, or 102 when the solution is
        // 987. For example, a solution of 500 types 501.
        viewModel.type(if (solution == 987) 102 else solution + 1)
        // A wrong code brings the input back to DEFAULT_INPUT_TEXT and leaves an error message.
        assertEquals(DEFAULT_INPUT_TEXT, viewModel.uiState.value.userInputText)
        assertTrue(viewModel.uiState.value.errorMessage.isNotEmpty())
        // Kids mode must still be on after the wrong code.
        assertTrue(IsInOkooModeUseCase(koin.get())())

        viewModel.type(solution)
        // The right code clears the error and switches kids mode off.
        assertEquals("", viewModel.uiState.value.errorMessage)
        assertFalse(IsInOkooModeUseCase(koin.get())())
    }

    @Test
    fun `delete takes back the last digit`() {
        // Kids mode is not set here; only the input text is checked.
        val viewModel = koin.get<OkooLockViewModel>()

        viewModel.onValueClicked("4")
        viewModel.onValueClicked("0")
        viewModel.onValueClicked("delete")

        // After "4", "0" and delete, the display keeps the 4 and shows the two other places as
        // "-".
        assertEquals("4 - -", viewModel.uiState.value.userInputText)
    }
}
