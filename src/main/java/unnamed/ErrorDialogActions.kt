/*
 * Declares the callbacks an error dialog uses to show errors, track, close, go back or retry.
 */
package unnamed

interface ErrorDialogActions {
    fun showError(errorMessageId: Int, errorMessage: String, trackingDelegateForDisplay: (String) -> Unit, goToRegister: (String) -> Unit)
    fun onBackClick()
    fun onClose()
    fun trackAction(trackingAction: () -> Unit)
    fun onRetry()
}
