/*
 * Wraps the sign-in screen's widgets and configures them when constructed: OK button state, input
 * types, terms paragraph, clickable legal text and accessibility focus on the back arrow.
 * initViewEvent must then be called to hand the view model and navigation to the ConnectEvent that
 * holds this view, to pre-set the email and to decide on the toolbar. The remaining methods show
 * the login snackbar for email, password, recreate-account and warning cases. Each error snackbar
 * first stops the OK button's progress and offers one action button plus one close button.
 */
package fr.telrobex.login.app.view.ui.signin

import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.featured.DisplayableLoader
import fr.telrobex.login.app.common.featured.MayHaveToolbar
import fr.telrobex.login.app.common.featured.PreSetEmail
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.FtvSnackBarIcon
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper
import fr.telrobex.login.app.design.molecule.snackbar.snackBarRoundedGeneric
import fr.telrobex.login.app.view.removeUnderlines
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.utils.AccessibilityUtils

/**
 * The widgets and callback are held for the screen's lifetime; a non-null
 * customRegisterNavigationAction replaces the caller's register navigation in the email error
 * snackbar.
 */
class ConnectView(
    override val okButton: OkButton,
    override val email: LoginTextInput,
    var password: PasswordTextInput,
    var forgetPassword: TextView,
    var loginSnackbar: SnackBarComponent,
    override var backArrow: ImageView,
    override var appLogo: ImageView,
    cguLoginParagraph: ParagraphLayout,
    private val legalMentions: TextView,
    private var customRegisterNavigationAction: (() -> Unit)? = null
) :
    DisplayableLoader,
    PreSetEmail,
    MayHaveToolbar {

    /**
     * Built during construction with this view, but receives its view model and navigation only in
     * initViewEvent.
     */
    private val connectEvent = ConnectEvent(this)

    /**
     * Call once after construction; userMail is passed to initEmailWith and canDisplayToolbar with
     * navigation to shouldDisplayToolbar.
     */
    fun initViewEvent(
        viewModel: ConnectViewModel,
        navigation: LoginNavigationImpl?,
        userMail: String,
        canDisplayToolbar: Boolean
    ) {
        connectEvent.init(viewModel, navigation)
        initEmailWith(userMail)
        shouldDisplayToolbar(canDisplayToolbar, navigation)

        // Pre-fills the form with a test account outside production
        if (LoginManager.config.activePreFillForm) {
            // Both checks must pass, so production never gets the pre-filled values even when the
            // config flag is on.
            if (LoginManager.config.environment != Environment.PROD) {
                email.setText("test.account@mail.example")
                password.setText("TEST_PASSWORD_PLACEHOLDER")
            }
        }
    }

    /**
     * Runs after the property initializers above, so connectEvent already exists but has no view
     * model yet.
     */
    init {
        okButton.showPrimaryState()
        // The editText is nullable, so the input type is set only when the text field is present.
        email.editText?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        password.editText?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        cguLoginParagraph.setText(R.string.ftv_login_cgu)
        cguLoginParagraph.setTitle(R.string.ftv_login_register_use_title)

        // The single-argument Html.fromHtml is deprecated; the suppression keeps that call without
        // a warning.
        @Suppress("DEPRECATION")
        val sequence = Html.fromHtml(
            legalMentions.context.getString(R.string.ftv_login_legal_mentions)
        )

        // Underlines are stripped from the parsed links while their spans stay clickable.
        this.legalMentions.text = sequence.removeUnderlines()
        // LinkMovementMethod is what makes the link spans in the legal text respond to taps.
        this.legalMentions.movementMethod = LinkMovementMethod.getInstance()

        // The content description and focus request are applied only when accessibility is
        // enabled.
        if (AccessibilityUtils.isAccessibilityEnable(backArrow.context)) {
            backArrow.contentDescription =
                backArrow.context.getString(R.string.ftv_login_connect_close_content_description)

            // Delayed so the focus request happens once the view is laid out
            backArrow.postDelayed({
                AccessibilityUtils.requireAccessibilityFocus(backArrow)
            }, 300)
        }
    }

    /**
     * These overrides only call the interface's default implementations, so behaviour stays the
     * one those interfaces define.
     */
    override fun makeLoaderAppear() {
        super.makeLoaderAppear()
    }

    override fun makeLoaderDisappear() {
        super.makeLoaderDisappear()
    }

    override fun initEmailWith(userMail: String) {
        super.initEmailWith(userMail)
    }

    override fun shouldDisplayToolbar(
        canDisplayToolbar: Boolean,
        navigation: LoginNavigationImpl?
    ) {
        super.shouldDisplayToolbar(canDisplayToolbar, navigation)
    }

    /**
     * Resolves a string resource through the snackbar's context.
     */
    private fun getStringFromView(@StringRes stringRes: Int): String =
        loginSnackbar.context.getString(stringRes)

    /**
     * Shows the email error snackbar whose left button leads to registration and whose right
     * button closes it.
     */
    fun showVerifyEmailErrorSnackbar(
        goToRegister: (String) -> Unit,
        @StringRes errorMessage: Int
    ) {
        // The request has finished with an error, so the button's progress indicator is removed
        // before the snackbar appears.
        okButton.hideProgress()

        fun onPositiveClick() {
            // invoke() returns Unit, never null, so goToRegister with the typed email runs only
            // when no custom action was given.
            customRegisterNavigationAction?.invoke() ?: goToRegister(email.text)
            loginSnackbar.hideWithNoDelay()
        }

        fun hideSnackbar() {
            loginSnackbar.hideWithNoDelay()
        }

        // Local functions are passed as references, so each click runs the matching action and
        // then hides the snackbar.
        loginSnackbar.snackBarRoundedGeneric(
            title = getStringFromView(errorMessage),
            leftButtonLabel = getStringFromView(R.string.dummy_register),
            rightButtonLabel = getStringFromView(R.string.dummy_to_close),
            onLeftClick = ::onPositiveClick,
            onRightClick = ::hideSnackbar,
            icon = FtvSnackBarIcon.IconError
        )
    }

    /**
     * Same layout as the email error snackbar, but the left button opens the forgotten-password
     * flow.
     */
    fun showVerifyPasswordlErrorSnackbar(
        @StringRes errorMessage: Int,
        goToForgottenPassword: () -> Unit
    ) {
        okButton.hideProgress()

        fun onForgottenPasswordClick() {
            goToForgottenPassword()
            loginSnackbar.hideWithNoDelay()
        }

        fun hideSnackbarPassword() {
            loginSnackbar.hideWithNoDelay()
        }

        fun getStringFromViewPassword(@StringRes stringRes: Int): String =
            loginSnackbar.context.getString(stringRes)

        loginSnackbar.snackBarRoundedGeneric(
            title = getStringFromViewPassword(errorMessage),
            leftButtonLabel = getStringFromViewPassword(R.string.ftv_login_forget_password),
            rightButtonLabel = getStringFromViewPassword(R.string.dummy_to_close),
            onLeftClick = ::onForgottenPasswordClick,
            onRightClick = ::hideSnackbarPassword,
            icon = FtvSnackBarIcon.IconError
        )
    }

    /**
     * Shows the error message of a mail recreate proposition and relabels the snackbar's valid
     * button.
     */
    fun snackBarError(connectDisplayable: ConnectDisplayable.MailRecreateProposition) {
        loginSnackbar.showWithType(SnackBarHelper.SnackBarType.ERROR, connectDisplayable.errorMessage)

        // The label is set after showWithType, so it replaces whatever text showing the snackbar
        // put on that button.
        loginSnackbar.findViewById<MaterialButton>(R.id.snack_bar_valid_button).apply {
            text = loginSnackbar.resources.getString(R.string.ftv_login_snackbar_button_inscription)
        }
    }

    /**
     * Shows the displayable's error message as a warning-type snackbar, with no extra buttons
     * configured here.
     */
    fun snackBarWarning(connectDisplayable: DisplayableWithErrorMessage) {
        loginSnackbar.showWithType(SnackBarHelper.SnackBarType.WARNING, connectDisplayable.errorMessage)
    }
}
