/*
 * Observes `ConnectDisplayable` sign-in states and turns each one into UI work. When a
 * `ConnectView` is attached, it hides the loader, marks fields, shows snackbars or navigates. When
 * `view` is null, `view?.run` yields null and the matching `ConnectViewModel` handler gets the
 * same information instead. Most error branches then send a tracking event whether or not a view
 * is present. Inside a branch, the loader is hidden first, then the field errors and snackbar
 * follow.
 */
package fr.telrobex.login.app.view.ui.signin

import androidx.lifecycle.Observer
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.displayable.dummy.TrackingPage
import fr.telrobex.login.core.utils.validation.ErrorMessage

/**
 * `view` may be null; every branch has a fallback path through `viewModel` for that case.
 */
class ConnectDisplayableObserver(val view: ConnectView?, val viewModel: ConnectViewModel
) : Observer<ConnectDisplayable?> {
    override fun onChanged(value: ConnectDisplayable?) {
        // A null `value` matches no `is` branch and falls through to `else`, which just hides the
        // loader.
        when (value) {
            is ConnectDisplayable.Loading -> {
                // The `?:` fallback depends on `view?.` producing null when no view is attached.
                view?.makeLoaderAppear() ?: viewModel.onLoading()
            }

            is ConnectDisplayable.ErrorServerMailPassword,
            is ConnectDisplayable.ErrorServerMailPasswordAttemptsThirdTry,
            is ConnectDisplayable.ErrorServerMailPasswordAttemptsFourTry -> {
                // Three attempt-count variants share this handling; the cast assumes each one
                // implements `DisplayableWithErrorMessage`. The forgotten-password action reads
                // the email text at tap time and passes the logo and back arrow along.
                view?.run {
                    makeLoaderDisappear()
                    email.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    password.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    showVerifyPasswordlErrorSnackbar(
                        (value as DisplayableWithErrorMessage).errorMessage,
                        goToForgottenPassword = {
                            viewModel.loginNavigation?.goToForgottenPasswordMail(
                                email.text,
                                appLogo,
                                backArrow
                            )
                        }
                    )
                } ?: viewModel.onServerMailPasswordError((value as DisplayableWithErrorMessage).errorMessage)
                // Tracking runs after either path and, unlike the other branches, passes `false`
                // as its second argument.
                viewModel.sendTrackingErrorEvent((value as TrackingPage).pageIndicators, false)
            }

            is ConnectDisplayable.ErrorServerMailBlacklisted -> {
                // Only the email field is marked here; the snackbar's action leads to
                // registration.
                view?.run {
                    makeLoaderDisappear()
                    email.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    showVerifyEmailErrorSnackbar(
                        { viewModel.loginNavigation?.goToRegister() },
                        (value as DisplayableWithErrorMessage).errorMessage
                    )
                } ?: viewModel.onErrorServerMailBlacklisted((value as DisplayableWithErrorMessage).errorMessage)
                viewModel.sendTrackingErrorEvent((value as TrackingPage).pageIndicators)
            }

            is ConnectDisplayable.ErrorServerMailPasswordAttemptsTooMuchFailed -> {
                // Written as an if/else so that `view.email` can be read directly; the
                // blocked-account screen receives the typed email.
                if (view != null) {
                    view.makeLoaderDisappear()
                    viewModel.loginNavigation?.goToBlockedAccount(view.email.text)
                } else {
                    viewModel.onErrorServerMailPasswordAttemptsTooMuchFailed()
                }
                // This state is tracked with its `pianoTag` rather than `pageIndicators`.
                viewModel.sendTrackingErrorEvent(value.pianoTag)
            }

            is ConnectDisplayable.ErrorServerAgeTooYoung -> {
                view?.run {
                    makeLoaderDisappear()
                    // Shows a warning snackbar only; the form fields keep their current state.
                    snackBarWarning(value)
                } ?: viewModel.onErrorServerAgeTooYoung(value.errorMessage)
                viewModel.sendTrackingErrorEvent(value.pageIndicators)
            }

            is ConnectDisplayable.MailRecreateProposition -> {
                view?.run {
                    makeLoaderDisappear()
                    email.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    password.displayErrorWithMessageFrom(ErrorMessage.ERROR_WEB)
                    // Marks both fields, like a password error, but shows the error snackbar built
                    // from this state.
                    snackBarError(value)
                } ?: viewModel.onMailRecreateProposition(value.errorMessage)
                viewModel.sendTrackingErrorEvent(value.pageIndicators)
            }

            is ConnectDisplayable.ErrorServerGeneric -> {
                view?.run {
                    makeLoaderDisappear()
                    snackBarWarning(value as DisplayableWithErrorMessage)
                } ?: viewModel.onErrorServerGeneric(value.errorMessage)
                viewModel.sendTrackingErrorEvent(value.pageIndicators)
            }

            is ConnectDisplayable.SuccessServer -> view?.run { makeLoaderDisappear(); loginSnackbar.hideWithNoDelay() }
                ?: viewModel.onSuccessServer()

            is ConnectDisplayable.MissingFields -> {
                view?.run { makeLoaderDisappear(); loginSnackbar.hideWithNoDelay() }
                    ?: viewModel.onMissingFields()
                // Navigation to the catch-up form runs on both paths; when `view` is null, the
                // logo argument is null.
                viewModel.loginNavigation?.goToCatchUpForm(value.token, view?.appLogo)
            }

            else -> view?.run { makeLoaderDisappear(); loginSnackbar.hideWithNoDelay() }
                ?: viewModel.onHideLoader()
        }
    }

}
