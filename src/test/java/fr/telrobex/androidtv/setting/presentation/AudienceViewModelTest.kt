/*
 * Starts Koin in a field initialiser with the flavour and consent presentation modules, plus a
 * hand-built module. That module provides the dispatchers, resources, login helper, consent
 * wrapper, tracking and Navigator. The test initialises the login helper and waits for the login
 * library's shared config to carry an advertising id. It then opts out of audience measurement
 * through AudienceViewModel. Three effects are expected: the navigator emits a back-stack pop, the
 * consent wrapper reports the opt-out, and the login library's visitor mode is OPT_OUT. The main
 * looper is idled at the end so work posted to it runs before Koin is stopped.
 */
package fr.telrobex.androidtv.setting.presentation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.analytics.UserUtils
import fr.telrobex.androidtv.NoTracking
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.main.flavorPresentationModule
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.utils.LoginUtils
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
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.VisitorMode
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The audience-measurement choice as `consentPresentationModule` builds its view model. */
@RunWith(RobolectricTestRunner::class)
class AudienceViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * One dispatcher provider instance is shared by its Koin binding and by the Navigator built
     * below.
     */
    private val dispatchers = DefaultDispatcherProvider()

    /**
     * Because startKoin runs during construction, the graph exists before any test method runs.
     * koin keeps the started graph for direct lookups.
     */
    private val koin = startKoin {
        androidContext(context)
        modules(flavorPresentationModule, consentPresentationModule, module {
            single<DispatcherProvider> { dispatchers }
            single { ResourcesProvider(context) }
            single { UserUtils(context) }
            // as coreMiscModule binds it
            single { LoginUtils(get(), get(), get()) }
            // The consent wrapper's preferences use the IO and Default dispatchers with the
            // default Json. The TV platform is given to both the provider and the wrapper.
            single<CmpWrapper> {
                val preferences = SharedPreferencesManager(context, Dispatchers.IO, Dispatchers.Default, Json)
                DidomiWrapper(DefaultDidomiProvider(context, Platform.TV), preferences, Platform.TV)
            }
            // Tracking goes to NoTracking, an object, so every lookup returns the same instance.
            single<TrackingRepository> { NoTracking }
            single {
                // the kids' age is not read here
                val ages = AgeSelectionRepositoryImpl(
                    Retrofit.Builder().baseUrl("http://127.0.0.1:8080/").build().create(AgeSelectionApiService::class.java),
                    "smarttv", LocalAgeSelectionRepositoryImpl(),
                    JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()),
                )
                // One session repository feeds both the kids-mode update and the kids-mode read,
                // so the two use cases see the same state.
                val session = SessionInfoRepositoryImpl()
                // The login lambda throws, so reaching a login screen fails the test.
                Navigator(
                    dispatchers, { error("no login here") }, get(), UpdateInOkooModeUseCase(session),
                    IsInOkooModeUseCase(session), GetCurrentAgeSelectionUseCase(ages),
                )
            }
        })
    }.koin


    @After
    fun stop() = stopKoin()

    @Test
    fun `opting out of audience measurement reaches the consent and the login library, then leaves`() {
        // initialise has to come first, since it leads to the advertising id being read.
        koin.get<LoginUtils>().initialise()
        // the login library's config is set again once the advertising id is read
        runBlocking { withTimeout(5_000) { while (LoginManager.config.advertisingId.isEmpty()) delay(20) } }
        val viewModel = koin.get<AudienceViewModel>()

        // Only the audience-measurement opt-out is passed.
        viewModel.updateConsents(atInternetOptOut = true)

        // first() suspends until the Navigator emits, and the timeout fails the test if it never
        // does.
        val destination = runBlocking { withTimeout(5_000) { koin.get<Navigator>().current.first() } }
        assertEquals(NavigatorItem.PopBackStack(null), destination)
        assertTrue(koin.get<CmpWrapper>().isATInternetOptOutConsent())
        assertEquals(VisitorMode.OPT_OUT, LoginManager.config.visitorMode)
        // Idling the main looper runs what the opt-out posted to it before the test ends and Koin
        // is stopped.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
