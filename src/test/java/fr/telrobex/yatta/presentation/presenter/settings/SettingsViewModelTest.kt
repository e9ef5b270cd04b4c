/*
 * Builds the settings view model through Koin from settingsModule, navigationModule and a module
 * of the app's own classes bound in the test. It then checks the setting groups, the audience
 * consent dialog, the links the settings open, the login library's consent handling and the
 * feature-flip preferences. GetUserUseCase reports the mutable user field, so a test can switch
 * from visitor to connected user between two view models. Before groups are read, started() must
 * call onStart and wait for them. Koin is started fresh before each test and stopped after it.
 */
package fr.telrobex.yatta.presentation.presenter.settings

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.cmp.didomi.DidomiWrapper
import fr.telrobex.cmp.Platform
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.VisitorMode
import fr.telrobex.yatta.R
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.environment.domain.ProdGetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.SharedPreferencesFeatureFlipLocalDataSource
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.data.analytics.trackers.LoginUtils
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.interactor.GetUserUseCase
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.navigation.navigationModule
import fr.telrobex.yatta.presentation.internal.di.modules.settingsModule
import fr.telrobex.yatta.presentation.newui.MainTopBarMapper
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import fr.telrobex.yatta.presentation.view.environment.prodFirebaseConfig
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import io.didomi.sdk.Didomi
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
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

/**
 * The settings screen's view model as settingsModule builds it, with the navigator of
 * navigationModule: its groups, the audience opt-out dialog and the links it opens.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * The repository bound below reads this field each time getUserInfo runs. Reassigning it
     * therefore changes what view models resolved afterwards are told.
     */
    private var user = User()

    /** What the app's other modules bind for these view models (the app's own classes). */
    private val appDependencies = module {
        single<Application> { application }
        single<DispatcherProvider> { DefaultDispatcherProvider() }
        // The preferences manager gets the IO and Default dispatchers and the default Json
        // instance. The feature-flip test below resolves the same single.
        single { SharedPreferencesManager(application, Dispatchers.IO, Dispatchers.Default, Json) }
        single { ResourcesProvider(application) }
        // Bound as a single, so the test reads topBarState from the same provider the view model
        // wrote its title to.
        single { TopBarProvider(MainTopBarMapper(get())) }
        single<GetCurrentEnvironmentUseCase<Environment>> { ProdGetCurrentEnvironmentUseCase(ProdEnvironment, prodFirebaseConfig) }
        // The two get() calls resolve the environment use case and the DispatcherProvider,
        // matching the explicit constructor call in the login test below. initialize() runs once,
        // when the single is first resolved.
        single { LoginUtils(get(), application, get()).apply { initialize() } }
        single<CmpWrapper> {
            val provider = DefaultDidomiProvider(application, Platform.MOBILE)
            // runBlocking waits for provideReadyDidomi to return before the wrapper is built,
            // blocking whichever thread first resolves CmpWrapper.
            runBlocking { provider.provideReadyDidomi() }
            DidomiWrapper(provider, get(), Platform.MOBILE).apply { initCmpWrapper() }
        }
        // The anonymous repository returns whatever the user field holds at the moment of the
        // call.
        single { GetUserUseCase(object : UserInfoRepository { override suspend fun getUserInfo() = user }) }
        single {
            // Local flips come from shared preferences over every Feature entry. The remote side
            // is NoRemoteFlags, which reports no flag as set or enabled.
            IsFeatureEnabledUseCase(
                FeatureFlipRepository(
                    SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, get(), get()),
                    NoRemoteFlags,
                    get(),
                )
            )
        }
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(application)
            // All three modules are loaded together, so settingsModule can resolve the navigator
            // from navigationModule and the app classes bound above.
            modules(appDependencies, navigationModule, settingsModule)
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Each call resolves a new view model with an empty SavedStateHandle as its Koin parameter.
     */
    private fun viewModel(): SettingsViewModel =
        getKoin().get { parametersOf(SavedStateHandle()) }

    /** Runs onStart and waits until its groups are loaded. */
    private fun started(model: SettingsViewModel): SettingsViewModel = model.apply {
        onStart()
        // first suspends until the state holds at least one group. withTimeout throws after 5000
        // ms, failing the test instead of hanging it.
        runBlocking { withTimeout(5_000) { state.first { it.groups.isNotEmpty() } } }
    }

    @Test
    fun `a visitor gets the notification and legal groups, a connected user the account first`() {
        val visitor = started(viewModel())
        // With the default User a visitor gets two groups, and the first setting of the first
        // group has the notifications title.
        assertEquals(2, visitor.state.value.groups.size)
        assertEquals(R.string.notifs, visitor.state.value.groups[0].settingsList[0].title)
        // The cast throws if the top bar state is not a Title, so the test also checks the kind of
        // top bar the view model chose.
        val topBar = getKoin().get<TopBarProvider>().topBarState.value as TopBarState.Title
        assertEquals(application.getString(R.string.settings), topBar.title)

        // Because GetUserUseCase is a single that reads the field at call time, the second view
        // model sees a connected user. It gets three groups, with a one-item account group first.
        user = User().apply { isConnected = true }
        val member = started(viewModel())
        assertEquals(3, member.state.value.groups.size)
        assertEquals(R.string.menu_action_info, member.state.value.groups[0].settingsList.single().title)
    }

    @Test
    fun `the audience setting opens the dialog, and an opt-out is stored and closes it`() {
        val model = started(viewModel())
        val cmp = getKoin().get<CmpWrapper>()
        // The consent status is written into the Didomi SDK directly, with one vendor id in one of
        // its sets, before the setting is used.
        Didomi.getInstance().setUserStatus(emptySet(), emptySet(), emptySet(), emptySet(), setOf("c:atinterne-4fzqqK78"), emptySet(), emptySet(), emptySet())

        // Group 1 holds the audience exemption item. Its action opens the dialog synchronously,
        // since the assertion follows at once.
        model.state.value.groups[1].settingsList.first { it.title == R.string.menu_action_exempt }.action()
        assertTrue(model.state.value.dialogState.isOpened)

        model.onUpdateAudienceConsents(true)
        // The opt-out is applied asynchronously, so the test waits up to five seconds for the
        // dialog to close before checking the result.
        runBlocking { withTimeout(5_000) { model.state.first { !it.dialogState.isOpened } } }
        assertTrue(model.state.value.dialogState.isChecked)
        // The stored choice is read back through the same CmpWrapper single, both as the opt-out
        // flag and as the vendor's consent value.
        assertTrue(cmp.isATInternetOptOutConsent())
        assertEquals(Consent.OPT_OUT, cmp.getConsentForVendors(Vendors.ATInternet))
    }

    @Test
    fun `legal links open in the in-app browser, the store rating outside the app`() {
        val model = started(viewModel())
        val navigator = getKoin().get<NavigatorTypeSafe>()

        model.state.value.groups[1].settingsList.first { it.title == R.string.settings_cgu }.action()
        // first() takes the first item the navigator emits after the terms-of-use action.
        val item = runBlocking { withTimeout(5_000) { navigator.current.first() } }
        assertTrue(item is NavigatorItem.InAppBrowser)
        // The in-app browser item carries the target URI in its intent builder.
        val intent = (item as NavigatorItem.InAppBrowser).intentBuilder.uri
        assertEquals("https://www.tv-group.example/cgu", intent.toString())

        model.state.value.groups[1].settingsList.first { it.title == R.string.settings_about_rate }.action()
        // Idling the main looper runs the tasks posted by the rating action, so the activity start
        // is recorded before nextStartedActivity is read.
        ShadowLooper.idleMainLooper()
        // nextStartedActivity is the next intent Robolectric recorded. If no activity was started
        // it is null, and the data access fails.
        val store = org.robolectric.Shadows.shadowOf(application).nextStartedActivity
        assertEquals("market://details?id=${application.packageName}", store.data.toString())
        // Opening the store must not open the audience dialog.
        assertFalse(model.state.value.dialogState.isOpened)
    }

    @Test
    fun `an audience choice made while the login library starts is kept`() {
        // the advertising id lookup waits until the user has chosen
        val lookup = LinkedBlockingQueue<Runnable>()
        // The executor only queues each Runnable, so any coroutine work sent to this dispatcher
        // waits until the test drains the queue.
        val held = Executor { lookup.add(it) }.asCoroutineDispatcher()
        // Delegation keeps every dispatcher of DefaultDispatcherProvider except io, which is
        // swapped for the held one.
        val dispatchers = object : DispatcherProvider by DefaultDispatcherProvider() {
            override val io = held
        }
        LoginUtils(ProdGetCurrentEnvironmentUseCase(ProdEnvironment, prodFirebaseConfig), application, dispatchers).apply {
            initialize()
            // The consent update is made while the IO work of initialize() is still queued, which
            // reproduces a choice made during start-up.
            updateConsent(Consent.OPT_OUT)
        }
        // A separate thread runs the queued Runnables one by one until the queue is empty, and
        // join waits for it. A task queued after the queue was seen empty would not run.
        thread { while (lookup.isNotEmpty()) lookup.poll()!!.run() }.join()
        // LoginManager.config is global state, so the visitor mode must show the opt-out given
        // before the held lookup finished.
        assertEquals(VisitorMode.OPT_OUT, LoginManager.config.visitorMode)
    }

    @Test
    fun `a feature flip removed while observed is no longer reported`() {
        // A second local data source is built over the preferences manager and the dispatcher
        // provider bound in Koin.
        val flips = SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, getKoin().get(), getKoin().get())
        // The destructuring needs at least two Feature entries, or component2 throws.
        val (first, second) = Feature.entries.take(2).map { it.id }
        runBlocking { flips.setEnabled(first, true) }
        val states = LinkedBlockingQueue<Map<String, Boolean>>()
        // The collector runs on Default and pushes every emitted map into the queue. Its scope is
        // cancelled at the end of the test.
        val scope = CoroutineScope(Dispatchers.Default).apply { launch { flips.enableStateChanges().collect { states.add(it) } } }

        // The first awaited map must already report the flip enabled above.
        states.awaitOne { it[first] == true }
        // a change seen proves the observer listens
        states.awaitOne({ runBlocking { flips.toggleState(second) } }) { it.containsKey(second) }
        // awaitOne repeats clear() on every pass until a map without the first id comes through.
        states.awaitOne({ runBlocking { flips.clear() } }) { !it.containsKey(first) }
        // Cancelling the scope stops the collector, so it cannot keep adding to the queue after
        // the test.
        scope.cancel()
    }

    /** Runs [action] and the main looper (which delivers preference changes) until a state passes [check]. */
    private fun <T> LinkedBlockingQueue<T>.awaitOne(action: () -> Unit = {}, check: (T) -> Boolean) {
        // The loop has a five-second deadline measured on the wall clock.
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            // The action runs again on every pass of about 50 ms, so it must tolerate repetition.
            // A repeated toggle keeps flipping the second id, which the key-presence check allows.
            action()
            ShadowLooper.idleMainLooper()
            // poll waits up to 50 ms. A null result makes the comparison false, and a state that
            // fails the check is dropped.
            if (poll(50, TimeUnit.MILLISECONDS)?.let(check) == true) return
        }
        // This is reached only when no queued state passed the check before the deadline.
        fail("no state passed the check")
    }

    /**
     * Reports every id as unset and disabled, and its change flows complete without emitting.
     */
    private object NoRemoteFlags : FeatureFlipRemoteDataSource {
        override suspend fun coIsSet(id: String) = false
        override fun isSet(id: String) = false
        override suspend fun coIsEnabled(id: String) = false
        override fun isEnabled(id: String) = false
        override fun enableStateChanges(): Flow<Map<String, Boolean>> = emptyFlow()
        override fun enableStateChanges(id: String): Flow<Boolean> = emptyFlow()
    }
}
