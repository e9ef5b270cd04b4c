/*
 * Hosts the sign-in screen and picks one of two UIs from LoginManager.loginTheme.isFtvApp: a
 * Compose ConnectScreen, or the classic XML layout driven by ConnectView. Both paths build a
 * ConnectDisplayableObserver around the shared ConnectViewModel. Its displayState is collected
 * while the view lifecycle is at least started. onCreate sets up transitions and constants,
 * onCreateView inflates the themed layout, and onViewCreated does the wiring, so
 * setCustomRegisterNavigationAction must be called before the view is created to have any effect.
 */
package fr.telrobex.login.app.view.ui.signin

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.getActivityWorking
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.common.extension.initTransitionWithLogoAndBack
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.di.newViewModelFactoryInstance
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.navigation.isDisplayToolbar
import fr.telrobex.login.app.view.navigation.userMail
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.utils.tracking.LoginTracking
import kotlinx.coroutines.launch

class ConnectFragment : Fragment() {

    /**
     * Assigned only in the classic branch, so reading it in Compose mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var snackBar: SnackBarComponent
    /**
     * Same rule as snackBar: it exists only when isFtvApp is false.
     */
    private lateinit var connectView: ConnectView
    /**
     * Both branches assign this before the collector below starts, so onChanged never sees an
     * uninitialized observer.
     */
    private lateinit var connectDisplayableObserver: ConnectDisplayableObserver
    /**
     * Its value is handed to ConnectView when the view is built, so changing it afterwards does
     * not reach an existing ConnectView.
     */
    private var customRegisterNavigationAction: (() -> Unit)? = null

    fun setCustomRegisterNavigationAction(customRegisterNavigationAction: (() -> Unit)?) {
        this.customRegisterNavigationAction = customRegisterNavigationAction
    }

    /**
     * Created lazily on first access and scoped to this fragment, using the factory from
     * getViewModelFactory.
     */
    private val viewModel by viewModels<ConnectViewModel> { getViewModelFactory() }

    @Composable
    private fun composeConnectScreen(fragment: ConnectFragment, view: ComposeView) {
        ConnectScreen(
            viewModel = fragment.viewModel,
            onCloseClicked = { navigateBack(view, fragment) },
        )
    }

    private fun navigateBack(
        view: ComposeView,
        fragment: ConnectFragment,
    ) {
        // Triggers the activity's back handling. If no activity is found, pops this fragment's
        // back stack instead.
        view.context?.getActivityWorking()?.onBackPressed()
            ?: fragment.parentFragmentManager.popBackStack()
    }

    private fun getViewModelFactory(): ViewModelProvider.Factory =
        this.newViewModelFactoryInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTransitionWithLogoAndBack()
        context?.let { FtvUtils.initConstants(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Cloning the inflater with a ContextThemeWrapper applies AppThemeLogin to the inflated
        // views whatever the hosting activity's theme is.
        return inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppThemeLogin))
            .inflate(R.layout.ftv_login_fragment_connect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultLoginContainer = view.findViewById<View>(R.id.default_login_container)
        val composeContainer = view.findViewById<ComposeView>(R.id.ftv_login_container)
        // Exactly one container is shown; the other is hidden in each branch.
        if (LoginManager.loginTheme.isFtvApp) {
            defaultLoginContainer.isVisible = false
            // No classic view is passed here because the Compose screen draws the UI itself.
            connectDisplayableObserver = ConnectDisplayableObserver(
                null,
                viewModel,
            )

            composeContainer.isVisible = true
            composeContainer.setContent {
                composeConnectScreen(this, composeContainer)
            }
            // Seeds the email through the view model here, whereas the classic branch passes
            // userMail to initViewEvent.
            viewModel.initEmail(userMail)
        } else {
            defaultLoginContainer.isVisible = true
            composeContainer.isVisible = false
            snackBar = view.findViewById(R.id.ftv_login_login_snackbar)

            // Read before initLogo and initViewEvent so ConnectView gets the navigation setting
            // current at view creation.
            val displayNavigationFromNavigation = SingletonNavigation.loginNavigation
            initLogo()
            snackBar.setTheme(LoginManager.loginTheme.isSnackBarDark)

            connectView = ConnectView(
                view.findViewById<OkButton>(R.id.ftv_login_sign_button_up),
                view.findViewById<LoginTextInput>(R.id.ftv_login_connect_email),
                view.findViewById<PasswordTextInput>(R.id.ftv_login_connect_password),
                view.findViewById<TextView>(R.id.ftv_login_forget_password),
                snackBar,
                view.findViewById<ImageView>(R.id.ftv_login_close),
                view.findViewById<ImageView>(R.id.ftv_login_appLogo),
                view.findViewById<ParagraphLayout>(R.id.ftv_login_inscription_conditions),
                view.findViewById<TextView>(R.id.ftv_login_legals_mentions),
                customRegisterNavigationAction,
            )
            connectDisplayableObserver = ConnectDisplayableObserver(
                connectView,
                viewModel,
            )
            connectView.initViewEvent(
                viewModel,
                displayNavigationFromNavigation,
                userMail,
                isDisplayToolbar,
            )
        }
        // The scope is tied to the view lifecycle, so collection ends in onDestroyView.
        // flowWithLifecycle pauses it below STARTED and restarts it on return, replaying the
        // latest state to the observer.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.displayState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { connectDisplayableObserver.onChanged(it) }
        }

        // Runs on every view creation, so returning from the back stack sends the SignIn event
        // again.
        LoginManager.sentTracking(LoginTracking.SignIn)
        viewModel.sendTemplatePage()
    }
}
