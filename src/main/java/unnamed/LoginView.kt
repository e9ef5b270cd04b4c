/*
 * Wraps the widgets of an Android login screen and drives them for a presenter created with this
 * view. The init block sets the input types, fills the terms paragraph and legal text, and moves
 * accessibility focus to the back arrow. bind then hands the view model and navigator to the
 * presenter, fills the email, sets up navigation and, in debug builds outside production, prefills
 * test input. The show methods report errors in loginSnackbar; the two with actions first take
 * okButton out of its progress state.
 */
package unnamed

import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarIcon
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarType
import fr.telrobex.login.app.design.molecule.snackbar.showRoundedSnackBar
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage

class LoginView(
    override val okButton: OkButton,
    override val email: LoginTextInput,
    val password: PasswordTextInput,
    val forgetPassword: TextView,
    val loginSnackbar: SnackBarComponent,
    private val backArrow: ImageView,
    private val appLogo: ImageView,
    cguLoginParagraph: ParagraphLayout,
    private val legalMentions: TextView,
    private val customRegisterNavigationAction: (() -> Unit)?
) : CatchUpViewContract, ViewContract, ToolbarViews {

    /**
     * Built when the view is constructed, but it gets the view model and navigator only through
     * attach in bind.
     */
    private val presenter = LoginFormPresenter(this)

    /**
     * For the toolbar contract, the app logo is the left icon and the back arrow is the right
     * icon.
     */
    override val leftIcon: ImageView
        get() = appLogo
    override val rightIcon: ImageView
        get() = backArrow

    init {
        okButton.showPrimaryState()
        email.apply {
            // Combines the text class with the email variation by bitwise OR, so the field takes
            // email-style input.
            editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        password.apply {
            // The password variation hides the typed characters.
            editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        cguLoginParagraph.apply {
            setText(LoginStrings.cguLoginText)
            setTitle(LoginStrings.cguLoginTitle)
        }
        legalMentions.apply {
            // Parses the legal text resource as HTML. LinkMovementMethod then makes the links in
            // it respond to taps.
            text = Html.fromHtml(context.getString(LoginStrings.legalMentionsText)).toDisplayText()
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Only when accessibility is on does the back arrow get a spoken description and focus.
        if (AccessibilityUtils2.isAccessibilityEnabled(rightIcon.context)) {
            rightIcon.contentDescription = rightIcon.context.getString(LoginStrings.backArrowDescription)
            // The focus request is posted to run 300 ms later instead of right away.
            rightIcon.postDelayed(
                {
                    AccessibilityUtils2.focusForAccessibility(
                        rightIcon
                    )
                }, 300L
            )
        }
    }

    fun bind(
        viewModel: ConnectViewModel,
        navigation: AuthFragmentNavigator?,
        userMail: String,
        canDisplayToolbar: Boolean
    ) {
        // Attaches the presenter before the email and navigation are filled in.
        presenter.attach(viewModel, navigation)
        fillEmail(userMail)
        bindNavigation(canDisplayToolbar, navigation)
        // Prefill test credentials outside production.
        if (LoginSdk.config.isDebug && LoginSdk.config.environment != Environment.PROD) {
            // Runs after fillEmail, so in debug builds outside production these values replace the
            // userMail passed in.
            email.setInputText("tester@login.example")
            password.setInputText("TEST_PASSWORD_PLACEHOLDER")
        }
    }

    /**
     * Only defers to the contract's own fillEmail.
     */
    override fun fillEmail(userMail: String) {
        super.fillEmail(userMail)
    }

    fun showErrorWithForgotPassword(errorMessage: Int, goToForgottenPassword: () -> Unit) {
        fun getString(resId: Int) =
            loginSnackbar.context.getString(resId)

        // Stops the button's progress indicator before the error shows.
        okButton.hideProgress()
        // With autoDismiss false, the snackbar stays until one of its two buttons dismisses it.
        loginSnackbar.showRoundedSnackBar(
            message = getString(errorMessage),
            primaryInformation = getString(LoginStrings.forgottenPasswordLabel),
            secondaryInformation = getString(LoginStrings.snackbarCloseLabel),
            onPrimaryButtonClicked = {
                goToForgottenPassword()
                loginSnackbar.dismiss()
            },
            onSecondaryButtonClicked = { loginSnackbar.dismiss() },
            icon = SnackBarIcon.Default,
            autoDismiss = false
        )
    }

    fun showErrorWithRegister(goToRegister: (String) -> Unit, errorMessage: Int) {
        fun getString(resId: Int) =
            loginSnackbar.context.getString(resId)

        okButton.hideProgress()
        loginSnackbar.showRoundedSnackBar(
            message = getString(errorMessage),
            primaryInformation = getString(LoginStrings.createAccountLabel),
            secondaryInformation = getString(LoginStrings.snackbarCloseLabel),
            onPrimaryButtonClicked = {
                customRegisterNavigationAction?.invoke() ?: goToRegister.invoke(email.text)
                loginSnackbar.dismiss()
            },
            onSecondaryButtonClicked = { loginSnackbar.dismiss() },
            icon = SnackBarIcon.Default,
            autoDismiss = false
        )
    }

    /**
     * Shows the error message first, then replaces the primary button's label with the
     * recreate-account text.
     */
    fun showRecreateMailError(connectDisplayable: ConnectDisplayable.MailRecreateProposition) {
        loginSnackbar.showWithResId(
            SnackBarType.ERROR,
            connectDisplayable.errorMessage
        )
        (loginSnackbar.findViewById<View>(LoginViewIds.snackbarPrimaryButton) as MaterialButton).text =
            loginSnackbar.resources.getString(LoginStrings.recreateAccountLabel)
    }

    fun showErrorMessage(connectDisplayable: DisplayableWithErrorMessage) {
        // Uses the warning style, whereas showRecreateMailError uses the error style.
        loginSnackbar.showWithResId(SnackBarType.WARNING, connectDisplayable.errorMessage)
    }

    /**
     * Only defers to the contract's own bindNavigation.
     */
    override fun bindNavigation(canDisplayToolbar: Boolean, navigation: AuthFragmentNavigator?) {
        super.bindNavigation(canDisplayToolbar, navigation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
