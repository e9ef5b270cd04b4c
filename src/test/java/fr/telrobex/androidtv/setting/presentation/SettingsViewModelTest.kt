/*
 * Builds the settings screen's dependency graph in Koin by hand, with only the distributor
 * reported by ProviderDetectionStrategy changing between runs. It resolves SettingsViewModel and
 * polls its state until entries appear. The first test covers the list with no distributor, then
 * clicks the terms entry and reads where Navigator went. The second test covers SFR and Bouygues.
 * Every koin() call starts the global Koin, so a stopKoin must come between two calls: after each
 * test, and between the two distributors.
 */
package fr.telrobex.androidtv.setting.presentation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.NoTracking
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.domain.Provider
import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.setting.presentation.SettingsUiState.Item.Id
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.cmp.didomi.DidomiWrapper
import fr.telrobex.common.data.repositories.AgeSelectionApiService
import fr.telrobex.common.data.repositories.AgeSelectionRepositoryImpl
import fr.telrobex.common.data.repositories.SessionInfoRepositoryImpl
import fr.telrobex.common.data.repositories.local.LocalAgeSelectionRepositoryImpl
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.repositories.login.LoginRepositoryImpl
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The settings entries and their destinations, per TV distributor, for a signed-out viewer. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    /**
     * Application context from Robolectric, used for the graph, the repositories and the expected
     * string resource.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * One dispatcher provider, bound as DispatcherProvider and also passed straight to
     * LoginRepositoryImpl and Navigator, so all of them share the same dispatchers.
     */
    private val dispatchers = DefaultDispatcherProvider()

    /**
     * Returns the started Koin rather than only starting it, so a test can resolve the same
     * Navigator single that the settings flow navigates through. A null provider means no
     * distributor is detected.
     */
    private fun koin(provider: Provider?) = startKoin {
        androidContext(context)
        modules(module {
            single<DispatcherProvider> { dispatchers }
            single { ResourcesProvider(context) }
            single { JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()) }
            single<LoginRepository> { LoginRepositoryImpl(context, dispatchers) }
            single { userLocalRepositoryFactory(context) }
            // The only binding that differs between runs: the brand indicator asks Strategy, which
            // answers with the provider passed to koin().
            single { BrandIndicator(Strategy(provider), brand = "test") }
            single<CmpWrapper> {
                // Built once, because the binding is a single; DidomiWrapper takes it together
                // with the TV platform.
                val preferences = SharedPreferencesManager(context, Dispatchers.IO, Dispatchers.Default, Json)
                DidomiWrapper(DefaultDidomiProvider(context, Platform.TV), preferences, Platform.TV)
            }
            single<TrackingRepository> { NoTracking }
            single {
                // the kids' age is not read here
                val ages = AgeSelectionRepositoryImpl(
                    Retrofit.Builder().baseUrl("http://127.0.0.1:8080/").build().create(AgeSelectionApiService::class.java),
                    "smarttv", LocalAgeSelectionRepositoryImpl(), get(),
                )
                val session = SessionInfoRepositoryImpl()
                // The login callback throws an IllegalStateException if it is ever called, so a
                // signed-out settings flow that reaches login fails the test.
                Navigator(
                    dispatchers, { error("no login here") }, get(), UpdateInOkooModeUseCase(session),
                    IsInOkooModeUseCase(session), GetCurrentAgeSelectionUseCase(ages),
                )
            }
            // as settingsPresentationModule binds them
            factory { SettingsEntriesProvider(get(), get()) }
            // Koin resolves every constructor parameter of SettingsViewModel from the bindings
            // above.
            viewModelOf(::SettingsViewModel)
        })
    }.koin

    /**
     * Lives are always reported enabled. getCurrentProvider ignores the brand and returns the
     * provider given to the constructor.
     */
    private class Strategy(private val provider: Provider?) : ProviderDetectionStrategy {
        override fun isLivesEnabled() = true
        override fun getCurrentProvider(brand: String?) = provider
    }


    @After
    fun stop() = stopKoin()

    /**
     * Polls for at most 100 rounds. Each round runs the main looper's pending tasks, returns the
     * first state whose items are non-empty, and otherwise sleeps 50 ms for work on other threads.
     * That gives about 5 s before the test fails.
     */
    private fun SettingsViewModel.loadedState(): SettingsUiState {
        repeat(100) {
            // Under Robolectric, posted main-thread work runs only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            state.value.takeIf { it.items.isNotEmpty() }?.let { return it }
            Thread.sleep(50)
        }
        error("settings never loaded")
    }

    @Test
    fun `signed out, every entry, and the terms open the terms page`() {
        val koin = koin(provider = null)
        val viewModel = koin.get<SettingsViewModel>()

        val state = viewModel.loadedState()
        assertNull(state.subtitle)
        // The full entry list, in display order, when no distributor is detected; the subtitle
        // above is expected to be absent.
        assertEquals(listOf(Id.SAS, Id.MANAGE_CONTENTS, Id.AUDIENCE, Id.LEGAL, Id.TOS), state.items.map { it.id })

        viewModel.onItemClick(Id.TOS)
        // first() suspends until Navigator's current destination is emitted; the 5 s timeout makes
        // a missing navigation fail instead of hanging the test.
        val destination = runBlocking { withTimeout(5_000) { koin.get<Navigator>().current.first() } }
        // Both casts are part of the check: any other destination type ends in a
        // ClassCastException.
        val screen = (destination as NavigatorItem.ItemSafeType).screen as TVNavigationScreen.MainGraph.ConsentLegalOrTos
        assertEquals(context.getString(fr.telrobex.androidtv.R.string.setting_cgu_title), screen.title)
    }

    @Test
    fun `SFR has no start-space choice, Bouygues no contents manager`() {
        val sfr = koin(Provider.SFR).get<SettingsViewModel>().loadedState()
        // SFR's list is the full list without SAS.
        assertEquals(listOf(Id.MANAGE_CONTENTS, Id.AUDIENCE, Id.LEGAL, Id.TOS), sfr.items.map { it.id })
        // The next koin() call starts the global Koin again, so this one has to be stopped first.
        stopKoin()

        val bouygues = koin(Provider.BOUYGUES).get<SettingsViewModel>().loadedState()
        // Bouygues's list is the full list without MANAGE_CONTENTS.
        assertEquals(listOf(Id.SAS, Id.AUDIENCE, Id.LEGAL, Id.TOS), bouygues.items.map { it.id })
    }
}
