/*
 * Fragment for the email step of a password reset, which shows either a Compose screen or a legacy
 * view hierarchy depending on the theme's Compose flag. onCreate prepares the environment, and
 * onCreateView inflates the layout with the login theme. onViewCreated picks one of the two
 * containers, wires it to the shared ResetPasswordViewModel and builds a ResetObserver for that
 * mode. It then forwards displayableFlow values to that observer, records the screen and asks the
 * view model to open the forgotten-password flow.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.design.molecule.form.AssistantLayout
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton
import kotlinx.coroutines.launch

class ResetPasswordStepMailFragment : Fragment() {

    /**
     * Built lazily through createViewModelFactory and scoped to this fragment by the viewModels
     * delegate.
     */
    private val viewModel: ResetPasswordViewModel by viewModels { createViewModelFactory() }
    /**
     * Assigned only in the legacy branch, so reading it in Compose mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passwordView: PasswordView
    /**
     * Like passwordView, only set when the legacy layout is used.
     */
    private lateinit var snackBar: SnackBarComponent
    /**
     * Assigned in both branches of onViewCreated before the flow collection below reads it.
     */
    private lateinit var connectDisplayableObserver: ResetObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialization is skipped when the fragment has no context.
        context?.let { AppEnvironment.instance.initialize(it) }
        initFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View {
        // Cloning the inflater with a ContextThemeWrapper makes the inflated views resolve the
        // login theme's attributes instead of the host activity's theme.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, Themes.loginTheme))
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return themedInflater
            .inflate(Layouts.fragmentResetPasswordStepMail, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val legacyLayout = view.findViewById<View>(ViewIds.legacyContainer)
        val composeLayout = view.findViewById<ComposeView>(ViewIds.composeContainer)

        val advisor = NavigationAdvisorProvider.instance.get()

        // Compose screen when enabled, legacy view hierarchy otherwise
        if (LoginTracking.theme.isComposeEnabled()) {
            legacyLayout.visibility = View.GONE
            composeLayout.visibility = View.VISIBLE
            composeLayout.setContent {
                ResetPasswordStepMailScreen(
                    viewModel = viewModel
                )
            }
            // No PasswordView binds the email in Compose mode, so it is pushed into the view model
            // directly.
            viewModel.updateEmail(getUserMail(this))
            // A null passwordView gives the observer no legacy views to update.
            connectDisplayableObserver = ResetObserver(
                passwordView = null,
                viewModel = viewModel,
                navigationAdvisor = advisor
            )
        } else {
            legacyLayout.visibility = View.VISIBLE
            composeLayout.visibility = View.GONE
            snackBar = view.findViewById<SnackBarComponent>(ViewIds.snackBar)
            initLegacyFragment(this)
            snackBar.setTheme(LoginTracking.theme.snackBarTheme())
            val contentView = view.findViewById<View>(ViewIds.content)
            val header = view.findViewById<HeaderComponent>(ViewIds.header)
            val formLayout = view.findViewById<AssistantLayout>(ViewIds.assistantLayout)
            val titleInputView = view.findViewById<TextView>(ViewIds.titleInputError)
            val loginEditText = view.findViewById<LoginTextInput>(ViewIds.loginTextInput)
            val okButton = view.findViewById<OkButton>(ViewIds.okButton)
            passwordView = PasswordView(
                contentView = contentView,
                headerComponent = header,
                assistantLayout = formLayout,
                titleInputErrorView = titleInputView,
                snackBarComponent = snackBar,
                loginTextInput = loginEditText,
                okButton = okButton,
                formParagraphView = view.findViewById<ParagraphLayout>(ViewIds.formParagraph),
                passwordLinkButton = view.findViewById<TextView>(ViewIds.passwordLink)
            )
            // The legacy path hands the user's email to the view instead of to the view model.
            passwordView.bind(viewModel, advisor, getUserMail(this))
            connectDisplayableObserver = ResetObserver(
                passwordView = passwordView,
                viewModel = viewModel,
                navigationAdvisor = advisor
            )
        }

        // Runs in the view lifecycle scope, so collection ends when the view is destroyed, and
        // flowWithLifecycle pauses it while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.displayableFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                connectDisplayableObserver.onChanged(it)
            }
        }

        LoginTracking.trackLogin(Route.ResetPasswordRequestScreen)

        // Called last, after the observer and the collection are set up.
        viewModel.openForgottenPassword()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Builds the factory from this fragment; used only by the viewModels delegate above.
        return resetPasswordViewModelFactory(this)
    }
}
