/*
 * Opens every login screen through LoginNavigation inside a plain AppCompatActivity, then starts
 * the phone LoginActivity host with a sign-up destination. setUp points the login library at a
 * StandInServer, selects the classic themed screens, builds the activity with the login theme and
 * gives it a FrameLayout container with a fixed id. Fragment transactions run on the main looper,
 * so shown() idles it before reading the container. tearDown restores the default LoginTheme and
 * clears the base-URL property, because LoginManager state lasts for the whole process.
 */
package fr.telrobex.login.app

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.telrobex.login.app.view.MyAccountFragment
import fr.telrobex.login.app.view.navigation.LoginNavigation
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.ui.LoginMainFragment
import fr.telrobex.login.app.view.ui.blocked.BlockedAccountFragment
import fr.telrobex.login.app.view.ui.landing.LandingFragment
import fr.telrobex.login.app.view.ui.reset.mail.ResetPasswordStepMailFragment
import fr.telrobex.login.app.view.ui.reset.password.ResetPasswordStepPasswordFragment
import fr.telrobex.login.app.view.ui.signin.ConnectFragment
import fr.telrobex.login.app.view.ui.signup.RegisterFragment
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.LoginTheme
import fr.telrobex.login.core.Product
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The login screens as the phone host opens them: the landing built by LoginMainFragment, then
 * each screen through the navigation it installs (the catch-up form is left out: its page loader
 * animates for as long as the form loads, which keeps the test looper busy).
 */
@RunWith(RobolectricTestRunner::class)
class LoginNavigationTest {
    private val server = StandInServer(port = 0).start()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        System.setProperty(Environment.BASE_URL_SETTING, server.baseUrl)
        // Installed again for each test because LoginManager.config is shared by the whole
        // process.
        LoginManager.config = LoginConfig("", false, Environment.PROD, Product.FRANCE_TV, false, null, 1, "127.0.0.1")
        // the classic View screens, those an app with its own theme gets
        LoginManager.initWith(theme = LoginTheme(isFtvApp = false))
        // The theme is set on the activity before setup() creates it, so views inflated in
        // onCreate already use the login theme.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppThemeLogin)
        activity = controller.setup().get()
        // The container replaces the activity's content; every fragment below is placed in it and
        // read back from it.
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        // WorkManager is initialised only if it is missing, since initialising it a second time
        // throws.
        if (runCatching { WorkManager.getInstance(activity) }.isFailure) {
            WorkManager.initialize(activity, Configuration.Builder().build())
        }
    }

    @After
    fun tearDown() {
        // Puts the default theme back so later tests get the default screens.
        LoginManager.initWith(theme = LoginTheme())
        System.clearProperty(Environment.BASE_URL_SETTING)
        server.stop()
    }

    /**
     * Idles the main looper so pending fragment transactions are carried out. It returns the
     * container's fragment only once it is resumed and has a view, otherwise null, which
     * isInstance then rejects.
     */
    private fun shown(): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(CONTAINER)?.takeIf { it.isResumed && it.view != null }
    }

    @Test
    fun theLandingLeadsToEveryLoginScreen() {
        // Given the fragment manager and container, the landing sets up the navigation that
        // SingletonNavigation exposes below.
        val landing = LoginMainFragment.newLanding(activity.supportFragmentManager, CONTAINER, logoHeaderResId = R.drawable.ftv_login_ic_logo_app)
        activity.supportFragmentManager.beginTransaction().replace(CONTAINER, landing).commit()
        assertTrue(shown() is LandingFragment)

        // Available only after the landing is shown; the !! fails the test if no navigation was
        // installed.
        val navigation: LoginNavigation = SingletonNavigation.loginNavigation!!
        // Each pair holds a navigation call and the fragment class it should bring into the
        // container. They run in order, each starting from whatever screen the previous step left.
        val screens = listOf<Pair<() -> Unit, Class<out Fragment>>>(
            { navigation.goToConnect() } to ConnectFragment::class.java,
            { navigation.goToRegister() } to RegisterFragment::class.java,
            { navigation.goToForgottenPasswordMail() } to ResetPasswordStepMailFragment::class.java,
            { navigation.goToForgetPasswordReset() } to ResetPasswordStepPasswordFragment::class.java,
            { navigation.goToUpdateUser() } to MyAccountFragment::class.java,
            { navigation.goToBlockedAccount() } to BlockedAccountFragment::class.java,
        )
        screens.forEach { (open, screen) ->
            open()
            // The screen's simple name becomes the failure message, naming the step that failed.
            assertTrue(screen.simpleName, screen.isInstance(shown()))
        }
    }

    @Test
    fun thePhoneHostOpensTheAskedScreen() {
        // The intent asks LoginActivity for the sign-up destination, which should become a
        // RegisterFragment in its content_frame.
        val intent = LoginActivity.newIntent(activity, LoginActivity.Companion.LoginDestination.SIGN_UP)
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent)
        controller.get().setTheme(R.style.AppThemeLogin)
        // The theme is set before setup() for the same reason as in setUp.
        val host = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(host.supportFragmentManager.findFragmentById(fr.telrobex.yatta.R.id.content_frame) is RegisterFragment)
        // the host listens to the login events for as long as it lives: it must not outlive the test
        controller.pause().stop().destroy()
    }

    private companion object {
        /**
         * The id given to the FrameLayout made in setUp; fragments are placed into and looked up
         * by it.
         */
        const val CONTAINER = 0x7f0f0001
    }
}
