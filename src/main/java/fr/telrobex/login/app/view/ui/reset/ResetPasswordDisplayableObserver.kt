/*
 * Turns each reset-password result into UI work. For most states the attached view handles it
 * through a make call, and the view model handles it when the view reference is null, or when that
 * call yields null. Each handled state except loading and token expiry also fires a tracking
 * event. For mail errors, tracking reaches the view as a callback, so the view decides when it
 * runs. The navigation helpers at the end serve as the view's register action.
 */
package fr.telrobex.login.app.view.ui.reset

import androidx.lifecycle.Observer
import fr.telrobex.login.app.common.featured.ResetDisplayableState
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable

class ResetPasswordDisplayableObserver(
    private val viewWithLoader: ResetDisplayableState?,
    private val viewModel: ResetPasswordViewModel,
    private val navigation: LoginNavigationImpl?
) : Observer<ResetDisplayable?> {

    override fun onChanged(value: ResetDisplayable?) {
        // A null value, or any state not listed here, is ignored.
        when (value) {
            is ResetDisplayable.Loading -> {
                viewWithLoader?.makeLoader() ?: viewModel.onLoading()
            }
            is ResetDisplayable.ErrorResetPasswordTokenExpired -> {
                viewWithLoader?.makeErrorTokenExpired() ?: viewModel.onErrorTokenExpired(value.errorMessage)
            }
            is ResetDisplayable.ErrorResetPasswordMailNotFound -> {
                viewWithLoader?.makeErrorIfEmailNotRegistered(
                    value.errorMessage,
                    value.pageIndicators,
                    { viewModel.sendScreenEventStepMailFailed(it) },
                    this::navigateToRegisterWithEmail
                ) ?: run {
                    viewModel.onErrorResetPasswordMailNotFound(value.errorMessage)
                    viewModel.sendScreenEventStepMailFailed(value.pageIndicators)
                }
            }
            is ResetDisplayable.ErrorResetPasswordMailBlacklisted -> {
                // A blacklisted mail is handled like an unknown one, except the register action
                // drops the email.
                viewWithLoader?.makeErrorIfEmailNotRegistered(
                    value.errorMessage,
                    value.pageIndicators,
                    { viewModel.sendScreenEventStepMailFailed(it) },
                    this::navigateToRegister
                ) ?: run {
                    viewModel.onErrorResetPasswordMailNotFound(value.errorMessage)
                    viewModel.sendScreenEventStepMailFailed(value.pageIndicators)
                }
            }
            is ResetDisplayable.ErrorServer -> {
                viewWithLoader?.makeErrorServer()
                    ?: viewModel.onErrorServer(value.errorMessage)
                // Sent whichever branch handled the error, so it is never skipped.
                viewModel.sendScreenEventGenericError(value.pageIndicators)
            }
            is ResetDisplayable.SuccessServer -> {
                // Only the view path receives trackingSuccess as a callback; the fallback calls
                // onSuccessServer with the step.
                viewWithLoader?.makeSuccessServer { viewModel.trackingSuccess() } ?: viewModel.onSuccessServer(value.step)
                viewModel.sendScreenEventStepMailSuccess()
            }
            else -> {

            }
        }
    }

    /**
     * An email opens registration prefilled with that address; a null email opens it blank.
     */
    private fun navigateToRegisterWithEmail(email: String?) = email
        ?.let {
            navigation?.goToRegister(it)
        }
        ?: navigation?.goToRegister()

    /**
     * The email is ignored; the parameter only matches the callback's signature.
     */
    private fun navigateToRegister(email: String?) = navigation?.goToRegister()
}
