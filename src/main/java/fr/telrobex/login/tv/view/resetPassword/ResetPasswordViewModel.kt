/*
 * Drives the reset-password screen: keeps its UI state in a MutableStateFlow exposed read-only,
 * validates the typed email, posts the reset request through the repository and reports outcomes
 * as tracking events. onEmailChanged stores text and clears any error; onConfirmButtonClick
 * validates the stored email and only then calls resetPassword, which toggles isLoading around the
 * request and, on SuccessServer, hands off to onSuccess for navigation on the main dispatcher.
 */
package fr.telrobex.login.tv.view.resetPassword

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.telrobex.login.tv.R
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.register.web.ResetPasswordRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.ErrorMessage
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ResetPasswordViewModel(
    private val loginNavigation: LoginNavigation,
    private val resetPasswordRepository: ResetPasswordRepository,
    private val emailFieldVerification: EmailFieldVerification,
    trackingRepository: TrackingRepository,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : TrackingViewModel(trackingRepository, ioDispatcher) {

    /**
     * Single source of UI state; every change goes through update, so coroutines on different
     * dispatchers apply their copies atomically.
     */
    private val mutableUiState = MutableStateFlow(ResetPasswordUiState())
    private val uiStateFlow: StateFlow<ResetPasswordUiState> = mutableUiState.asStateFlow()

    fun getUiState(): StateFlow<ResetPasswordUiState> = uiStateFlow

    private fun sendValidatePianoEvent() {
        sendPianoEvent(
            action = PianoLoginEventKeys.SIGN_IN_VALIDATE,
            success = true
        )
    }

    private fun sendValidationErrorEvent(error: String?) {
        sendPianoEvent(
            action = PianoLoginEventKeys.SIGN_IN_VALIDATE,
            success = false,
            error = error
        )
    }

    /**
     * Turns the verifier's ErrorMessage.NONE into null so callers need only a null check; any
     * other code is returned unchanged.
     */
    private fun validateEmail(): ErrorMessage? {
        val code = emailFieldVerification.isValidField(mutableUiState.value.email)
        return if (code == ErrorMessage.NONE) {
            null
        } else {
            code
        }
    }

    fun onBackButtonClick() {
        sendPianoEvent(
            action = PianoLoginEventKeys.SIGN_IN_BACK,
            success = null
        )
        loginNavigation.goToConnectAndPopAll(false)
    }

    fun onConfirmButtonClick() {
        val errorMessage = validateEmail()
        if (errorMessage != null) {
            // The specific verifier code is dropped; every validation failure shows the same
            // invalid_email string and no request is sent.
            mutableUiState.update { it.copy(error = R.string.invalid_email) }
        } else {
            resetPassword()
        }
    }

    fun onEmailChanged(email: String) {
        // Each edit also clears error, so a shown message disappears as soon as the user types.
        viewModelScope.launch(defaultDispatcher) {
            mutableUiState.update { it.copy(email = email, error = null) }
        }
    }

    fun resetPassword() {
        viewModelScope.launch(ioDispatcher) {
            mutableUiState.update { it.copy(isLoading = true) }
            // The email is read once after isLoading is set and reused for both the request and
            // onSuccess.
            val email = mutableUiState.value.email
            val result = resetPasswordRepository.postResetPasswordForThisEmail(email = email)
            // Only results implementing DisplayableWithErrorMessage carry a message; any other
            // result yields null, which clears a previous error when written back.
            val errorMessage =
                (result as? DisplayableWithErrorMessage)?.errorMessage
            mutableUiState.update { it.copy(isLoading = false, error = errorMessage) }
            // Each server error variant sends a failed validation event with its pageIndicators;
            // Loading and null send nothing.
            when (result) {
                is ResetDisplayable.Loading -> Unit
                is ResetDisplayable.ErrorServer -> sendValidationErrorEvent(result.pageIndicators)
                is ResetDisplayable.ErrorResetPasswordMailNotFound -> sendValidationErrorEvent(result.pageIndicators)
                is ResetDisplayable.ErrorResetPasswordTokenExpired -> sendValidationErrorEvent(result.pageIndicators)
                is ResetDisplayable.ErrorResetPasswordMailBlacklisted -> sendValidationErrorEvent(result.pageIndicators)
                is ResetDisplayable.SuccessServer -> onSuccess(email = email)
                null -> Unit
            }
        }
    }

    /**
     * Sends the success event, then switches to mainDispatcher to navigate; a blank email skips
     * navigation, so goToMailSent never receives an empty or whitespace address.
     */
    @VisibleForTesting
    suspend fun onSuccess(email: String) {
        sendValidatePianoEvent()
        withContext(mainDispatcher) {
            email.takeIf { it.isNotBlank() }?.let { email ->
                loginNavigation.goToMailSent(mail = email)
            }
        }
    }

    /**
     * Reports the ForgottenPassword template page through the TrackingViewModel base.
     */
    fun sendTemplatePage() {
        sendPianoTemplatePage(PianoLoginTemplatePage.ForgottenPassword)
    }
}
