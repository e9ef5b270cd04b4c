/*
 * Drives the password-entry step of the password-reset flow. `initWith` sets up the widgets and
 * hands the OK button to a `ResetPasswordStepPasswordEvent` built around this view. That event
 * then reports back through the loader and result callbacks below. Each result callback stops the
 * button's progress before showing a snackbar or moving on. `initWith` has to run before any
 * callback, because `navigation` stays null until then and the token-expired action reads it.
 */
package fr.telrobex.login.app.view.ui.reset.password

import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.clearFocusOnClickOutSide
import fr.telrobex.login.app.common.featured.DisplayableLoader
import fr.telrobex.login.app.common.featured.ResetDisplayableState
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.PasswordTextInput
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper
import fr.telrobex.login.app.design.molecule.snackbar.snackbarError
import fr.telrobex.login.app.view.removeUnderlines
import fr.telrobex.login.app.view.components.HeaderComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel

class ResetPasswordStepPasswordView (
    val container : View,
    var header: HeaderComponent,
    var backArrow: ImageView,
    var appLogo: ImageView,
    var password: PasswordTextInput,
    val snackBar: SnackBarComponent,
    override val okButton: OkButton,
    private val cguResetPasswordParagraph: ParagraphLayout,
    private val legalMentions: TextView) : DisplayableLoader, ResetDisplayableState {

    /**
     * Null until `initWith` stores it; the token-expired snackbar action passes whatever value is
     * held here at click time.
     */
    private var navigation : LoginNavigationImpl? = null

    /**
     * Built eagerly with this view as its target, so the event can call the view's callbacks and
     * `initWith` can use it straight away.
     */
    private val passwordStepEvent = ResetPasswordStepPasswordEvent(this)

    /**
     * The reset token is only forwarded to the OK button wiring; this view keeps no copy of it.
     */
    fun initWith(resetPasswordViewModel: ResetPasswordViewModel, navigation: LoginNavigationImpl?, passwordResetToken : String) {
        this.navigation = navigation
        okButton.showPrimaryState()
        header.setSubTitleVisibility(View.GONE)
        // The text-class input with the password variation makes Android mask the characters as
        // they are typed.
        password.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordStepEvent.initOkButton(resetPasswordViewModel, this.navigation, passwordResetToken)
        cguResetPasswordParagraph.setText(R.string.ftv_login_cgu)
        cguResetPasswordParagraph.setTitle(R.string.ftv_login_register_use_title)
        // `Html.fromHtml` turns the markup in the string resource into spans, `removeUnderlines`
        // restyles them, and `LinkMovementMethod` lets the link spans react to taps.
        var text = Html.fromHtml(legalMentions.context.getString(R.string.ftv_login_legal_mentions))
        legalMentions.text = text.removeUnderlines()
        legalMentions.movementMethod = LinkMovementMethod.getInstance()
        text = Html.fromHtml(legalMentions.context.getString(R.string.ftv_login_legal_mentions))
        legalMentions.text = text.removeUnderlines()
        legalMentions.movementMethod = LinkMovementMethod.getInstance()
        container.clearFocusOnClickOutSide()
    }

    /**
     * Each result callback calls `hideProgress` first, which undoes the `showProgress` started by
     * `makeLoader`.
     */
    override fun makeErrorServer() {
        okButton.hideProgress()
        snackBar.showWithType(
            SnackBarHelper.SnackBarType.WARNING,
            R.string.api_error_text_generic
        )
    }

    /**
     * Closing the snackbar hides it after a delay, while the validate button sends the user back
     * to the reset-password screen using the stored navigation.
     */
    override fun makeErrorTokenExpired() {
        okButton.hideProgress()
        snackBar.snackbarError(
            title = R.string.login_error_reset_password_token_expired,
            validButtonText = R.string.login_error_reset_password_snackbar_button_label,
            onClosing = { snackBar.hideWithDelay() },
            onValidating = { passwordStepEvent.goToResetPasswordScreen(navigation) }
        )
    }

    override fun makeLoader() {
        okButton.showProgress()
    }

    /**
     * Navigation to the next screen happens before the caller's `action` runs.
     */
    override fun makeSuccessServer(action: () -> Unit) {
        okButton.hideProgress()
        passwordStepEvent.goToNextScreen()
        action()
    }

    override fun makeErrorIfEmailNotRegistered(
        errorMessageId: Int,
        errorMessage: String,
        trackingDelegateForDisplay: (String) -> Unit,
        goToRegister: (String) -> Unit
    ) {

    }
}
