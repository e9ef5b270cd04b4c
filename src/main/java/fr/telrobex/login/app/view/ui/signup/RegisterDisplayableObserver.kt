/*
 * Turns each RegisterDisplayable state of a sign-up attempt into feedback. When a RegisterView is
 * present, it updates the loader, the snackbar and the field at fault; when the view is null, the
 * matching RegisterUserViewModel handler runs instead. Every error state also sends a tracking
 * event through the view model, with or without a view, while Loading and Success send none.
 */
package fr.telrobex.login.app.view.ui.signup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import fr.telrobex.login.app.R
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.utils.validation.ErrorMessage

/**
 * Because the view is nullable, this observer can run without any widgets, sending every state to
 * the view model's on-state callbacks.
 */
@StabilityInferred(parameters = 0)
class RegisterDisplayableObserver(
    private val registerView: RegisterView?,
    val viewModel: RegisterUserViewModel
) : Observer<RegisterDisplayable?> {
    override fun onChanged(displayable: RegisterDisplayable?) {
        // Each elvis fallback runs when registerView is null or when the run block's last call
        // yields null. A null displayable is ignored.
        when (displayable) {
            is RegisterDisplayable.Loading -> registerView?.makeLoaderAppear() ?: viewModel.onLoading()
            is RegisterDisplayable.Success -> registerView?.run {
                makeLoaderDisappear()
                loginSnackBar.hideWithNoDelay()
            } ?: viewModel.onSuccess()
            is RegisterDisplayable.ErrorGeneric -> {
                registerView?.run {
                    makeLoaderDisappear()
                    snackBarWarning(displayable)
                } ?: viewModel.onErrorGeneric(displayable.errorMessage)
                // Tracking sits outside the run block, so it fires on both the view path and the
                // view-model path.
                viewModel.sendTrackingErrorEvent(displayable.pageIndicators)
            }
            is RegisterDisplayable.ErrorPassword -> {
                registerView?.run {
                    makeLoaderDisappear()
                    email.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    snackBarWarning(displayable)
                } ?: viewModel.onErrorPassword(displayable.errorMessage)
                viewModel.sendTrackingErrorEvent(displayable.pageIndicators)
            }
            is RegisterDisplayable.ErrorEmail -> {
                registerView?.run {
                    makeLoaderDisappear()
                    email.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    // Only this case shows the snackbar's valid button. RegisterEvent wires that
                    // button to open the connect screen with the typed email.
                    snackBarError(displayable, showValidButton = true, labelCancelButton = R.string.ftv_login_snackbar_leave)
                    scrollToTop()
                } ?: viewModel.onErrorEmail(displayable.errorMessage)
                // Email errors are the one case tracked through
                // sendTrackingErrorEventParticularCase instead of sendTrackingErrorEvent.
                viewModel.sendTrackingErrorEventParticularCase(displayable.pageIndicators)
            }
            is RegisterDisplayable.ErrorMailBlacklisted -> {
                registerView?.run {
                    makeLoaderDisappear()
                    email.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    // Handled like ErrorEmail but without the valid button, so the snackbar offers
                    // only the closing label.
                    snackBarError(displayable, showValidButton = false, labelCancelButton = R.string.ftv_login_snackbar_closing)
                    scrollToTop()
                } ?: viewModel.onErrorMailBlacklisted(displayable.errorMessage)
                viewModel.sendTrackingErrorEvent(displayable.pageIndicators)
            }
            is RegisterDisplayable.ErrorZipcode -> {
                registerView?.run {
                    makeLoaderDisappear()
                    // The field takes focus and the scroll view scrolls to vertical offset 0
                    // before the field shows the web error message.
                    zipCode.requestFocus()
                    scrollView.smoothScrollTo(zipCode.scrollX, 0)
                    zipCode.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                } ?: viewModel.onErrorZipcode(displayable.errorMessage)
                viewModel.sendTrackingErrorEvent(displayable.pageIndicators)
            }
            is RegisterDisplayable.ErrorUsername -> {
                registerView?.run {
                    makeLoaderDisappear()
                    username.requestFocus()
                    scrollView.smoothScrollTo(username.scrollX, 0)
                    username.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                } ?: viewModel.onErrorGeneric(displayable.errorMessage)
                viewModel.sendTrackingErrorEvent(displayable.pageIndicators)
            }
            null -> Unit
        }
    }
}
