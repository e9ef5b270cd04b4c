/*
 * Connects the new-password step's widgets to the view model and navigation. initOkButton sets the
 * primary button's valid and invalid actions and adds verification to the password field, where
 * any edit hides the snackbar. It also hooks the back arrow and stores a deferred jump to the
 * connect screen. goToNextScreen runs that stored lambda, so calling it before initOkButton throws
 * UninitializedPropertyAccessException. The handlers live in the companion and receive this event
 * explicitly.
 */
package fr.telrobex.login.app.view.ui.reset.password

import android.view.View

import androidx.core.util.Consumer

import fr.telrobex.login.app.common.extension.hideKeyboard
import fr.telrobex.login.app.common.extension.navigateUp
import fr.telrobex.login.app.view.navigation.LoginNavigation
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel
import fr.telrobex.login.core.utils.validation.PasswordFieldVerification

class ResetPasswordStepPasswordEvent(val view: ResetPasswordStepPasswordView) {

    /**
     * Assigned only by prepareGoToConnect, which initOkButton calls last.
     */
    lateinit var localNavigation: () -> Unit

    /**
     * The reset token is captured in the consumer, so every valid click submits with the same
     * token.
     */
    private fun createResetConsumer(viewModel: ResetPasswordViewModel, passwordResetToken: String): Consumer<View> {
        return Consumer { v: View ->
            resetPassword(this, viewModel, passwordResetToken, v)
        }
    }

    private fun createFocusConsumer(): Consumer<View> {
        return Consumer { v: View -> clearAndValidateFocus(this, v) }
    }

    private fun prepareGoToConnect(navigation: LoginNavigation?) {
        localNavigation = { goToConnect(navigation, this) }
    }

    /**
     * Any edit to the password clears a snackbar still on screen.
     */
    private fun onCheckListener() {
        view.snackBar.hideWithNoDelay()
    }

    fun goToNextScreen() {
        localNavigation.invoke()
    }

    fun goToResetPasswordScreen(navigation: LoginNavigation?) {
        // With a null navigation nothing happens.
        navigation?.goToForgottenPasswordMail(logo = view.appLogo, back = view.backArrow)
    }

    fun initOkButton(viewModel: ResetPasswordViewModel, navigationImpl: LoginNavigation?, passwordResetToken: String) {
        view.okButton.setPrimaryAction(
            actionValid = createResetConsumer(
                viewModel,
                passwordResetToken
            ),
            actionNotValid = createFocusConsumer(),
            listOf(view.password.isSuccess())
        )
        // Each text update runs onCheckListener.
        view.password.initTextInput(
            verification = PasswordFieldVerification(),
            textUpdateDelegate = ::onCheckListener
        )
        view.backArrow.setOnClickListener { v ->
            onBackArrowClick(this, navigationImpl, v)
        }
        prepareGoToConnect(navigationImpl)
    }

    companion object {

        private fun onBackArrowClick(
            event: ResetPasswordStepPasswordEvent,
            navigationImpl: LoginNavigation?,
            @Suppress("UNUSED_PARAMETER") v: View
        ) {
            event.view.backArrow.navigateUp(navigationImpl)
        }

        private fun resetPassword(
            event: ResetPasswordStepPasswordEvent,
            viewModel: ResetPasswordViewModel,
            passwordResetToken: String,
            view: View
        ) {
            // The password is read before the keyboard is hidden and then sent with the captured
            // token.
            val password = event.view.password.text
            view.hideKeyboard()
            viewModel.resetWithThisNew(password, passwordResetToken)
        }

        private fun clearAndValidateFocus(
            event: ResetPasswordStepPasswordEvent,
            @Suppress("UNUSED_PARAMETER") v: View
        ) {
            // Focus is cleared first. A password that fails verification then gets focus back,
            // while a valid one leaves the field unfocused.
            event.view.password.clearFocus()
            if (!event.view.password.isValidAfterVerification()) {
                event.view.password.requestFocus()
            }
        }

        private fun goToConnect(
            navigationImpl: LoginNavigation?,
            event: ResetPasswordStepPasswordEvent
        ) {
            // With a null navigation this does nothing.
            navigationImpl?.goToConnect(
                logo = event.view.appLogo,
                back = event.view.backArrow
            )
        }
    }

}
