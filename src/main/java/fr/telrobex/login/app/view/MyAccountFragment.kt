/*
 * Shows and edits the signed-in user's account. After inflating a themed layout, onViewCreated
 * binds every view, wires the help, personal-data and subscription links and the disconnect
 * action, sets up input validation, then starts collecting two MyAccountViewModel flows before
 * calling getUser. displayState fills the form (email, username, birth date, zip code, gender),
 * and displayStateModifyUser drives the validate button's progress and per-field server errors.
 * The validate click builds a UserModification from whatever the fields hold at that moment, and
 * sends a username only for the FRANCE_INFO product.
 */
package fr.telrobex.login.app.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.getHtmlTextFrom
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.common.extension.navigateUp
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.loader.FtvLoaderLightView
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.di.MyAccountViewModelFactory
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.navigation.isDisplayToolbar
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.api.UserModification
import fr.telrobex.login.core.utils.validation.BirthDateFieldVerification
import fr.telrobex.login.core.utils.validation.ErrorMessage
import fr.telrobex.login.core.utils.validation.UsernameFieldVerification
import fr.telrobex.login.core.utils.validation.ZipCodeFieldVerification
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.launch

class MyAccountFragment : Fragment() {

    /**
     * Created lazily on first access through the factory; requireContext() throws if the fragment
     * is not attached, so this must not be touched before onAttach.
     */
    private val myAccountViewModel: MyAccountViewModel by viewModels {
        MyAccountViewModelFactory(this, requireContext())
    }

    /**
     * This and eventViewModel use the same class with the default key in this fragment's
     * ViewModelStore, so the first one accessed creates the instance and the other gets that same
     * instance.
     */
    private val loginEventViewModel: LoginEventViewModel by viewModels {
        LoginEventViewModelFactory(this, requireContext().applicationContext)
    }
    private val eventViewModel: LoginEventViewModel by viewModels {
        LoginEventViewModelFactory(this, requireContext().applicationContext)
    }
    /**
     * All lateinit views are assigned in onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var snackBar: SnackBarComponent

    private lateinit var helpLink: TextView
    private lateinit var myPersonalDataLink: TextView
    private lateinit var mySubscriptionLink: TextView
    private lateinit var usernameIndicator: TextView
    private lateinit var usernameValue: LoginTextInput
    private lateinit var disconnectLink: TextView
    private lateinit var emailValue: TextView
    private lateinit var closeImageView: ImageView
    private lateinit var appLogo: ImageView
    private lateinit var birthdateInput: DateLoginInput
    private lateinit var zipcodeInput: LoginTextInput
    private lateinit var loader: FtvLoaderLightView
    private lateinit var genderRadioGroup: GenderRadioGroupInput
    private lateinit var validateButton: OkButton

    private lateinit var headerComponent: HeaderComponent

    /**
     * Only ACTION_UP sends the HELP event, so one tap tracks once rather than on every move.
     */
    @SuppressLint("ClickableViewAccessibility") private fun setupHelpLinkListener() {
        helpLink.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                myAccountViewModel.sendPianoEvent(PianoLoginEventKeys.HELP, true)
            }
            // Returning false leaves the touch unconsumed, so LinkMovementMethod still receives it
            // and opens the link.
            return@setOnTouchListener false
        }
    }

    /**
     * Builds an anchor from url and label and renders it as HTML. Without LinkMovementMethod the
     * span would display but not react to taps.
     */
    private fun setHtmlLink(textView: TextView, url: String, label: String) {
        textView.text = textView.getHtmlTextFrom("<a href=$url>$label</a>")
        textView.movementMethod = LinkMovementMethod.getInstance()
        URLSpanNoUnderline(url, myAccountViewModel).stripUnderlines(textView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Cloning the inflater with a ContextThemeWrapper inflates the layout under AppThemeLogin
        // whatever theme the host activity uses.
        val wrappedInflater = inflater.cloneInContext(
            ContextThemeWrapper(activity, R.style.AppThemeLogin)
        )
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return wrappedInflater.inflate(
            R.layout.ftv_login_fragment_my_account, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        snackBar = view.findViewById(R.id.ftv_login_my_account_snackbar)
        helpLink = view.findViewById(R.id.ftv_login_helpLink)
        myPersonalDataLink = view.findViewById(R.id.ftv_login_myPersonalDataLink)
        mySubscriptionLink = view.findViewById(R.id.ftv_login_mySubscriptionLink)
        closeImageView = view.findViewById(R.id.ftv_login_close)
        birthdateInput = view.findViewById(R.id.ftv_login_my_account_birthdate)
        zipcodeInput = view.findViewById(R.id.ftv_login_my_account_zipcode)
        usernameValue = view.findViewById(R.id.ftv_login_my_account_username)
        usernameIndicator = view.findViewById(R.id.ftv_login_my_account_username_indicator)
        disconnectLink = view.findViewById(R.id.ftv_login_deconnect)
        loader = view.findViewById(R.id.ftv_login_loader)
        emailValue = view.findViewById(R.id.ftv_login_emailValue)
        genderRadioGroup = view.findViewById(R.id.ftv_login_my_account_gender)
        validateButton = view.findViewById(R.id.ftv_login_validate_modification_button)
        appLogo = view.findViewById(R.id.ftv_login_appLogo)
        headerComponent = view.findViewById(R.id.ftv_login_header)

        initLogo()

        // The theme's isSnackBarDark flag is passed straight to the snackbar.
        LoginManager.loginTheme.isSnackBarDark.let {
            snackBar.setTheme(it)
        }

        val navigation = SingletonNavigation.loginNavigation

        val helpUrl = LoginManager.config.environment.helpUrl
        val personalDataUrl = LoginManager.config.environment.personalDataUrl
        val subscriptionUrl = LoginManager.config.environment.subscriptionUrl

        setupHelpLinkListener()
        // setupHelpLinkListener only adds tracking; setHtmlLink is what makes the help link open
        // helpUrl.
        setHtmlLink(helpLink, helpUrl, getString(R.string.ftv_login_help_label))

        setHtmlLink(
            myPersonalDataLink, personalDataUrl, getString(R.string.ftv_login_my_personal_data_label)
        )
        setHtmlLink(
            mySubscriptionLink, subscriptionUrl, getString(R.string.ftv_login_my_subsription_label)
        )


        closeImageView.setOnClickListener { closeImageView.navigateUp(navigation) }

        birthdateInput.apply {
            // Switches both date and zip code fields to a numeric keyboard; clearFocus keeps the
            // birth date field from being focused when the screen opens.
            editText?.inputType = InputType.TYPE_CLASS_NUMBER
            clearFocus()
        }

        zipcodeInput.editText?.inputType = InputType.TYPE_CLASS_NUMBER

        // Toolbar
        shouldDisplayToolbar(this.isDisplayToolbar)

        // The username row is shown only for FRANCE_INFO, which matches
        // createValidateClickConsumer sending null as the username for every other product.
        if (LoginManager.config.product != Product.FRANCE_INFO) {
            usernameIndicator.isVisible = false
            usernameValue.isVisible = false
        }

        myAccountViewModel.initTrackingConfig(true)

        // Runs after every input is bound, because initInputs reads isSuccess() from four of them.
        initInputs()

        disconnectLink.setOnClickListener {
            myAccountViewModel.sendPianoEvent(
                PianoLoginEventKeys.SIGN_OUT_LOGIN, true, null, PianoLoginEventKeys.LOGIN_FEATURE.value
            )
            // Navigation back happens in the logout callback, so the screen closes only after
            // logOutUserToken invokes it.
            eventViewModel.logOutUserToken { closeImageView.navigateUp(navigation) }
        }

        // flowWithLifecycle pauses collection whenever the view lifecycle drops below STARTED and
        // resumes it on restart; the scope is tied to the view, so collection ends when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            myAccountViewModel.displayState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { accountDisplayable ->
                    renderState(accountDisplayable)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            myAccountViewModel.displayStateModifyUser
                .flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { accountDisplayable ->
                    renderModify(accountDisplayable)
                }
        }

        // Starts the load whose Loading, Success or Error results reach renderState through
        // displayState.
        myAccountViewModel.getUser(LoginManager.config.product.appProduct)
    }

    private fun showGenericError() {
        snackBar.showWithType(SnackBarHelper.SnackBarType.WARNING, R.string.api_error_text_generic)
    }

    /**
     * The lambda reads the fields when the click happens, not when the Consumer is created, so it
     * always sends the values currently on screen.
     */
    private fun createValidateClickConsumer() = Consumer<View> {
        myAccountViewModel.modifyUser(
            UserModification(
                emailValue.text.toString(),
                birthdateInput.getYears(),
                birthdateInput.getMonth(),
                birthdateInput.getDay(),
                genderRadioGroup.chosenValue,
                zipcodeInput.text,
                if (LoginManager.config.product == Product.FRANCE_INFO) usernameValue.text else null
            ), LoginManager.config.product.appProduct
        )
    }

    private fun initInputs() {
        // The hasErrorList values are computed once, here, before getUser's data is rendered into
        // the fields; later changes reach the button through onCheckListener.
        validateButton.setPrimaryAction(
            actionValid = createValidateClickConsumer(), hasErrorList = listOf(
                birthdateInput.isSuccess(),
                zipcodeInput.isSuccess(),
                genderRadioGroup.isSuccess(),
                usernameValue.isSuccess()
            )
        )
        // Each input calls onCheckListener on change, so any edit re-evaluates all four fields
        // together.
        birthdateInput.initTextInput(BirthDateFieldVerification(), this::onCheckListener)
        zipcodeInput.initTextInput(ZipCodeFieldVerification(), this::onCheckListener)
        usernameValue.initTextInput(UsernameFieldVerification(), this::onCheckListener)
        genderRadioGroup.setOnCheckedChangeListener(this::onCheckListener)
    }

    private fun onCheckListener() {
        // usernameValue is checked even when it is hidden for products other than FRANCE_INFO.
        validateButton.validateWithDelay(
            birthdateInput.isSuccess(),
            zipcodeInput.isSuccess(),
            genderRadioGroup.isSuccess(),
            usernameValue.isSuccess()
        )
    }

    /**
     * Maps each load state to the UI; a null state changes nothing.
     */
    private fun renderState(state: MyAccountDisplayable?) {
        when (state) {
            MyAccountDisplayable.Loading -> {
                loader.show()
            }
            MyAccountDisplayable.Error -> {
                showGenericError()
                loader.hide()
                // A failed load also posts TOKEN_EXPIRED_REDIRECT_NOW through loginEventViewModel,
                // besides the generic snackbar.
                loginEventViewModel.updateNextEvent(EventDisplayState(currentState = EventState.TOKEN_EXPIRED_REDIRECT_NOW))
            }
            is MyAccountDisplayable.Success -> {
                emailValue.text = state.user.email
                // Setting these texts can fire the input listeners added in initInputs, which
                // re-run validation on the loaded values.
                usernameValue.setText(state.user.username)
                state.user.let {
                    birthdateInput.setBirthDate(it.birthYear, it.birthMonth, it.birthDay)
                }
                zipcodeInput.setText(state.user.zipCode)
                genderRadioGroup.setGender(state.user.gender)
                loader.hide()
                // Page tracking is sent only once the user's data is on screen, never on Loading
                // or Error.
                myAccountViewModel.sendTemplatePage()
            }
            null -> Unit
        }
    }

    private fun renderModify(modify: MyAccountModify?) {
        // Every branch except Loading and null first stops the button's progress, so the spinner
        // never outlives a finished request.
        when (modify) {
            MyAccountModify.Loading -> {
                validateButton.showProgress()
            }
            MyAccountModify.Error -> {
                validateButton.hideProgress()
                showGenericError()
            }
            // A zip code or username rejection shows ERROR_WEB on that field and hides the button
            // with no delay, while a generic Error leaves the button visible so the user can
            // retry.
            MyAccountModify.ErrorOnZipCode -> {
                validateButton.hideProgress()
                zipcodeInput.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                validateButton.hide(0L)
            }
            MyAccountModify.ErrorOnUserName -> {
                validateButton.hideProgress()
                usernameValue.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                validateButton.hide(0L)
            }
            MyAccountModify.Success -> {
                validateButton.hideProgress()
                validateButton.hide(0L)
            }
            null -> Unit
        }
    }

    // Toolbar

    fun shouldDisplayToolbar(doesToolbarRequire: Boolean) {
        // GONE, unlike INVISIBLE, removes the close icon and logo from layout, so the header
        // collapses when no toolbar is required.
        val toolbarVisibility = if (doesToolbarRequire) View.VISIBLE else View.GONE
        closeImageView.visibility = toolbarVisibility
        appLogo.visibility = toolbarVisibility
        headerComponent.setTitleVisibility(toolbarVisibility)
    }

}
