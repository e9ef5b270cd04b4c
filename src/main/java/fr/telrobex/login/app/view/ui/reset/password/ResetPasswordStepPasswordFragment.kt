/*
 * Shows the password step of the password reset flow. It uses either a Compose screen or the
 * classic XML layout, depending on the login theme's isFtvApp flag. Both branches build a
 * ResetPasswordDisplayableObserver from the fragment-scoped ResetPasswordViewModel and the
 * singleton login navigation. The classic branch also hands it a ResetPasswordStepPasswordView,
 * while the Compose branch passes null. Each value of the view model's displayState flow is
 * forwarded to that observer while the view lifecycle is at least started.
 */
package fr.telrobex.login.app.view.ui.reset.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.common.extension.initTransitionWithLogoAndBack
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.di.newViewModelFactoryInstance
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.passwordResetToken
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.ui.reset.ResetPasswordDisplayableObserver
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import fr.telrobex.login.core.utils.tracking.LoginTracking
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ResetPasswordStepPasswordFragment : Fragment() {

    /**
     * Scoped to this fragment and built lazily on first access with the factory from
     * createViewModelFactory.
     */
    private val viewModel by viewModels<ResetPasswordViewModel> { createViewModelFactory() }

    /**
     * Assigned only in the classic branch of onViewCreated, so the Compose path must not touch it.
     */
    private lateinit var snackBar : SnackBarComponent
    /**
     * Wraps the classic widgets. Like snackBar, it is set only when isFtvApp is false.
     */
    private lateinit var passwordView : ResetPasswordStepPasswordView
    /**
     * Read by ResetDisplayableCollector on every emission. Both branches assign it before
     * collection is launched, which keeps emit from hitting an uninitialized lateinit.
     */
    lateinit var connectDisplayableObserver : ResetPasswordDisplayableObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the transitions are in place before the view is created.
        initTransitionWithLogoAndBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The inflater is cloned with an AppThemeLogin wrapper, so the layout's attributes resolve
        // against that theme whatever the host activity's theme is.
        return inflater
            .cloneInContext(ContextThemeWrapper(activity, R.style.AppThemeLogin))
            .inflate(
                R.layout.ftv_login_fragment_reset_step_password,
                container,
                false
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val classicView = view.findViewById<View>(R.id.default_container)
        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        val loginNavigation = SingletonNavigation.loginNavigation
        val isFtvApp = LoginManager.loginTheme.isFtvApp


        // Exactly one of the two containers stays visible. The layout holds both, and the other is
        // set to GONE.
        if (isFtvApp) {
            classicView.visibility = View.GONE
            composeView.visibility = View.VISIBLE
            composeView.setContent {
                composeScreen()
            }

            // ViewModel initialization and display observer
            viewModel.restPasswordToken = passwordResetToken
            // The null view argument means the observer gets no classic view here. The Compose
            // screen reads the same view model directly.
            connectDisplayableObserver = ResetPasswordDisplayableObserver(
                null,
                viewModel,
                loginNavigation
            )
        } else {
            classicView.visibility = View.VISIBLE
            composeView.visibility = View.GONE

            // Recuperation des composants (View)
            snackBar = view.findViewById(R.id.ftv_login_snackbar)
            initLogo()
            snackBar.setTheme(LoginManager.loginTheme.isSnackBarDark)
            val contentSignin: View = view.findViewById(R.id.content_signin)
            val header: HeaderComponent = view.findViewById(R.id.ftv_login_header)
            val closeButton: ImageView = view.findViewById(R.id.ftv_login_close)
            val appLogo: ImageView = view.findViewById(R.id.ftv_login_appLogo)
            val passwordInput: PasswordTextInput =
                view.findViewById(R.id.ftv_login_reset_input_password)
            val okButton: OkButton = view.findViewById(R.id.ftv_login_ok_button)
            val cguParagraph: ParagraphLayout =
                view.findViewById(R.id.ftv_login_cgu_reset_password_paragraph)
            val legalMentions: TextView = view.findViewById(R.id.ftv_login_legals_mentions)


            // Groups the looked-up widgets, so initWith and the observer work with one object
            // instead of nine separate views.
            passwordView = ResetPasswordStepPasswordView(
                contentSignin,
                header,
                closeButton,
                appLogo,
                passwordInput,
                snackBar,
                okButton,
                cguParagraph,
                legalMentions
            )

            // ViewModel initialization and display observer
            passwordView.initWith(viewModel, loginNavigation, passwordResetToken)
            connectDisplayableObserver = ResetPasswordDisplayableObserver(
                passwordView,
                viewModel,
                loginNavigation
            )

        }

        // Set up and observe view model
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below STARTED and resumes
            // when it returns. Because the scope is tied to the view lifecycle, the collection
            // ends with the view.
            viewModel.displayState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(ResetDisplayableCollector(this@ResetPasswordStepPasswordFragment))
        }

        // Runs on every onViewCreated, so recreating the view sends this event and the page step
        // again.
        LoginManager.sentTracking(LoginTracking.ReinitializationPassword)
        viewModel.sendTemplatePageStepPWD()
    }

    @Composable
    private fun composeScreen() {
        ResetPasswordStepPasswordScreen(
            viewModel = viewModel
        )
    }

    /**
     * This named collector forwards each state, including null, unchanged to the observer.
     */
    private class ResetDisplayableCollector(private val fragment: ResetPasswordStepPasswordFragment)
        : FlowCollector<ResetDisplayable?> {
        override suspend fun emit(value: ResetDisplayable?) {
            // Reads the field at emit time, so it always sees the observer from the current
            // onViewCreated.
            fragment.connectDisplayableObserver.onChanged(value)
        }
    }

    /**
     * Provides the factory used by the viewModels delegate.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return newViewModelFactoryInstance()
    }
}
