/*
 * Hosts the sign-up screen, showing either a Compose screen or a classic view layout depending on
 * LoginTracking.theme.useCompose(). In both paths the fragment collects the view model's
 * registerStateFlow through a RegisterObserver. The Compose path starts collection in
 * onViewCreated with no binder. The classic path binds its views in onViewCreated, then in
 * onResume builds a RegisterViewBinder, sets it up and starts collection with it. onPause drops
 * the binder, so each resume rebuilds it and restarts collection.
 */
package unnamed

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.design.molecule.form.AssistantLayout
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.input.YesNoRadioGroupInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import fr.telrobex.login.app.view.components.OkButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegisterFragment : Fragment() {

    /**
     * Created lazily by viewModels on first access, using the factory from createViewModelFactory.
     */
    private val viewModel: RegisterUserViewModel by viewModels { createViewModelFactory() }
    /**
     * The current observer and the coroutine feeding it are replaced together by initObserver,
     * which cancels the old job first.
     */
    private var observer: RegisterObserver? = null
    private var observerJob: Job? = null
    /**
     * Set only on the classic path, from the start of onResume until the next onPause.
     */
    private var screen: RegisterViewBinder? = null
    /**
     * These lateinit views are assigned only by bindViews, which runs only on the classic path;
     * reading any of them before that, or when useCompose() is true, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var registerSignUp: OkButton
    private lateinit var registerPseudo: LoginTextInput
    private lateinit var registerEmail: LoginTextInput
    private lateinit var registerPwd: PasswordTextInput
    private lateinit var registerBirthDate: DateLoginInput
    private lateinit var registerGender: GenderRadioGroupInput
    private lateinit var registerZipCode: LoginTextInput
    private lateinit var registerConsent: YesNoRadioGroupInput
    private lateinit var registerCgu: ParagraphLayout
    private lateinit var registerSnackbar: SnackBarComponent
    private lateinit var registerClose: ImageView
    private lateinit var registerNewsLetters: ParagraphLayout
    private lateinit var registerAgeIndicator: AgeIndicationsComponent
    private lateinit var registerAppLogo: ImageView
    private lateinit var registerScrollView: ScrollView
    private lateinit var registerMentions: TextView
    private lateinit var registerEmailAssistantLayout: AssistantLayout
    private lateinit var textIndicator: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppEnvironment.initialize runs only when the fragment already has a context.
        context?.let { AppEnvironment.initialize(it) }
        FragmentLifecycleHooks.onFragmentCreated(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with LoginStyles.loginTheme so the layout inflates under that
        // theme; attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, LoginStyles.loginTheme))
        return themedInflater.inflate(LoginLayouts.fragmentRegister, container, false)
    }


    override fun onPause() {
        // Clearing the binder makes the next onResume build a new one, run setUp again and restart
        // collection with it.
        screen = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, on both the Compose and the classic path.
        viewModel.showPianoSignUp()

        // This branch reads views that only bindViews assigns, so useCompose() must give the same
        // answer here as it did in onViewCreated.
        if (!LoginTracking.theme.useCompose()) {
            registerSnackbar.setTheme(LoginTracking.theme.snackbarTheme())

            if (screen == null) {
                screen = RegisterViewBinder(
                    registerSignUp,
                    registerClose,
                    registerAppLogo,
                    registerPseudo,
                    registerEmail,
                    registerPwd,
                    registerBirthDate,
                    registerGender,
                    registerZipCode,
                    registerConsent,
                    registerCgu,
                    registerSnackbar,
                    registerNewsLetters,
                    registerAgeIndicator,
                    registerScrollView,
                    registerMentions,
                    registerEmailAssistantLayout,
                    textIndicator
                )
                val navigator = NavigatorProvider.provideNavigator()
                // setUp gets the register options from the config, plus the toolbar flag and the
                // user mail read from this fragment's arguments.
                screen?.setUp(
                    viewModel,
                    navigator,
                    LoginTracking.config.register().options(),
                    FragmentArguments.isDisplayToolbar(this),
                    FragmentArguments.getUserMail(this),
                )
                // Collection restarts with the new binder; the collector started for any earlier
                // binder is cancelled inside initObserver.
                initObserver(screen)
            }

            if (observer == null) {
                initObserver(screen)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val signUpLayout = view.findViewById<View>(LoginIds.signUpLayout)
        val signUpLayoutCompose = view.findViewById<ComposeView>(LoginIds.signUpLayoutCompose)

        // Either the Compose screen or the classic view layout is shown, depending on the theme.
        if (LoginTracking.theme.useCompose()) {
            // The French locale is applied only on the Compose path.
            AppEnvironment.setFrenchLocale(context)
            signUpLayout.visibility = View.GONE
            signUpLayoutCompose.visibility = View.VISIBLE
            signUpLayoutCompose.setContent { renderContent(view = signUpLayoutCompose) }
            // On the Compose path the observer gets no binder, while RegisterScreen receives the
            // view model directly.
            initObserver(null)
        } else {
            signUpLayout.visibility = View.VISIBLE
            signUpLayoutCompose.visibility = View.GONE
            FragmentLifecycleHooks.onLegacyViewCreated(this)
            bindViews(view)
        }

        // The sign-up screen is tracked on every view creation, whichever layout is shown.
        LoginTracking.trackLogin(Route.SignUpScreen)
    }

    private fun bindViews(view: View) {
        registerSignUp = view.findViewById(LoginIds.registerSignUp)
        registerPseudo = view.findViewById(LoginIds.registerPseudo)
        registerEmail = view.findViewById(LoginIds.registerEmail)
        registerPwd = view.findViewById(LoginIds.registerPwd)
        registerBirthDate = view.findViewById(LoginIds.registerBirthDate)
        registerGender = view.findViewById(LoginIds.registerGender)
        registerZipCode = view.findViewById(LoginIds.registerZipCode)
        registerConsent = view.findViewById(LoginIds.registerConsent)
        registerCgu = view.findViewById(LoginIds.registerCgu)
        registerSnackbar = view.findViewById(LoginIds.registerSnackbar)
        registerClose = view.findViewById(LoginIds.registerClose)
        registerNewsLetters = view.findViewById(LoginIds.registerNewsLetters)
        registerAgeIndicator = view.findViewById(LoginIds.registerAgeIndicator)
        registerAppLogo = view.findViewById(LoginIds.registerAppLogo)
        registerScrollView = view.findViewById(LoginIds.registerScrollView)
        registerMentions = view.findViewById(LoginIds.registerMentions)
        registerEmailAssistantLayout = view.findViewById(LoginIds.registerEmailAssistantLayout)
        textIndicator = view.findViewById(LoginIds.textIndicator)
    }

    /**
     * Must run while a view exists, because it launches in viewLifecycleOwner's scope; reading
     * viewLifecycleOwner before onCreateView returns or after onDestroyView throws
     * IllegalStateException.
     */
    private fun initObserver(screen: RegisterViewBinder?) {
        // Each call replaces the observer, so emissions go to the binder passed most recently, or
        // to none when it is null.
        observer = RegisterObserver(screen, viewModel)
        // Collection runs only while the view lifecycle is at least STARTED, restarts when it
        // returns there, and ends with the view. The previous collector is cancelled first.
        observerJob?.cancel()
        observerJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.registerStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { observer?.onChanged(it) }
        }
    }

    /**
     * The back callback given to RegisterScreen goes through navigateBack with the hosting
     * ComposeView.
     */
    @Composable
    private fun renderContent(view: ComposeView) = RegisterScreen(
        onRegisterBack = {
            navigateBack(view)
        },
        registerViewModel = viewModel
    )

    /**
     * Triggers the activity's back handling, or pops this fragment manager's back stack when no
     * activity is found.
     */
    private fun navigateBack(view: ComposeView) {
        // onBackPressed returns Unit, which is non-null, so popBackStack is reached only when the
        // context or the activity lookup yields null.
        view.context?.findActivity()?.onBackPressed()
            ?: parentFragmentManager.popBackStack()
    }

    /**
     * requireContext() throws IllegalStateException if the fragment is not attached when the view
     * model is first accessed.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory =
        AppViewModelFactory(this, requireContext())
}
