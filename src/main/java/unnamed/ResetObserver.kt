/*
 * Maps each ResetDisplayable state it observes onto UI actions. For every state it first calls the
 * nullable loaderView. When that call gives null, it falls back to the matching viewModel method.
 * Some tracking calls on viewModel run either way. The two mail-failure states hand
 * loaderView.showError a navigation callback that routes through the optional navigator.
 */
package unnamed

import androidx.lifecycle.Observer

import fr.telrobex.login.core.data.model.displayable.ResetDisplayable

class ResetObserver(
    private val loaderView: ErrorDialogActions?,
    private val viewModel: ResetPasswordViewModel,
    private val navigation: AuthFragmentNavigator?
) : Observer<ResetDisplayable> {

    override fun onChanged(resetDisplayable: ResetDisplayable) {
        when (resetDisplayable) {
            is ResetDisplayable.Loading -> {
                // The ?: fallback runs when loaderView is null, and also if its call itself
                // returns null.
                loaderView?.onBackClick() ?: viewModel.showLoading()
            }

            is ResetDisplayable.ErrorServer -> {
                loaderView?.onClose() ?: viewModel.showEmailErrorMessage(resetDisplayable.errorMessage)
                // The screen event is sent whichever branch handled the error.
                viewModel.sendScreenEventPage(resetDisplayable.pageIndicators)
            }

            is ResetDisplayable.ErrorResetPasswordTokenExpired -> {
                loaderView?.onRetry() ?: viewModel.showPasswordErrorMessage(resetDisplayable.errorMessage)
            }

            is ResetDisplayable.SuccessServer -> {
                loaderView?.trackAction(viewModel::trackingSuccess)
                    ?: viewModel.onSuccessServer(resetDisplayable.step)
                // Mail-sent tracking runs after either the loaderView path or the viewModel path.
                viewModel.trackMailSent()
            }

            is ResetDisplayable.ErrorResetPasswordMailNotFound -> {
                // Mail not found passes navigateOnMailNotFound as the callback, so the navigation
                // can carry the mail value.
                loaderView?.showError(
                    message = resetDisplayable.errorMessage,
                    pageIndicators = resetDisplayable.pageIndicators,
                    sendScreenEvent = viewModel::sendScreenEventStepMailFailed,
                    onMailNotFound = ::navigateOnMailNotFound
                ) ?: run {
                    viewModel.showErrorDialog(resetDisplayable.errorMessage)
                    viewModel.sendScreenEventStepMailFailed(resetDisplayable.pageIndicators)
                }
            }

            is ResetDisplayable.ErrorResetPasswordMailBlacklisted -> {
                // A blacklisted mail reuses the same showError call, but its callback navigates
                // without any mail argument.
                loaderView?.showError(
                    message = resetDisplayable.errorMessage,
                    pageIndicators = resetDisplayable.pageIndicators,
                    sendScreenEvent = viewModel::sendScreenEventStepMailFailed,
                    onMailNotFound = ::navigateOnBlacklisted
                ) ?: run {
                    viewModel.showErrorDialog(resetDisplayable.errorMessage)
                    viewModel.sendScreenEventStepMailFailed(resetDisplayable.pageIndicators)
                }
            }
        }
    }

    private fun navigateOnMailNotFound(mailNotFound: String?) {
        // With a mail value it navigates and passes the value; with null it calls the overload
        // that takes no mail. Both calls do nothing when navigation is null.
        mailNotFound?.let { navigation?.navigateToMailNotFound(mail = it) }
            ?: navigation?.navigateToMailNotFound()
    }

    /**
     * This always goes to the mail-not-found screen without an argument, whatever message it
     * receives.
     */
    private fun navigateOnBlacklisted(message: String?) {
        navigation?.navigateToMailNotFound()
    }
}
