/*
 * Drives a two-step password reset: the user first submits an email to request a reset, then
 * submits a new password together with a token set beforehand. Field edits and validation results
 * go into a single ResetUiState flow. Repository results are published separately through
 * displayableFlow, which always passes through Loading first. Nothing in this class maps
 * displayableFlow into the UI state. Instead, onSuccessServer and the show*Error methods are the
 * public entry points that write outcomes into ResetUiState and clear isLoading. Tracking goes
 * through trackEvent from BaseViewModel.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    trackingRepository: TrackingRepository,
    private var resetRepository: ResetRepository,
    private val loginNavigation: LoginNavigation?,
    private val checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private var dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseViewModel(trackingRepository, dispatcher) {
    /**
     * Token for the password step. It stays null until setPasswordResetToken is called, and while
     * it is null or blank, submitPassword shows the generic submit error instead of calling the
     * repository.
     */
    private var passwordResetToken: String? = null
    /**
     * Holds the latest repository result: null at start, Loading while a request runs, then
     * whatever the repository returned. Nothing here sets it back to null.
     */
    private val _displayableFlow: MutableStateFlow<ResetDisplayable?> = MutableStateFlow(null)
    val displayableFlow = _displayableFlow.asStateFlow()

    private val _uiState: MutableStateFlow<ResetUiState> = MutableStateFlow(ResetUiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Returns an error id, or null when the email is accepted; submitEmail treats null as valid.
     */
    private fun validateEmail(email: String): Int? {
        return checkFieldsValidityUseCase.checkEmail(email)
    }

    private fun validatePassword(password: String): Int? {
        return checkFieldsValidityUseCase.checkPassword(password)
    }

    /**
     * Every message built here dismisses through onHideErrorClicked; the caller chooses only the
     * text, the button label and the click action.
     */
    private fun buildErrorMessage(
        error: Int,
        labelButton: Int,
        onClick: () -> Unit
    ) = SupportingText(
        error = error,
        labelButton = labelButton,
        onClick = onClick,
        onDismiss = ::onHideErrorClicked
    )

    /**
     * Login tracking is launched on the injected dispatcher while the screen event is sent right
     * away. The two run independently, so their order is not fixed.
     */
    fun sendScreenEventStepMailSuccess() {
        viewModelScope.launch(dispatcher) {
            LoginTracking.trackLogin(Route.ResetPassword)
        }
        sendScreenEvent()
    }

    fun openForgottenPassword() {
        openPage(PianoLoginTemplatePage.ForgottenPassword)
    }

    fun openResetPassword() {
        openPage(PianoLoginTemplatePage.ResetPassword)
    }

    fun setPasswordResetToken(token: String?) {
        this.passwordResetToken = token
    }

    fun sendScreenEvent() {
        trackEvent(type = TrackingEventType.SEND, isPerformance = false)
    }

    fun updateEmail(email: String) {
        _uiState.update { it.copy(email = email) }
    }

    fun navigateBack() {
        loginNavigation?.goBackInLogin(closeLogin = false)
    }

    fun updatePassword(text: String) {
        _uiState.update {
            it.copy(
                email = text,
                emailError = validateEmail(text)
            )
        }
    }

    /**
     * The dialog's button dismisses the whole login, while dismissing the dialog only clears the
     * error through onHideErrorClicked.
     */
    fun showErrorDialog(@StringRes errorMessage: Int) {
        _uiState.update {
            it.copy(
                isLoading = false,
                error = SupportingText(
                    error = errorMessage,
                    labelButton = R.string.error_dialog_button_label,
                    onClick = { loginNavigation?.dismissLogin() },
                    onDismiss = ::onHideErrorClicked,
                    style = MessageStyle.Dialog()
                )
            )
        }
    }

    /**
     * Only sets emailErrorMessage, which onHideErrorClicked also clears.
     */
    fun showEmailErrorMessage(@StringRes errorMessage: Int) {
        _uiState.update { it.copy(isLoading = false, emailErrorMessage = errorMessage) }
    }

    fun showPasswordErrorMessage(@StringRes errorMessage: Int) {
        _uiState.update {
            it.copy(
                isLoading = false,
                error = buildErrorMessage(
                    error = errorMessage,
                    labelButton = R.string.password_change_dismiss_label,
                    onClick = {
                        loginNavigation?.dismissLoginFlow()
                    }
                )

            )
        }
    }

    /**
     * Clears error and emailErrorMessage and stops loading. The field-level emailError and
     * passwordError are left unchanged.
     */
    fun onHideErrorClicked() {
        _uiState.update {
            it.copy(
                isLoading = false,
                error = null,
                emailErrorMessage = null
            )
        }
    }

    fun showLoading() {
        _uiState.update {
            it.copy(
                isLoading = true
            )
        }
    }

    /**
     * Re-checks every rule on each call and clears passwordError, so a previous submit error
     * disappears while typing. hasError stays false for empty text and becomes true as soon as any
     * single rule fails.
     */
    fun updatePasswordRules(text: String) {
        val hasMinLength = PasswordValidator.hasMinLength(text)
        val hasUpperCase = PasswordValidator.hasUpperCase(text)
        val hasDigit = PasswordValidator.hasDigit(text)
        val hasLowerCase = PasswordValidator.hasLowerCase(text)
        val hasSpecialCharacter = PasswordValidator.hasSpecialChar(text)

        _uiState.update {
            it.copy(
                isLoading = false,
                password = text,
                passwordError = null,
                passwordState = FieldState(
                    minChar = hasMinLength,
                    upperCaseChar = hasUpperCase,
                    numberChar = hasDigit,
                    specialChar = hasSpecialCharacter,
                    lowerCaseChar = hasLowerCase,
                    hasError = text.isNotEmpty() && (!hasMinLength || !hasUpperCase || !hasDigit || !hasLowerCase || !hasSpecialCharacter)
                )
            )
        }
    }

    fun openMailApp() {
        loginNavigation?.dismissLogin(email = _uiState.value.email)
    }

    /**
     * The password must be valid and the token present. An invalid password with a token only sets
     * passwordError. A missing or blank token sets the generic submit error, even when the
     * password is valid. The !! is needed because the token is a mutable property, and the
     * isNullOrBlank check just above guards it.
     */
    fun submitPassword() {
        val passwordError = validatePassword(_uiState.value.password)
        if (passwordError == null && !passwordResetToken.isNullOrBlank()) {
            resetWithThisNew(_uiState.value.password, passwordResetToken!!)
        } else {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    passwordError = passwordError,
                    error = if(!passwordResetToken.isNullOrBlank()) null else buildErrorMessage(
                        error = R.string.submit_error_message,
                        labelButton = R.string.password_change_dismiss_label,
                        onClick = {
                            loginNavigation?.dismissLoginFlow()
                        }
                    )
                )
            }
        }
    }

    /**
     * Only a null validation result triggers the request. Otherwise the error id is stored in
     * emailError for the field.
     */
    fun submitEmail() {
        val emailError = validateEmail(uiStateFlow.value.email)
        if (emailError == null) {
            resetPasswordAboutThisMail(uiStateFlow.value.email)
        } else {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    emailError = validateEmail(uiStateFlow.value.email)
                )
            }
        }
    }

    /**
     * Sets isSuccess and sends the screen event. On the PASSWORD step it waits 1000 ms before
     * going back within login. Any other step, including null, does nothing further. This
     * coroutine uses viewModelScope's own dispatcher, not the injected one.
     */
    fun onSuccessServer(pageType: ResetDisplayable.ResetPasswordStep?) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isSuccess = true
                )
            }
            sendScreenEvent()
            when (pageType) {
                ResetDisplayable.ResetPasswordStep.PASSWORD -> {
                    delay(1000)
                    loginNavigation?.goBackInLogin(closeLogin = false)
                }

                else -> {
                    // nothing
                }

            }
        }
    }

    /**
     * Publishes Loading before the suspending repository call, so observers see the pending state
     * until the result replaces it. Returns the launched Job.
     */
    fun resetPasswordAboutThisMail(
        email: String,
    ) = viewModelScope.launch(dispatcher) {
        _displayableFlow.value = ResetDisplayable.Loading
        _displayableFlow.value = resetRepository.sendResetEmail(email)
    }

    /**
     * Mirrors resetPasswordAboutThisMail, calling resetPassword with the password and token
     * instead.
     */
    fun resetWithThisNew(password: String, passwordResetToken: String) = viewModelScope.launch(dispatcher) {
        _displayableFlow.value = ResetDisplayable.Loading
        _displayableFlow.value = resetRepository.resetPassword(password, passwordResetToken)
    }

    /**
     * Sends the same SEND event as sendScreenEvent with pageIndicators added as pageExtra.
     * sendScreenEventError differs only in passing the error text there.
     */
    fun sendScreenEventPage(pageIndicators: String) {
        trackEvent(type = TrackingEventType.SEND, isPerformance = false, pageExtra = pageIndicators)
    }

    fun sendScreenEventError(error: String) {
        trackEvent(type = TrackingEventType.SEND, isPerformance = false, pageExtra = error)
    }
}
