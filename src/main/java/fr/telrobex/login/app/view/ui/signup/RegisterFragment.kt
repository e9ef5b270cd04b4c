/*
 * Hosts the sign-up screen and picks one of two renderings from LoginManager.loginTheme.isFtvApp:
 * a Compose RegisterScreen, or the inflated XML form driven through a RegisterView. For the XML
 * form, onViewCreated looks up the widgets into the lateinit fields, and onResume wraps them in a
 * RegisterView, wires its events to the view model and navigation, and starts observing. Both
 * renderings collect the view model's displayState on the view lifecycle and pass each value to a
 * RegisterDisplayableObserver. onPause drops the RegisterView, so the next onResume rebuilds and
 * rebinds it.
 */
package fr.telrobex.login.app.view.ui.signup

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
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.getActivityWorking
import fr.telrobex.login.app.common.extension.initTransitionWithLogoAndBack
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.molecule.form.AssistantLayout
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.input.YesNoRadioGroupInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.di.RegisterUserViewModelFactory
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.isDisplayToolbar
import fr.telrobex.login.app.view.navigation.userMail
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.utils.tracking.LoginTracking
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegisterFragment : Fragment() {

    /**
     * Created lazily on first access through the factory below, which calls requireContext, so the
     * view model must not be touched before the fragment is attached.
     */
    private val viewModel by viewModels<RegisterUserViewModel>(
        factoryProducer = { createViewModelFactory(this) }
    )
    /**
     * Non-null only between onResume and onPause, and only in the XML rendering.
     */
    private var registerView: RegisterView? = null

    /**
     * Replaced by every bindObservers call; in the Compose rendering it is built with a null view.
     */
    var displayableObserver: RegisterDisplayableObserver? = null

    /**
     * Kept so that a rebind can cancel the earlier displayState collector instead of running two
     * at once.
     */
    private var displayStateJob: Job? = null

    /**
     * These widgets are assigned only by bindViews, that is only when isFtvApp is false; onResume
     * reads them under the same condition, and reading them in the Compose rendering would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var signUpButton: OkButton
    private lateinit var pseudoInput: LoginTextInput
    private lateinit var emailInput: LoginTextInput
    private lateinit var passwordInput: PasswordTextInput
    private lateinit var birthDateInput: DateLoginInput
    private lateinit var genderInput: GenderRadioGroupInput
    private lateinit var zipCodeInput: LoginTextInput
    private lateinit var consentInput: YesNoRadioGroupInput
    private lateinit var cguParagraph: ParagraphLayout
    private lateinit var snackBar: SnackBarComponent
    private lateinit var closeButton: ImageView
    private lateinit var newsLetterParagraph: ParagraphLayout
    private lateinit var ageIndicator: AgeIndicationsComponent
    private lateinit var appLogo: ImageView
    private lateinit var scrollView: ScrollView
    private lateinit var legalMentions: TextView
    private lateinit var emailAssistantLayout: AssistantLayout
    private lateinit var textIndicator: TextView

    companion object {
        /**
         * Passes the fragment itself along with its context; requireContext throws if the fragment
         * is not attached.
         */
        private fun createViewModelFactory(fragment: RegisterFragment): ViewModelProvider.Factory {
            val context = fragment.requireContext()
            return RegisterUserViewModelFactory(fragment, context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Constants and the transition are set here, before any view exists.
        context?.let { FtvUtils.initConstants(it) }
        initTransitionWithLogoAndBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Cloning the inflater with a ContextThemeWrapper makes the layout resolve its attributes
        // against AppThemeLogin whatever the host activity's theme; attachToRoot is false because
        // the fragment manager adds the returned view itself.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppThemeLogin)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        return localInflater.inflate(R.layout.ftv_login_fragment_register, container, false)
    }

    override fun onPause() {
        // Clearing the reference means every onResume after a pause builds a new RegisterView,
        // calls initViewEvent again and restarts the observer on it.
        registerView = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen sends the page again.
        viewModel.sendTemplatePage()
        val loginManager = LoginManager
        // Only the XML rendering is set up here; the Compose rendering was fully configured in
        // onViewCreated.
        if (loginManager.loginTheme.isFtvApp.not()) {
            snackBar.setTheme(loginManager.loginTheme.isSnackBarDark)
            if (registerView == null) {
                registerView = RegisterView(
                    okButton = signUpButton,
                    backArrow = closeButton,
                    appLogo = appLogo,
                    username = pseudoInput,
                    email = emailInput,
                    password = passwordInput,
                    birthDate = birthDateInput,
                    gender = genderInput,
                    zipCode = zipCodeInput,
                    radioGroupYesNo = consentInput,
                    cguRegisterParagraph = cguParagraph,
                    loginSnackBar = snackBar,
                    newsletterParagraphLayout = newsLetterParagraph,
                    conditionAge = ageIndicator,
                    scrollView = scrollView,
                    legalMentions = legalMentions,
                    assistantLayout = emailAssistantLayout,
                    textIndicator = textIndicator
                )
                val loginNavigationCurrent = SingletonNavigation.loginNavigation

                registerView?.initViewEvent(
                    viewModel = viewModel,
                    navigation = loginNavigationCurrent,
                    appProduct = loginManager.config.product.appProduct,
                    canDisplayToolbar = isDisplayToolbar,
                    userMail = userMail
                )
                // Each call cancels the previous collector, launches a new one on the view
                // lifecycle scope and replaces displayableObserver.
                bindObservers(registerView)
            }
            // Binds only when no observer exists yet, using whatever registerView holds at that
            // point.
            if (displayableObserver == null) bindObservers(registerView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultContainer: View = view.findViewById(R.id.default_container)
        val composeView: ComposeView = view.findViewById(R.id.composeView)
        // The branch chosen here must match the one in onResume, since only the XML branch fills
        // the lateinit widget fields.
        if (LoginManager.loginTheme.isFtvApp) {
            FtvUtils.setDefaultLocalToFr(context)
            defaultContainer.visibility = View.GONE
            composeView.visibility = View.VISIBLE
            composeView.setContent {
                RegisterScreenContent(this@RegisterFragment, composeView)
            }
            // No RegisterView exists in this rendering, so the observer is built with null and
            // gets only the view model state.
            bindObservers(null)
        } else {
            defaultContainer.visibility = View.VISIBLE
            composeView.visibility = View.GONE
            this.initLogo()
            bindViews(view)
        }
        // Sent from onViewCreated, so it fires again whenever the view is recreated, such as on
        // return from the back stack, but not on every resume.
        LoginManager.sentTracking(LoginTracking.SignUp)
    }

    @Composable
    private fun RegisterScreenContent(fragment: RegisterFragment, view: ComposeView) {
        // onCloseClicked leaves the screen through navigateBack.
        RegisterScreen(
            viewModel = fragment.viewModel,
            onCloseClicked = { navigateBack(view, fragment) }
        )
    }

    /**
     * Asks the activity to go back; if the context has no activity, pops the parent back stack
     * instead.
     */
    private fun navigateBack(view: ComposeView, fragment: RegisterFragment) {
        // The safe calls yield null both when the view has no context and when getActivityWorking
        // finds no activity, and in either case the elvis pops the parent back stack; otherwise
        // onBackPressed runs and nothing is popped.
        view.context?.let { context ->
            context.getActivityWorking()?.onBackPressed()
        } ?: fragment.parentFragmentManager.popBackStack()
    }

    /**
     * Must run before onResume reads the fields; the ids belong to the ftv_login_fragment_register
     * layout inflated in onCreateView.
     */
    private fun bindViews(view: View) {
        this.signUpButton = view.findViewById(R.id.ftv_login_sign_button_up)
        this.pseudoInput = view.findViewById(R.id.ftv_login_register_pseudo)
        this.emailInput = view.findViewById(R.id.ftv_login_register_email)
        this.passwordInput = view.findViewById(R.id.ftv_login_register_password)
        this.birthDateInput = view.findViewById(R.id.ftv_login_register_birthdate)
        this.genderInput = view.findViewById(R.id.ftv_login_register_gender)
        this.zipCodeInput = view.findViewById(R.id.ftv_login_register_zipcode)
        this.consentInput = view.findViewById(R.id.ftv_login_yes_no_radio_group)
        this.cguParagraph = view.findViewById(R.id.ftv_login_cgu_register_paragraph)
        this.snackBar = view.findViewById(R.id.ftv_login_snackbar)
        this.closeButton = view.findViewById(R.id.ftv_login_close)
        this.newsLetterParagraph = view.findViewById(R.id.newsLetterParagraph)
        this.ageIndicator = view.findViewById(R.id.ftv_login_age_indicator)
        this.appLogo = view.findViewById(R.id.ftv_login_appLogo)
        this.scrollView = view.findViewById(R.id.ftv_login_registerScrollView)
        this.legalMentions = view.findViewById(R.id.ftv_login_legals_mentions)
        this.emailAssistantLayout = view.findViewById(R.id.ftv_login_register_assistantLayout)
        this.textIndicator = view.findViewById(R.id.register_pseudo_indicator)
    }

    private fun bindObservers(view: RegisterView?) {
        displayableObserver = RegisterDisplayableObserver(view, viewModel)
        // viewLifecycleOwner throws when there is no view, so this may only be called between
        // onCreateView and onDestroyView; the launched job ends with the view lifecycle.
        val viewLifecycle = viewLifecycleOwner
        displayStateJob?.cancel()
        displayStateJob = viewLifecycle.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED and starts
            // collecting again when it restarts, so nothing reaches the observer while the view is
            // stopped; displayableObserver is read at each emission, so a later rebind takes
            // effect at once.
            viewModel.displayState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                displayableObserver?.onChanged(it)
            }
        }
    }
}
