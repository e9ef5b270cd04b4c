/*
 * Connects a login form's email and password inputs, OK button, snackbar action and
 * forgotten-password link to a ConnectViewModel and an optional LoginNavigation. bind must run
 * before any of these work: it stores the view model and installs the verification rules. Each
 * field's check listener dismisses the snackbar and may clear both fields' errors. The OK button
 * gets a handler for a valid form and one for an invalid form. The valid one asks the view model
 * whether the account exists before connecting, and the invalid one moves focus to the first
 * failing field.
 */
package unnamed

import android.view.View
import androidx.core.util.Consumer
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable

class LoginFormPresenter(
    private val view: LoginView
) {
    /**
     * Assigned only in bind.
     */
    private var connectViewModel: ConnectViewModel? = null

    private fun clearInputsFocus() {
        view.emailInput.clearFocus()
        view.passwordInput.clearFocus()
    }

    /**
     * Clears both fields' errors only while the snackbar is showing, so errors shown without a
     * snackbar stay in place.
     */
    private fun resetInputErrors() {
        if (view.loginSnackbar.isVisible) {
            view.emailInput.applyError(FieldResult.NONE)
            view.passwordInput.applyError(FieldResult.NONE)
        }
    }

    // Click handler for a valid form: checks that the account exists, then connects or shows the register error.
    private fun validClickListener(
        connectViewModel: ConnectViewModel,
        goToRegister: (String) -> Unit,
    ): Consumer<View> {
        return Consumer {
            // The DTO holds the field text as it is at click time, so edits made later do not
            // change this attempt.
            val dto = UserLoginDTO(
                email = view.emailInput.text,
                password = view.passwordInput.text,
                irisSessionId = view.emailInput.context.resources.getString(PasswordStrings.iris_session_id)
            )
            // The keyboard is hidden before the account check starts, whatever its outcome.
            hideKeyboard(it)
            // The same client id and DTO are used for the existence check and for connectUser.
            connectViewModel.checkIfAccountExist(
                { accountExists ->
                    if (accountExists) {
                        connectViewModel.connectUser(LoginTracking.config.settings.clientId, dto)
                    } else {
                        // When the account is missing, both fields get the web error and the
                        // snackbar offers the register route.
                        view.emailInput.applyError(FieldResult.ERROR_WEB)
                        view.passwordInput.applyError(FieldResult.ERROR_WEB)
                        view.showErrorWithRegister(goToRegister, PasswordStrings.account_not_exist_message)
                        // Records a failed sign-in with the account-not-exist label.
                        connectViewModel.trackOKButton(EventName.SIGN_IN, false, EventName.ACCOUNT_NOT_EXIST.label)
                    }
                },
                LoginTracking.config.settings.clientId,
                dto
            )
        }
    }

    // Click handler for an invalid form: focuses the first invalid input.
    private fun invalidClickListener(connectViewModel: ConnectViewModel): Consumer<View> {
        return Consumer {
            clearInputsFocus()
            // Email is checked first. If both fields are invalid, only the email field gets focus
            // and the attempt count is set once.
            val emailIsValid = view.emailInput.isValid()
            val passwordIsValid = view.passwordInput.isValid()
            if (!emailIsValid) {
                view.emailInput.requestFocus()
                connectViewModel.setAttemptCount(ConnectDisplayable.ErrorServerMailPassword().pageIndicators)
                return@Consumer
            }
            if (!passwordIsValid) {
                view.passwordInput.requestFocus()
                connectViewModel.setAttemptCount(ConnectDisplayable.ErrorServerMailPassword().pageIndicators)
            }
        }
    }

    private fun onCheckListener() {
        // Runs on every verification check of either field, so editing a field hides any pending
        // error snackbar.
        view.loginSnackbar.dismissImmediately()
        resetInputErrors()
    }

    fun bind(viewModel: ConnectViewModel, navigationImpl: LoginNavigation?) {
        connectViewModel = viewModel

        // Both fields share the same check listener, so either one can clear the other's error.
        view.emailInput.setVerification(
            rules = EmailValidator(),
            listener = ::onCheckListener,
        )

        view.passwordInput.setVerification(
            rules = PasswordRules(),
            listener = ::onCheckListener,
        )

        // Both fields' validity suppliers go to the button, which picks between the valid and
        // invalid handlers.
        view.okButton.bindValidation(
            validClickListener(viewModel) {
                // When navigationImpl is null, the register route does nothing.
                navigationImpl?.showAccountScreen(
                    email = it,
                    leftIcon = view.leftIcon,
                    rightIcon = view.rightIcon,
                )
            },
            invalidClickListener(viewModel),
            listOf(
                view.emailInput.validitySupplier(),
                view.passwordInput.validitySupplier()
            )
        )

        // The snackbar action also opens the account screen, using the email field's current text.
        view.loginSnackbar.findViewById<MaterialButton>(LoginIds.snackbar_action_button).setOnClickListener {
            navigationImpl?.showAccountScreen(
                email = view.emailInput.text,
                leftIcon = view.leftIcon,
                rightIcon = view.rightIcon,
            )
        }

        view.forgetPasswordView.setOnClickListener {
            // The forgotten-password tap is tracked before navigating, and the email field's text
            // is carried over.
            viewModel.trackOKButton(EventName.FORGOTTEN_PASSWORD, false)
            navigationImpl?.navigateToForgotPassword(
                email = view.emailInput.text,
                leftIcon = view.leftIcon,
                rightIcon = view.rightIcon,
            )
        }

    }
}
