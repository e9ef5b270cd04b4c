/*
 * Wires the mail step of the password reset. initOkButton must run first to attach every handler.
 * It sets up the email field's verifier, and makes the OK button hide the keyboard and hand the
 * typed address to ResetPasswordViewModel. The secondary button and the header back arrow both
 * return to the connect screen without adding it to the back stack.
 */
package fr.telrobex.login.app.view.ui.reset.mail

import android.view.View
import androidx.core.util.Consumer
import fr.telrobex.login.app.common.extension.hideKeyboard
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.app.view.ui.reset.ResetPasswordViewModel
import fr.telrobex.login.core.utils.validation.EmailFieldVerification

class ResetPasswordStepMailEvent(
    val view: ResetPasswordStepMailView
) {

    private companion object {
        private const val PAGE_NAME = "connexion::reinitialisation_mot_de_passe"
    }

    /**
     * Passed to the email input as its check callback, so any visible snackbar is hidden at once.
     */
    private fun onCheckListener() {
        view.snackBar.hideWithNoDelay()
    }

    fun initOkButton(viewModel: ResetPasswordViewModel, navigationImpl: LoginNavigationImpl?) {
        view.email.initTextInput(EmailFieldVerification(), ::onCheckListener)
        view.okButton.setPrimaryAction(
            consumerBtnOk(viewModel), consumerEmailEditTextFocus(),
            listOf(view.email.isSuccess())
        )
        view.okButton.setSecondaryAction { goToConnect(navigationImpl) }
        view.header.setHeaderBackAction { goToConnect(navigationImpl) }
    }

    /**
     * A null navigation makes both back actions do nothing.
     */
    private fun goToConnect(navigation: LoginNavigationImpl?) {
        navigation?.goToConnect(
            logo = view.header.appLogo,
            back = view.header.backImageView,
            addToBackStack = false
        )
    }

    private fun consumerEmailEditTextFocus(): Consumer<View> =
        Consumer {
            view.email.clearFocus()
            // Focus goes back to the email field only when its verification fails.
            if (!view.email.isValidAfterVerification()) {
                view.email.requestFocus()
            }
        }

    private fun consumerBtnOk(model: ResetPasswordViewModel): Consumer<View> =
        Consumer { btnValider ->
            val email = view.email.text
            btnValider.hideKeyboard()
            model.resetPasswordAboutThisMail(email)
        }
}
