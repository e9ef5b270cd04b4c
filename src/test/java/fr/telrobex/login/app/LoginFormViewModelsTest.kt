/*
 * Drives the sign-in, sign-up and reset view models the way their screens do, against a
 * StandInServer reached through the login library's base-URL system property. setUp points the
 * library at the server, installs a LoginConfig, builds a resumed ComponentActivity that owns the
 * view models, makes sure WorkManager exists and initialises FtvUtils constants. Results arrive
 * asynchronously as LiveData values, so awaitValue idles the main looper and polls until a
 * non-transient state appears. tearDown empties the login database, clears the property and stops
 * the server, because the database, LoginManager.config and the property all outlive a single
 * test.
 */
package fr.telrobex.login.app

import fr.telrobex.login.core.data.libs.room.LoginDatabase
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.di.ConnectViewModelFactory
import fr.telrobex.login.app.di.RegisterUserViewModelFactory
import fr.telrobex.login.app.di.ResetPasswordViewModelFactory
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel
import fr.telrobex.login.app.view.ui.signin.ConnectViewModel
import fr.telrobex.login.app.view.ui.signup.RegisterDisplayableObserver
import fr.telrobex.login.app.view.ui.signup.RegisterUserViewModel
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The phone sign-in, sign-up and password-reset view models, made by the factories their fragments
 * use, driven as their Compose screens drive them, against the stand-in server's login service.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFormViewModelsTest {
    /**
     * A new server per test instance, started at construction and stopped in tearDown.
     */
    private val server = StandInServer(port = 0).start()
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        // The property is set before any view model is built in a test, so the login library sends
        // its requests to this server.
        System.setProperty(Environment.BASE_URL_SETTING, server.baseUrl)
        // LoginManager.config is global to the process, so each test installs it again instead of
        // relying on an earlier test.
        LoginManager.config = LoginConfig("", false, Environment.PROD, Product.FRANCE_TV, false, null, 1, "127.0.0.1")
        // setup() takes the activity through create, start and resume; it is the
        // ViewModelStoreOwner that model() uses.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // getInstance throws when WorkManager was never initialised, and initialising twice throws
        // too, so the check makes this work on both the first test and later ones.
        if (runCatching { WorkManager.getInstance(activity) }.isFailure) {
            WorkManager.initialize(activity, Configuration.Builder().build())
        }
        // as the login fragments do in onCreate
        FtvUtils.initConstants(activity)
    }

    @After
    fun tearDown() {
        // the login library's database (one per process) forgets the sign-in
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables() }
        // Removed so a later test class does not inherit this server's address.
        System.clearProperty(Environment.BASE_URL_SETTING)
        server.stop()
    }

    /**
     * ViewModelProvider caches by class per owner, so within one test a second call with the same
     * T returns the same instance and the factory is not used again.
     */
    private inline fun <reified T : ViewModel> model(factory: ViewModelProvider.Factory): T =
        ViewModelProvider(activity, factory)[T::class.java]

    /**
     * Tries up to 500 times, about 10 seconds with the 20 ms sleeps. Each round idles the main
     * looper so posted LiveData updates run, then returns the first non-null value read gives. On
     * timeout it returns null, which makes the caller's assertion fail instead of hanging.
     */
    private fun <T> awaitValue(read: () -> T?): T? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * The calls follow the screen's order: both fields are filled in before the click reads them.
     */
    private fun signIn(email: String, password: String): ConnectViewModel =
        model<ConnectViewModel>(ConnectViewModelFactory(activity, activity)).apply {
            onEmailValueChanged(email)
            onPasswordValueChanged(password)
            onConnectClicked()
        }

    @Test
    fun signInWithTheRightPasswordSucceedsAndAWrongOneIsRefused() {
        val model = signIn("alice@example.org", "Motdepasse1!")
        // Loading is filtered out so the wait continues past the intermediate state to the
        // server's answer.
        assertTrue(awaitValue { model.displayState.value?.takeIf { it !is ConnectDisplayable.Loading } } is ConnectDisplayable.SuccessServer)

        model.onPasswordValueChanged("Mauvais-1!")
        model.onConnectClicked()
        // After the first success, displayState still holds SuccessServer until the second answer
        // arrives, so that value is skipped as well as Loading.
        assertTrue(awaitValue { model.displayState.value?.takeIf { it !is ConnectDisplayable.SuccessServer && it !is ConnectDisplayable.Loading } }
            is ConnectDisplayable.ErrorServerMailPassword)
    }

    @Test
    fun anEmptyEmailIsFlaggedWithoutCallingTheService() {
        // An empty e-mail fails validation before any request is sent.
        val model = signIn("", "Motdepasse1!")

        // An error is set on the form state and displayState stays null, meaning no request result
        // was ever posted.
        assertNotNull(model.connectUiState.value.emailError)
        assertNull(model.displayState.value)
    }

    @Test
    fun signUpRegistersANewAccount() {
        val model = model<RegisterUserViewModel>(RegisterUserViewModelFactory(activity, activity))
        // Calendar.set changes only year, month and day; the time of day stays at the current
        // time.
        val birthDate = Calendar.getInstance().apply { set(1990, Calendar.MARCH, 15) }.timeInMillis
        model.onEmailValueChanged("chloe@example.org")
        model.onPasswordValueChanged("Nouveau-2025!")
        model.onBirthDateValueChanged(birthDate)
        model.onZipCodeValueChanged("69001")
        // The gender and newsletter choices are passed as the same resource strings the form
        // shows.
        model.onGenderSelected(activity.getString(R.string.ftv_login_female_gender))
        model.onNewLetterOptionSelected(activity.getString(R.string.ftv_login_no))
        model.onSignupClicked()

        assertTrue(awaitValue { model.displayState.value?.takeIf { it !is RegisterDisplayable.Loading } } is RegisterDisplayable.Success)
    }

    @Test
    fun aUserNameTheServiceRefusesEndsTheComposeSignUpLoadingWithAMessage() {
        val model = model<RegisterUserViewModel>(RegisterUserViewModelFactory(activity, activity))
        // the Compose sign-up observes its states with no RegisterView
        val observer = RegisterDisplayableObserver(null, model)
        observer.onChanged(RegisterDisplayable.Loading)
        observer.onChanged(RegisterDisplayable.ErrorUsername())

        // After Loading then ErrorUsername, loading must be off and the message must equal the one
        // a fresh ErrorUsername carries.
        assertFalse(model.registerUiState.value.isLoading)
        assertEquals(RegisterDisplayable.ErrorUsername().errorMessage, model.registerUiState.value.serverError)
    }

    @Test
    fun passwordResetMailIsSentForAKnownEmail() {
        val model = model<ResetPasswordViewModel>(ResetPasswordViewModelFactory(activity, activity))
        model.onEmailValueChanged("bruno@example.org")
        // The reset request uses an e-mail the server has to recognise for the MAIL success to
        // come back.
        model.onSendEmailClicked()

        assertEquals(
            ResetDisplayable.SuccessServer(ResetDisplayable.ResetPasswordStep.MAIL),
            awaitValue { model.displayState.value?.takeIf { it !is ResetDisplayable.Loading } }
        )
    }
}
