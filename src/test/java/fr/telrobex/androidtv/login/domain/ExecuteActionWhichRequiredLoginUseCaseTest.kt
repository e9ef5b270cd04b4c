/*
 * Starts Koin with loginRequiredModule plus bindings built here: a real LoginRepositoryImpl, a
 * BrandIndicator whose provider the test picks, and a Navigator. It then calls startPlayerAction
 * and checks whether the callback runs or the Navigator is sent to the login-required screen. With
 * no provider and a login-only video, the gate navigates and holds the action back. With
 * Provider.SFR, or with a video that needs no login, the callback gets true straight away.
 */
package fr.telrobex.androidtv.login.domain

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.common.domain.Provider
import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy
import fr.telrobex.androidtv.login.loginRequiredModule
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.data.repositories.AgeSelectionApiService
import fr.telrobex.common.data.repositories.AgeSelectionRepositoryImpl
import fr.telrobex.common.data.repositories.SessionInfoRepositoryImpl
import fr.telrobex.common.data.repositories.local.LocalAgeSelectionRepositoryImpl
import fr.telrobex.common.data.repositories.login.LoginRepositoryImpl
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The login gate before playback, as `loginRequiredModule` builds it, for a signed-out viewer. */
@RunWith(RobolectricTestRunner::class)
class ExecuteActionWhichRequiredLoginUseCaseTest {

    /**
     * The Robolectric application context, used by the login repository, the resources and Koin.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * One dispatcher provider for Koin and the Navigator built here, so both run on the same
     * dispatchers.
     */
    private val dispatchers = DefaultDispatcherProvider()

    /**
     * Starts a new global Koin. Koin allows only one started application at a time, so a second
     * call needs stopKoin in between.
     */
    private fun koin(provider: Provider?) = startKoin {
        androidContext(context)
        modules(loginRequiredModule, module {
            single<DispatcherProvider> { dispatchers }
            single { ResourcesProvider(context) }
            // The real login repository, with nothing stored in this context, so the viewer reads
            // as signed out.
            single<LoginRepository> { LoginRepositoryImpl(context, dispatchers) }
            // The provider picked by the test decides whether the viewer counts as an operator
            // box; Strategy ignores the brand.
            single { BrandIndicator(Strategy(provider), brand = "test") }
            single {
                // the kids' age is not read here
                val ages = AgeSelectionRepositoryImpl(
                    Retrofit.Builder().baseUrl("http://127.0.0.1:8080/").build().create(AgeSelectionApiService::class.java),
                    "smarttv", LocalAgeSelectionRepositoryImpl(),
                    JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()),
                )
                // One session repository for both kids-mode use cases below, so setting and
                // reading the flag go through the same instance.
                val session = SessionInfoRepositoryImpl()
                // The login lambda throws if the Navigator ever calls it; the third argument is
                // the ResourcesProvider bound above.
                Navigator(
                    dispatchers, { error("no login here") }, get(), UpdateInOkooModeUseCase(session),
                    IsInOkooModeUseCase(session), GetCurrentAgeSelectionUseCase(ages),
                )
            }
        })
    }.koin

    /**
     * Always reports lives as enabled and returns the test's provider, whatever brand is asked
     * for.
     */
    private class Strategy(private val provider: Provider?) : ProviderDetectionStrategy {
        override fun isLivesEnabled() = true
        override fun getCurrentProvider(brand: String?) = provider
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun `a login-only video opens the gate and waits, then later drops the action`() = runBlocking {
        // No provider means no operator, so the login rule applies.
        val koin = koin(provider = null)
        val useCase = koin.get<ExecuteActionWhichRequiredLoginUseCase>()
        // Null means the callback has not run; true or false means it ran with that value.
        var started: Boolean? = null
        // the gate reads the stored sign-in state on its own scope from its creation; as in the app, where the
        // viewer presses play well after the start, that first (signed-out) state is let in before the press
        Thread.sleep(1_000)

        useCase.startPlayerAction(isLoginRequired = true) { started = it }

        // The first navigation item must arrive within 5 s, or withTimeout fails the test.
        val destination = withTimeout(5_000) { koin.get<Navigator>().current.first() }
        // The cast fails if the item is not an ItemSafeType; its screen must be LoginRequired.
        assertEquals(TVNavigationScreen.LoginRequired::class, ((destination as NavigatorItem.ItemSafeType).screen)::class)
        assertNull(started)
        useCase.clearAction()
        // Clearing the pending action must not run it either, so started stays null.
        assertNull(started)
    }

    @Test
    fun `an operator box plays at once, as does a video open to all`() = runBlocking {
        var started: Boolean? = null
        // With Provider.SFR, the callback must already have run with true by the time
        // startPlayerAction returns.
        koin(Provider.SFR).get<ExecuteActionWhichRequiredLoginUseCase>().startPlayerAction(isLoginRequired = true) { started = it }
        assertEquals(true, started)
        // Stops the first Koin so that the second startKoin below can run; @After stops the second
        // one.
        stopKoin()

        started = null
        // With no provider but isLoginRequired = false, the action also runs at once.
        koin(provider = null).get<ExecuteActionWhichRequiredLoginUseCase>().startPlayerAction(isLoginRequired = false) { started = it }
        assertEquals(true, started)
    }
}
