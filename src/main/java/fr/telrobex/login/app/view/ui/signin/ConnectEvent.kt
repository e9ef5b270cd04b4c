/*
 * Connects the sign-in screen's fields and buttons to a ConnectViewModel. `init` attaches email
 * and password verifiers to the fields and gives the OK button a connect action and a validation
 * action, along with both fields' success states. The connect action builds a UserLoginDTO from
 * the typed text and asks the view model whether the account exists. If it does, the user is
 * connected; if not, both fields show web errors and a register snackbar appears. Editing either
 * field hides the snackbar and clears errors, and every listener only exists once `init` has run.
 */
package fr.telrobex.login.app.view.ui.signin

import android.view.View
import androidx.core.util.Consumer
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.hideKeyboard
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.ErrorMessage
import fr.telrobex.login.core.utils.validation.PasswordFieldVerification
import fr.telrobex.tracking.models.PianoLoginEventKeys

class ConnectEvent(val view: ConnectView) {

    private var viewModel: ConnectViewModel? = null

    private fun clearFieldsFocus() {
        view.email.clearFocus()
        view.password.clearFocus()
    }

    /**
     * Errors are reset to NONE only while loginSnackbar reports itself visible; otherwise the
     * fields keep their current messages.
     */
    private fun clearErrors() {
        if (view.loginSnackbar.isVisible) {
            view.email.displayErrorWithMessageFrom(ErrorMessage.NONE)
            view.password.displayErrorWithMessageFrom(ErrorMessage.NONE)
        }
    }

    /**
     * Passed to `initTextInput` as the callback for both email and password, so either field
     * triggers it.
     */
    internal fun onCheckListener() {
        //hide and clear all errors
        view.loginSnackbar.hideWithNoDelay()
        clearErrors()
    }

    private fun createConnectListener(viewModel: ConnectViewModel, goToRegister: (String) -> Unit): Consumer<View> {
        // The lambda's `view` is the clicked View used to hide the keyboard, while `this.view` is
        // the ConnectView holding the fields.
        return Consumer { view ->
            val userInput = UserLoginDTO(this.view.email.text, this.view.password.text, device = this.view.email.context.resources.getString(R.string.device_type))
            view.hideKeyboard()
            viewModel.checkIfAccountExist({ isUserExist ->
                if (isUserExist) {
                    // The account-existence callback only reaches this branch when it receives
                    // true.
                    viewModel.connectUser(LoginManager.config.product.appProduct, userInput)
                } else {
                    //if user doesn't create account yet
                    //change error message in EditText
                    this.view.email.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    this.view.password.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    // goToRegister is handed to the snackbar so its action can open registration.
                    this.view.showVerifyEmailErrorSnackbar(goToRegister, R.string.ftv_login_snackbar_error_text)
                    viewModel.sendPianoEvent(PianoLoginEventKeys.SIGN_IN, false, PianoLoginEventKeys.ACCOUNT_NOT_EXIST.value)
                }
            }, LoginManager.config.product.appProduct, userInput)
        }
    }

    private fun createValidationListener(viewModel: ConnectViewModel): Consumer<View> {
        return Consumer {
            clearFieldsFocus()

            // Both checks run before `when`, so the password is still verified even when the email
            // already fails.
            val isEmailValid = view.email.isValidAfterVerification()
            val isPasswordValid = view.password.isValidAfterVerification()

            // Only the first invalid field gets focus: with both invalid, email is focused and a
            // single tracking event is sent. With both valid, nothing happens here.
            when {
                !isEmailValid -> {
                    view.email.requestFocus()
                    viewModel.sendTrackingErrorEvent(ConnectDisplayable.ErrorServerMailPassword().pageIndicators)
                }
                !isPasswordValid -> {
                    view.password.requestFocus()
                    viewModel.sendTrackingErrorEvent(ConnectDisplayable.ErrorServerMailPassword().pageIndicators)
                }
            }
        }
    }

    fun init(viewModel: ConnectViewModel, navigationImpl: LoginNavigationImpl?) {
        this.viewModel = viewModel
        view.email.initTextInput(EmailFieldVerification(), this::onCheckListener)
        view.password.initTextInput(PasswordFieldVerification(), this::onCheckListener)
        view.okButton.setPrimaryAction(createConnectListener(viewModel) { navigationImpl?.goToRegister(it, view.appLogo, view.backArrow) }
            , createValidationListener(viewModel)
            , listOf(view.email.isSuccess(), view.password.isSuccess()))

        // The email text is read at click time, not when `init` runs.
        view.loginSnackbar.findViewById<MaterialButton>(R.id.snack_bar_valid_button).setOnClickListener {
            navigationImpl?.goToRegister(view.email.text, view.appLogo, view.backArrow)
        }

        // The Piano event is sent even when navigationImpl is null and no navigation follows.
        view.forgetPassword.setOnClickListener {
            viewModel.sendPianoEvent(PianoLoginEventKeys.FORGOTTEN_PASSWORD, false)
            navigationImpl?.goToForgottenPasswordMail(view.email.text, view.appLogo, view.backArrow)
        }
    }
}
