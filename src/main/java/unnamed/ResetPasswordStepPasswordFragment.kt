/*
 * Shows the password step of a password reset. When its view is created, it picks either a Compose
 * screen or the older view-based layout, based on the login theme flag. Both paths share one
 * ResetPasswordViewModel built through a factory, and one ResetObserver. The observer receives
 * every value of the view model's displayable flow while the view lifecycle is at least STARTED.
 * The Compose path hands the reset token straight to the view model, and the legacy path passes it
 * through PasswordResetScreen.bindView. Once wiring is done, the screen route is tracked and
 * openResetPassword is called.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton

/**
 * Fragment de l'étape mot de passe de la réinitialisation du mot de passe.
 */
class ResetPasswordStepPasswordFragment : Fragment() {

    /**
     * Assigned only on the legacy path. Reading it after the Compose path would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var passwordView : PasswordResetScreen
    /**
     * Assigned in both branches of onViewCreated before the collector that calls onChanged on it
     * is launched.
     */
    private lateinit var connectDisplayableObserver: ResetObserver
    /**
     * Like passwordView, it is initialised only when Compose is disabled.
     */
    private lateinit var snackBar: SnackBarComponent

    /**
     * Created lazily on first access through the factory below and scoped to this fragment.
     */
    private val viewModel by viewModels<ResetPasswordViewModel> {
        createViewModelFactory()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ResetPasswordViewModelFactory.create(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, while the legacy-only setup happens later in onViewCreated.
        LoginFragmentHelper.setup(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Cloning the inflater with this wrapper makes the inflated views resolve attributes from
        // LoginTheme rather than from the host activity's theme.
        val contextThemeWrapper =
            ContextThemeWrapper(activity, R.style.LoginTheme)
        val renderer = inflater.cloneInContext(contextThemeWrapper)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return renderer.inflate(R.layout.fragment_reset_password_step_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val oldLayout = view.findViewById<View>(R.id.oldLayout)
        val newLayout = view.findViewById<ComposeView>(R.id.composeView)
        val trackLogin = LoginComponent.provideTrackLogin()
        // Nouveau design en Compose, sinon ancienne mise en page à base de vues
        if (LoginTracking.theme.isComposeEnabled) {
            oldLayout.visibility = View.GONE
            newLayout.isVisible = true
            newLayout.setContent {
                ResetPasswordStepPasswordScreen(viewModel = viewModel)
            }
            viewModel.setPasswordResetToken(passwordResetToken)
            // There is no legacy screen here, so the observer gets null in place of the view
            // wrapper.
            connectDisplayableObserver =  ResetObserver(null, viewModel, trackLogin)
        } else {
            oldLayout.visibility = View.VISIBLE
            newLayout.isVisible = false
            snackBar = view.findViewById(R.id.snackBar)
            LoginFragmentHelper.setupLegacy(this)
            snackBar.setTheme(LoginTracking.theme.snackBarTheme)

            val imageViewLogo = view.findViewById<View>(R.id.imageViewLogo)
            val titleView = view.findViewById<HeaderComponent>(R.id.titleView)
            val interrogationPointView = view.findViewById<ImageView>(R.id.interrogationPointView)
            val imageViewBack = view.findViewById<ImageView>(R.id.imageViewBack)
            val passwordInput = view.findViewById<PasswordTextInput>(R.id.passwordInput)
            // This local copy shadows the field, so the constructor below gets the view already
            // found above.
            val snackBar = snackBar
            val okButton = view.findViewById<OkButton>(R.id.okButton)
            val textView = view.findViewById<ParagraphLayout>(R.id.paragraph)
            val textLogo = view.findViewById<TextView>(R.id.textLogo)
            passwordView = PasswordResetScreen(
                imageViewLogo,
                titleView,
                interrogationPointView,
                imageViewBack,
                passwordInput,
                snackBar,
                okButton,
                textView,
                textLogo,
            )
            passwordView.bindView(viewModel, trackLogin, passwordResetToken)
            connectDisplayableObserver = ResetObserver(passwordView, viewModel, trackLogin)
        }
        // flowWithLifecycle stops collecting below STARTED and restarts when STARTED is reached
        // again, and the view lifecycle scope cancels it on view destruction, so updates never
        // reach a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getDisplayableFlow()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                    connectDisplayableObserver.onChanged(it)
                }
        }
        LoginTracking.trackLogin(Route.ResetPasswordScreen)
        // Runs on each view creation, so coming back from the back stack calls it again.
        viewModel.openResetPassword()
    }
}
