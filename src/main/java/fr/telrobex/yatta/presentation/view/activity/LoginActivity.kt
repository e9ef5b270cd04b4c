/*
 * Hosts one login-module screen per launch and closes itself with a result code once the login
 * module reports authentication. The screen is chosen from a destination name in the intent's URI
 * query or from a serializable extra. onCreate resolves the destination and the reset token,
 * inflates the layout and starts collecting events from the login event view model. It then shows
 * the matching fragment, reattaches shared navigation to a restored fragment, or finishes when no
 * destination was found. finishWithResult reads the same destination field, so the flow that
 * opened the activity also decides the result code. The companion registers the screens as
 * activity destinations in a navigation graph, each with its deep links and a URI carrying the
 * destination name that onCreate parses back.
 */
package fr.telrobex.yatta.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.NavGraphBuilder
import androidx.navigation.activity
import androidx.navigation.navDeepLink
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.navigation.newNavigation
import fr.telrobex.login.app.view.ui.LoginMainFragment
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.yatta.R
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.presenter.deeplinks.NavDeepLinksProvider
import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * destination and resetPasswordToken are assigned only in onCreate and are not changed afterwards;
 * navigationItemId must name the content frame before any fragment transaction or view lookup uses
 * it.
 */
class LoginActivity : BaseActivity() {

    /**
     * Null when neither intent source yields a valid name; finishWithResult then does nothing, and
     * onCreate finishes the activity.
     */
    private var destination: LoginDestination? = null
    /**
     * Taken only from the pwrt query parameter, never from an extra, so a reset-password screen
     * opened through newIntent gets the fallback token in showFragment.
     */
    private var resetPasswordToken: String? = null

    private var container: FrameLayout? = null

    /**
     * Built by the login module's factory from this activity and the application context, and
     * scoped to this activity by viewModels.
     */
    private val loginViewModel: LoginEventViewModel by viewModels {
        LoginEventViewModelFactory(this, applicationContext)
    }

    /**
     * Resolved through Koin; here it is only used to record the public id after a successful
     * sign-up or sign-in.
     */
    private val sessionViewModel: LoginViewModel by viewModel()

    /**
     * The destination chosen at launch, not the event, picks the outcome. For example, an
     * AUTHENTICATED event during SIGN_IN stores the public id, sets result 12 and finishes.
     * ACCOUNT_INFO returns out of the whole function through the inline let, so the activity
     * neither sets a result nor finishes and stays open. A null destination skips everything.
     */
    private fun finishWithResult() {
        destination?.let {
            // Result code returned to the caller depends on the finished flow
            setResult(
                when (it) {
                    LoginDestination.SIGN_UP -> {
                        sessionViewModel.setPublicId()
                        13
                    }
                    LoginDestination.SIGN_IN -> {
                        sessionViewModel.setPublicId()
                        12
                    }
                    // Both password flows set 0, the value of Activity.RESULT_CANCELED, and skip
                    // setPublicId.
                    LoginDestination.FORGOT_PASSWORD,
                    LoginDestination.RESET_PASSWORD -> 0
                    LoginDestination.ACCOUNT_INFO -> return
                }
            )
            // Reached only for the four destinations that produce a code; the caller receives the
            // code set just above.
            finish()
        }
    }

    /**
     * Called once from onCreate, and the collector stops when lifecycleScope is cancelled at
     * destroy. withStarted holds each event until the activity is at least STARTED. An
     * authentication reported while the activity is in the background therefore finishes it only
     * after it returns to the foreground, and later events wait behind that one.
     */
    private fun observeEvent() {
        lifecycleScope.launch {
            loginViewModel.events.collect { auth ->
                withStarted {
                    when (auth) {
                        // Both authenticated states end the flow the same way; any state other
                        // than the three named here is ignored.
                        EventState.AUTHENTICATED, EventState.AUTHENTICATED_AT_REASSUREMENT -> finishWithResult()

                        EventState.NOT_AUTHENTICATED -> {
                            Timber.d("NOT_AUTHENTICATED")
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the login-module fragment for the destination and replaces whatever sits in the
     * content frame; every screen gets the same back icon as its header logo.
     */
    private fun showFragment(destination: LoginDestination) {
        val sideNav = R.drawable.account_back_icon
        val fragment = when (destination) {
            LoginDestination.SIGN_UP -> LoginMainFragment.newRegister(supportFragmentManager, navigationItemId, logoHeaderResId = sideNav)

            LoginDestination.SIGN_IN -> LoginMainFragment.newConnect(supportFragmentManager, navigationItemId, logoHeaderResId = sideNav)
            LoginDestination.FORGOT_PASSWORD -> LoginMainFragment.newResetPasswordFromMail(supportFragmentManager, navigationItemId, logoHeaderResId = sideNav)
            // A missing pwrt parameter passes the literal "error" as the token instead of null.
            LoginDestination.RESET_PASSWORD -> LoginMainFragment.newResetPasswordFromDeeplink(supportFragmentManager, navigationItemId, resetPasswordToken ?: "error", true, sideNav)

            // Passes R.id.content_frame directly rather than navigationItemId; the two match
            // because onCreate assigns that id before this runs.
            LoginDestination.ACCOUNT_INFO -> LoginMainFragment.newMyAccount(supportFragmentManager, R.id.content_frame, true, "account:fragment", sideNav)
        }
        // commit schedules the transaction rather than running it at once, so the fragment is
        // attached after this method returns.
        supportFragmentManager.beginTransaction().let { ft ->
            ft.replace(navigationItemId, fragment)
            ft.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOrientation()
        // Must be assigned before setContentView's lookup below and before showFragment, which
        // both target this id.
        navigationItemId = R.id.content_frame

        // A valid query parameter takes precedence over the serializable extra, so a deep link
        // ignores any extra. A value that is not an exact, case-sensitive enum name counts as
        // absent.
        destination = intent.data?.getQueryParameter("destination")?.let { name -> LoginDestination.values().firstOrNull { it.name == name } }
            ?: intent.getSerializableExtra("destination") as? LoginDestination
        // Example: data ending in ?destination=RESET_PASSWORD&pwrt=abc gives destination
        // RESET_PASSWORD and token abc. An intent from newIntent has no data, so the token stays
        // null.
        resetPasswordToken = intent.data?.getQueryParameter("pwrt")

        setContentView(R.layout.activity_login)
        container = findViewById(navigationItemId)
        observeEvent()

        // With no destination from either source, the activity finishes at once without a result.
        // The collector launched above is cancelled with lifecycleScope.
        // A recreated activity keeps its restored fragment, and the login screens' shared
        // navigation is pointed at this activity's fragment manager again.
        destination?.let {
            // Only a recreation from saved state looks for an existing fragment; on a fresh launch
            // restored is null even if the frame already holds something.
            val restored = savedInstanceState?.let { supportFragmentManager.findFragmentById(navigationItemId) }
            if (restored == null) {
                showFragment(it)
            } else {
                SingletonNavigation.loginNavigation = restored.newNavigation(supportFragmentManager, navigationItemId)
            }
        } ?: finish()
    }

    override fun onDestroy() {
        // Drops the view reference before the base class tears the activity down.
        container = null
        super.onDestroy()
    }

    companion object {

        /**
         * For each of the five screen routes, registers an activity destination that launches
         * LoginActivity. Deep links come from two sources: every registered path joined to every
         * prefix (2 paths and 3 prefixes give 6 links), plus each raw pattern as given. The data
         * URI is built once, at graph-build time, from the host activity's current intent data
         * with a destination parameter appended. getQueryParameter in onCreate reads the first
         * value, so a destination already present in that data takes precedence over the appended
         * one.
         */
        fun loginNavScreens(navGraphBuilder: NavGraphBuilder, activity: Activity) = with(navGraphBuilder) {
            // Each screen route is mapped to the login destination it opens
            val signInDestination = when (AppNavigationScreen.SignInScreen::class) {
                AppNavigationScreen.SignUpScreen::class -> LoginDestination.SIGN_UP
                AppNavigationScreen.SignInScreen::class -> LoginDestination.SIGN_IN
                AppNavigationScreen.ForgotPasswordScreen::class -> LoginDestination.FORGOT_PASSWORD
                AppNavigationScreen.ResetPasswordScreen::class -> LoginDestination.RESET_PASSWORD
                AppNavigationScreen.AccountInfoScreen::class -> LoginDestination.ACCOUNT_INFO
                else -> null
            }
            if (signInDestination != null) {
                this.activity<AppNavigationScreen.SignInScreen> {
                    this.activityClass = LoginActivity::class
                    // A route with no entry in either map gets no deep links rather than failing,
                    // through orEmpty.
                    val pathDeepLinks = NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.SignInScreen::class].orEmpty()
                        .flatMap { deepLinkPath ->
                            NavDeepLinksProvider.ALL_PREFIXES.map { baseUrl ->
                                navDeepLink<AppNavigationScreen.SignInScreen>(baseUrl + deepLinkPath.path)
                            }
                        }
                    val patternDeepLinks = NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.SignInScreen::class].orEmpty()
                        .map { pattern -> navDeepLink { uriPattern = pattern } }
                    (pathDeepLinks + patternDeepLinks).forEach { deepLink(it) }
                    // With no intent data on the host activity, Uri.EMPTY yields a URI holding
                    // only the destination parameter.
                    val destinationUri = (activity.intent.data ?: Uri.EMPTY).buildUpon()
                        .appendQueryParameter("destination", signInDestination.name)
                        .build()
                    // The activity navigator puts this data on the intent that launches
                    // LoginActivity, which is how onCreate receives the destination name.
                    data = destinationUri
                }
            }
            val signUpDestination = when (AppNavigationScreen.SignUpScreen::class) {
                AppNavigationScreen.SignUpScreen::class -> LoginDestination.SIGN_UP
                AppNavigationScreen.SignInScreen::class -> LoginDestination.SIGN_IN
                AppNavigationScreen.ForgotPasswordScreen::class -> LoginDestination.FORGOT_PASSWORD
                AppNavigationScreen.ResetPasswordScreen::class -> LoginDestination.RESET_PASSWORD
                AppNavigationScreen.AccountInfoScreen::class -> LoginDestination.ACCOUNT_INFO
                else -> null
            }
            if (signUpDestination != null) {
                this.activity<AppNavigationScreen.SignUpScreen> {
                    this.activityClass = LoginActivity::class
                    val pathDeepLinks = NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.SignUpScreen::class].orEmpty()
                        .flatMap { deepLinkPath ->
                            NavDeepLinksProvider.ALL_PREFIXES.map { baseUrl ->
                                navDeepLink<AppNavigationScreen.SignUpScreen>(baseUrl + deepLinkPath.path)
                            }
                        }
                    val patternDeepLinks = NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.SignUpScreen::class].orEmpty()
                        .map { pattern -> navDeepLink { uriPattern = pattern } }
                    (pathDeepLinks + patternDeepLinks).forEach { deepLink(it) }
                    val destinationUri = (activity.intent.data ?: Uri.EMPTY).buildUpon()
                        .appendQueryParameter("destination", signUpDestination.name)
                        .build()
                    data = destinationUri
                }
            }
            val forgotPasswordDestination = when (AppNavigationScreen.ForgotPasswordScreen::class) {
                AppNavigationScreen.SignUpScreen::class -> LoginDestination.SIGN_UP
                AppNavigationScreen.SignInScreen::class -> LoginDestination.SIGN_IN
                AppNavigationScreen.ForgotPasswordScreen::class -> LoginDestination.FORGOT_PASSWORD
                AppNavigationScreen.ResetPasswordScreen::class -> LoginDestination.RESET_PASSWORD
                AppNavigationScreen.AccountInfoScreen::class -> LoginDestination.ACCOUNT_INFO
                else -> null
            }
            if (forgotPasswordDestination != null) {
                this.activity<AppNavigationScreen.ForgotPasswordScreen> {
                    this.activityClass = LoginActivity::class
                    val pathDeepLinks = NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ForgotPasswordScreen::class].orEmpty()
                        .flatMap { deepLinkPath ->
                            NavDeepLinksProvider.ALL_PREFIXES.map { baseUrl ->
                                navDeepLink<AppNavigationScreen.ForgotPasswordScreen>(baseUrl + deepLinkPath.path)
                            }
                        }
                    val patternDeepLinks = NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ForgotPasswordScreen::class].orEmpty()
                        .map { pattern -> navDeepLink { uriPattern = pattern } }
                    (pathDeepLinks + patternDeepLinks).forEach { deepLink(it) }
                    val destinationUri = (activity.intent.data ?: Uri.EMPTY).buildUpon()
                        .appendQueryParameter("destination", forgotPasswordDestination.name)
                        .build()
                    data = destinationUri
                }
            }
            val resetPasswordDestination = when (AppNavigationScreen.ResetPasswordScreen::class) {
                AppNavigationScreen.SignUpScreen::class -> LoginDestination.SIGN_UP
                AppNavigationScreen.SignInScreen::class -> LoginDestination.SIGN_IN
                AppNavigationScreen.ForgotPasswordScreen::class -> LoginDestination.FORGOT_PASSWORD
                AppNavigationScreen.ResetPasswordScreen::class -> LoginDestination.RESET_PASSWORD
                AppNavigationScreen.AccountInfoScreen::class -> LoginDestination.ACCOUNT_INFO
                else -> null
            }
            // Deep links reaching this route must also carry pwrt in their query for the reset
            // screen to get a real token.
            if (resetPasswordDestination != null) {
                this.activity<AppNavigationScreen.ResetPasswordScreen> {
                    this.activityClass = LoginActivity::class
                    val pathDeepLinks = NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.ResetPasswordScreen::class].orEmpty()
                        .flatMap { deepLinkPath ->
                            NavDeepLinksProvider.ALL_PREFIXES.map { baseUrl ->
                                navDeepLink<AppNavigationScreen.ResetPasswordScreen>(baseUrl + deepLinkPath.path)
                            }
                        }
                    val patternDeepLinks = NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.ResetPasswordScreen::class].orEmpty()
                        .map { pattern -> navDeepLink { uriPattern = pattern } }
                    (pathDeepLinks + patternDeepLinks).forEach { deepLink(it) }
                    val destinationUri = (activity.intent.data ?: Uri.EMPTY).buildUpon()
                        .appendQueryParameter("destination", resetPasswordDestination.name)
                        .build()
                    data = destinationUri
                }
            }
            val accountInfoDestination = when (AppNavigationScreen.AccountInfoScreen::class) {
                AppNavigationScreen.SignUpScreen::class -> LoginDestination.SIGN_UP
                AppNavigationScreen.SignInScreen::class -> LoginDestination.SIGN_IN
                AppNavigationScreen.ForgotPasswordScreen::class -> LoginDestination.FORGOT_PASSWORD
                AppNavigationScreen.ResetPasswordScreen::class -> LoginDestination.RESET_PASSWORD
                AppNavigationScreen.AccountInfoScreen::class -> LoginDestination.ACCOUNT_INFO
                else -> null
            }
            // Account info is registered like the others, but an authentication event on that
            // screen never finishes the activity, as finishWithResult returns early for it.
            if (accountInfoDestination != null) {
                this.activity<AppNavigationScreen.AccountInfoScreen> {
                    this.activityClass = LoginActivity::class
                    val pathDeepLinks = NavDeepLinksProvider.deepLinkPathsMap[AppNavigationScreen.AccountInfoScreen::class].orEmpty()
                        .flatMap { deepLinkPath ->
                            NavDeepLinksProvider.ALL_PREFIXES.map { baseUrl ->
                                navDeepLink<AppNavigationScreen.AccountInfoScreen>(baseUrl + deepLinkPath.path)
                            }
                        }
                    val patternDeepLinks = NavDeepLinksProvider.deeplinkPatternsMap[AppNavigationScreen.AccountInfoScreen::class].orEmpty()
                        .map { pattern -> navDeepLink { uriPattern = pattern } }
                    (pathDeepLinks + patternDeepLinks).forEach { deepLink(it) }
                    val destinationUri = (activity.intent.data ?: Uri.EMPTY).buildUpon()
                        .appendQueryParameter("destination", accountInfoDestination.name)
                        .build()
                    data = destinationUri
                }
            }
        }

        /**
         * Carries the destination as a serializable extra, which onCreate reads when the intent
         * has no destination query parameter, and the page the login was asked from, if given.
         */
        fun newIntent(context: Context?, destination: LoginDestination, provenancePage: String? = null): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                // LoginDestination is an enum and therefore serializable; onCreate reads it back
                // through getSerializableExtra when the data has no valid destination.
                putExtra("destination", destination)
                // The provenance extra is added only when a page is given, so its key is absent
                // rather than null otherwise.
                provenancePage?.let { putExtra("provenancePage", it) }
            }
        }

        /**
         * These names are written into deep-link URIs and parsed back by name. Renaming a
         * constant breaks links that were already built.
         */
        enum class LoginDestination {
            /**
             * The when blocks in finishWithResult and showFragment cover every constant, so adding
             * one needs a branch in each; the lookup in onCreate matches names exactly and ignores
             * case variants.
             */
            SIGN_UP, SIGN_IN, FORGOT_PASSWORD, RESET_PASSWORD, ACCOUNT_INFO
        }
    }
}
