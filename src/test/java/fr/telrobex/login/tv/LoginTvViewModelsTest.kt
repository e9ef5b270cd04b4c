/*
 * Builds the TV login view models through the same factories an activity would use and drives them
 * against a LoginServiceStandIn running on the local machine. setUp runs in a fixed order before
 * any view model is made: it starts that service, points Environment.BASE_URL_SETTING at its base
 * URL, sets LoginManager.config, builds an activity, makes sure WorkManager exists, then sets up
 * compose navigation. tearDown clears the login database and the URL property and stops the
 * service. Each test calls view model methods, then polls their state through awaitUntil, which
 * runs the main looper between checks because the models finish their work asynchronously.
 */
package fr.telrobex.login.tv

import fr.telrobex.login.core.data.libs.room.LoginDatabase
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.telrobex.login.tv.R
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.LoginServiceStandIn
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.navigation.NavigatorItem
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.login.tv.di.ResetPasswordViewModelFactory
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.login.tv.view.resetPassword.ResetPasswordViewModel
import fr.telrobex.login.tv.view.wall.login.signin.SignInViewModel
import fr.telrobex.login.tv.view.wall.login.signin.SignInWithCodeViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The TV login view models, made by the library's own factories for an activity, against a local
 * stand-in of the login service.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTvViewModelsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own service, started in
     * setUp and shut down in tearDown.
     */
    private val service = LoginServiceStandIn()
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        service.start()
        // The property is set before the activity and any view model exist in this test, and
        // tearDown clears it so later tests in the same process do not see this service's URL.
        System.setProperty(Environment.BASE_URL_SETTING, service.baseUrl)
        LoginManager.config = LoginConfig("", false, Environment.PROD, Product.FRANCE_TV_ANDROID_TV, false, null, 1, "127.0.0.1")
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // WorkManager.getInstance throws while WorkManager is not initialised, and initialize
        // throws if it already is, so it is initialised only when getInstance fails.
        if (runCatching { WorkManager.getInstance(activity) }.isFailure) {
            WorkManager.initialize(activity, Configuration.Builder().build())
        }
        LoginNavigationModule.initWithCompose()
    }

    @After
    fun tearDown() {
        // the login library's database (one per process) forgets the sign-in
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables() }
        System.clearProperty(Environment.BASE_URL_SETTING)
        service.shutdown()
    }

    /** Lets the main looper and the view models' background work run until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        // At most 500 rounds with a 20 ms sleep each, so about 10 seconds of waiting plus looper
        // work, before the AssertionError below.
        repeat(500) {
            // Idling first runs whatever the background work has posted to the main thread, so a
            // condition met by that posted work is seen in the same round.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    @Test
    fun codeLoginShowsTheCodeThenAuthenticatesOnceScanned() {
        val model = ViewModelProvider(activity, SignInWithCodeViewModelFactory(activity))[SignInViewModel::class.java]
        // Collecting uiState from its own scope gives the state flow a subscriber while the test
        // reads uiState.value; the scope is cancelled at the end of the test.
        val screen = CoroutineScope(Dispatchers.Default)
        model.uiState.launchIn(screen)
        model.refreshCode(LoginManager.config.product.appProduct)
        // refreshCode's result arrives asynchronously, so the test waits until the code has
        // reached uiState.
        awaitUntil { model.uiState.value.code == "AB12" }
        model.cancelTimers()

        model.scanSignInApi(LoginManager.config.product.appProduct, "api-code-1")
        awaitUntil { model.uiState.value.isSuccess }
        // The authenticated state is read back through a new event repository built from the
        // activity, not from the model's uiState; a null event makes currentState null and fails
        // the assertion.
        assertEquals(EventState.AUTHENTICATED, runBlocking { EventRepositoryFactory.create(activity).getCurrentEvent() }?.currentState)
        screen.cancel()
    }

    @Test
    fun passwordResetChecksTheEmailThenShowsTheMailSentScreen() {
        val navigated = mutableListOf<NavigatorItem>()
        val collector = CoroutineScope(Dispatchers.Default)
        // Collection starts before the model exists, so the item emitted on a successful confirm
        // is recorded in navigated.
        LoginNavigationModule.loginNavigation.item.onEach { navigated += it }.launchIn(collector)
        val model = ViewModelProvider(activity, ResetPasswordViewModelFactory(activity))[ResetPasswordViewModel::class.java]

        // Confirming with no email entered is expected to set the invalid_email error at once, so
        // this check runs without waiting.
        model.onConfirmButtonClick()
        assertEquals(R.string.invalid_email, model.getUiState().value.error)

        model.onEmailChanged(LoginServiceStandIn.KNOWN_EMAIL)
        // The email update is awaited before confirming, so the confirm works on the known
        // address.
        awaitUntil { model.getUiState().value.email == LoginServiceStandIn.KNOWN_EMAIL }
        model.onConfirmButtonClick()
        awaitUntil { navigated.isNotEmpty() }
        // single() also checks that exactly one navigation happened, and the cast fails if that
        // item is not a NavigatorItem.Item.
        val screen = (navigated.single() as NavigatorItem.Item).screen
        assertTrue(screen is LoginTvNavigationScreen.MailSent)
        collector.cancel()
    }
}
