/*
 * Shows the sign-in screen in one of two forms, chosen by LoginTracking.theme: a Compose screen or
 * a classic view-based form built from the inflated layout. Both forms drive the same
 * ConnectViewModel. Its connectState flow is collected while the view is at least started and is
 * passed to a ConnectDisplayableObserver, which receives the form view only in the classic form.
 * onViewCreated therefore assigns connectDisplayableObserver before the collector starts. The
 * register action must be set before onViewCreated runs if it is to reach the form.
 */
package unnamed

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.view.components.OkButton
import kotlinx.coroutines.launch

class ConnectFragment : Fragment() {
  private lateinit var connectView: LoginFormView
  private lateinit var snackBar: SnackBarComponent
  private lateinit var connectDisplayableObserver: ConnectDisplayableObserver
  /**
   * Read only once, when LoginFormView is built in the classic form. Setting it afterwards does
   * not change an existing form, and the Compose form never reads it.
   */
  private var customRegisterNavigationAction: (() -> Unit)? = null
  /**
   * Created lazily on first access, through a factory built from this fragment.
   */
  private val viewModel: ConnectViewModel by viewModels { provideViewModelFactory(this) }

  /**
   * Runs the activity's back handling, or pops this fragment's parent back stack when no activity
   * is found.
   */
  private fun navigateBack(composeView: ComposeView, fragment: ConnectFragment) {
    // onBackPressed returns Unit, so the fallback runs only when the context or its activity is
    // null.
    composeView.context?.findActivity()?.onBackPressed()
      ?: fragment.parentFragmentManager.popBackStack()
  }

  fun setCustomRegisterNavigationAction(customRegisterNavigationAction: (() -> Unit)?) {
    this.customRegisterNavigationAction = customRegisterNavigationAction
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    FragmentInjector.inject(this)

    // Initialization is skipped when no context is attached.
    context?.let { AppEnvironment.instance.initialize(it) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The inflater is cloned with a theme wrapper, so the layout is styled by LoginTheme whatever
    // theme the host activity uses.
    return inflater.cloneInContext(ContextThemeWrapper(activity, R.style.LoginTheme)).inflate(R.layout.fragment_connect, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val loginView = view.findViewById<View>(R.id.login_view)
    val connectComposeView = view.findViewById<ComposeView>(R.id.connect_compose_view)

    when (LoginTracking.theme.isEnabled()) {
      true -> {
        loginView.visibility = View.GONE
        // Null is passed because the Compose screen renders itself from viewModel, so the observer
        // has no form view to update.
        connectDisplayableObserver = ConnectDisplayableObserver(null, viewModel)
        connectComposeView.visibility = View.VISIBLE
        connectComposeView.setContent {
          ConnectScreen(
            viewModel = viewModel,
            onBackPressed = { navigateBack(connectComposeView, this@ConnectFragment)
            }
          )
        }
        // The stored mail is pushed into the view model after setContent, and the Compose screen
        // reads it from there.
        viewModel.updateMail(getUserMail())
      }

      false -> {
        loginView.visibility = View.VISIBLE
        connectComposeView.visibility = View.GONE

        // snackBar and connectView are assigned only in this branch. Reading either one after the
        // Compose branch ran throws UninitializedPropertyAccessException.
        snackBar = view.findViewById(R.id.snack_bar)
        val navigator = NavigatorHolder.navigator()
        FragmentInjector.attach(this)
        snackBar.setTheme(LoginTracking.theme.style)
        val validateButton = view.findViewById<OkButton>(R.id.validate_button)
        val mailInput = view.findViewById<LoginTextInput>(R.id.mail_input)
        val passwordInput = view.findViewById<PasswordTextInput>(R.id.password_input)
        val forgetPasswordButton = view.findViewById<TextView>(R.id.forget_password_button)
        val backButton = view.findViewById<ImageView>(R.id.back_button)
        val logoButton = view.findViewById<ImageView>(R.id.logo_button)
        val legalMentions = view.findViewById<ParagraphLayout>(R.id.legal_mentions)
        val createAccountButton = view.findViewById<TextView>(R.id.create_account_button)
        connectView = LoginFormView(
          validateButton,
          mailInput,
          passwordInput,
          forgetPasswordButton,
          snackBar,
          backButton,
          logoButton,
          legalMentions,
          createAccountButton,
          customRegisterNavigationAction
        )
        connectDisplayableObserver = ConnectDisplayableObserver(connectView, viewModel)
        connectView.bind(viewModel, navigator, getUserMail(), isDisplayToolbar())
      }
    }

    // Collection is tied to the view lifecycle. It stops when the view is destroyed, pauses below
    // STARTED and collects the flow again each time the view becomes started.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.connectState
          .flowWithLifecycle(viewLifecycleOwner.lifecycle)
          .collect { connectDisplayableObserver.onChanged(it) }
    }

    // Tracking and showSignInPage run on every view creation, in either form.
    LoginTracking.trackLogin(Route.SignOnScreen)
    viewModel.showSignInPage()
  }

  private fun provideViewModelFactory(connectFragment: ConnectFragment): ViewModelProvider.Factory {
    return ConnectViewModelFactory.create(connectFragment)
  }
}
