/*
 * Shows the email step of the password reset flow, using either a Compose screen or a classic view
 * layout depending on LoginManager's theme flag. Both branches share one ResetPasswordViewModel
 * and wrap it in a ResetPasswordDisplayableObserver, which is given the login navigation. The
 * fragment then collects the view model's displayState during the view lifecycle and passes each
 * value to that observer. The observer must be assigned before collection starts, because the
 * collector reads the lateinit field.
 */
package fr.telrobex.login.app.view.ui.reset.mail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.common.extension.initTransitionWithLogoAndBack
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.di.newViewModelFactoryInstance
import fr.telrobex.login.app.view.navigation.userMail
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.ui.reset.ResetPasswordDisplayableObserver
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import fr.telrobex.login.core.utils.tracking.LoginTracking
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordStepMailFragment : Fragment() {
    /**
     * Scoped to this fragment and built by the factory that newViewModelFactoryInstance returns.
     */
    private val viewModel: ResetPasswordViewModel by viewModels { newViewModelFactoryInstance() }

    /**
     * snackBar and passwordView are set only on the classic-layout branch, so reading them after
     * the Compose branch ran would throw UninitializedPropertyAccessException.
     */
    private lateinit var snackBar: SnackBarComponent
    private lateinit var passwordView: ResetPasswordStepMailView
    /**
     * Assigned on both branches of onViewCreated, always before the display-state collector is
     * launched.
     */
    private lateinit var connectDisplayableObserver: ResetPasswordDisplayableObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment has no context yet, the constants are simply not initialised here.
        context?.let {
            FtvUtils.initConstants(it)
        }
        initTransitionWithLogoAndBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cloning the inflater with a theme wrapper makes the layout use AppThemeLogin whatever
        // the host activity's theme is; attachToRoot is false because the fragment manager
        // attaches the returned view.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppThemeLogin)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        return localInflater.inflate(R.layout.ftv_login_fragment_reset_step_mail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultContainer = view.findViewById<View>(R.id.default_container)
        val composeView = view.findViewById<ComposeView>(R.id.composeView)

        val loginNavigation = SingletonNavigation.loginNavigation

        with(LoginManager) {
            // Compose branch: the classic container is hidden, the email is prefilled through the
            // view model, and the observer gets no loader view (viewWithLoader = null).
            if (loginTheme.isFtvApp) {
                defaultContainer.visibility = View.GONE
                composeView.visibility = View.VISIBLE
                composeView.setContent {
                    ResetPasswordStepMailScreen(viewModel = viewModel)
                }
                viewModel.initEmailField(userMail)
                connectDisplayableObserver = ResetPasswordDisplayableObserver(
                    viewWithLoader = null,
                    viewModel = viewModel,
                    navigation = loginNavigation
                )
            } else {
                // Classic branch: the snackbar is themed from loginTheme and passed into
                // ResetPasswordStepMailView along with the other widgets.
                defaultContainer.visibility = View.VISIBLE
                composeView.visibility = View.GONE
                snackBar = view.findViewById(R.id.ftv_login_login_snackbar)
                initLogo()
                snackBar.setTheme(loginTheme.isSnackBarDark)

                passwordView = ResetPasswordStepMailView(
                    container = view.findViewById(R.id.ftv_login_content_signin),
                    header = view.findViewById(R.id.ftv_login_header),
                    congratsInfo = view.findViewById(R.id.ftv_login_reset_body_congratulation_info),
                    congratsInstructions = view.findViewById(R.id.ftv_login_reset_body_congratulation_instructions),
                    snackBar = snackBar,
                    email = view.findViewById(R.id.ftv_login_reset_input_email),
                    okButton = view.findViewById(R.id.ftv_login_ok_button),
                    cguResetMailParagraph = view.findViewById(R.id.ftv_login_cgu_reset_mail_paragraph),
                    legalMentions = view.findViewById(R.id.ftv_login_legals_mentions)
                )

                // initWith is called before the observer is built from passwordView, so the view
                // is initialised before any display state can reach it.
                passwordView.initWith(
                    viewModel,
                    loginNavigation,
                    userMail
                )

                connectDisplayableObserver = ResetPasswordDisplayableObserver(
                    viewWithLoader = passwordView,
                    viewModel = viewModel,
                    navigation = loginNavigation
                )
            }

            // Launched in the view lifecycle's scope, so collection ends when the view is
            // destroyed. flowWithLifecycle also pauses it while the view is below STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.displayState
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect(DisplayableCollector())
            }

            sentTracking(LoginTracking.ResetPasswordRequest)
        }
        // Called on both theme branches, after the collector has been launched.
        viewModel.sendTemplatePageStepEmail()
    }

    /**
     * An inner class so it can read the fragment's observer field; each emitted value, null
     * included, goes straight to onChanged.
     */
    private inner class DisplayableCollector : FlowCollector<ResetDisplayable?> {
        override suspend fun emit(value: ResetDisplayable?) {
            connectDisplayableObserver.onChanged(value)
        }
    }
}
