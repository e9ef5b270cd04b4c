/*
 * Drives a two-step password reset screen: first the user asks for a reset mail, then sets a new
 * password using a reset token. Edits and error outcomes are folded into resetUiState, while the
 * network requests publish Loading and then the repository's result into displayState. The
 * onError… and onSuccessServer methods take an outcome and write it into resetUiState, clearing
 * isLoading each time. restPasswordToken must be set before onResetPasswordClicked, otherwise the
 * token-expired alert is shown. Tracking goes through the inherited sendPianoEvent and
 * sendPianoTemplatePage helpers.
 */
package fr.telrobex.login.app.view.ui.reset

import androidx.lifecycle.viewModelScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.domain.CheckFieldsValidityUseCase
import fr.telrobex.login.app.domain.PasswordRulesChecker
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.app.view.ui.common.PasswordRulesUiState
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState
import fr.telrobex.login.app.view.ui.common.snackbar.SnackBarType
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import fr.telrobex.login.core.data.register.web.ResetPasswordRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.core.utils.tracking.LoginTracking
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dispatcher is passed to the TrackingViewModel parent, and the request coroutines below run
 * on it as well.
 */
class ResetPasswordViewModel(
    trackingRepository: TrackingRepository,
    private var resetRepository: ResetPasswordRepository,
    private val loginNavigation: LoginNavigationImpl?,
    private val checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private var dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : TrackingViewModel(trackingRepository, dispatcher) {

    /**
     * Left null until a caller assigns it, and onResetPasswordClicked treats null or blank as an
     * expired token.
     */
    var restPasswordToken: String? = null
    /**
     * Stays null until the first request starts, then holds Loading or the repository's result.
     */
    private val mutableDisplayState: MutableStateFlow<ResetDisplayable?> = MutableStateFlow(null)
    val displayState: StateFlow<ResetDisplayable?> = mutableDisplayState.asStateFlow()

    private val mutableResetUiState: MutableStateFlow<ResetPasswordUiState> = MutableStateFlow(ResetPasswordUiState())
    val resetUiState: StateFlow<ResetPasswordUiState> = mutableResetUiState.asStateFlow()

    fun initEmailField(email: String) {
        mutableResetUiState.update { it.copy(email = email) }
    }

    fun onBackClicked() {
        loginNavigation?.goToConnect(addToBackStack = true)
    }

    /**
     * Validates on every keystroke, so emailError always matches the current text; a null error
     * means the text is valid.
     */
    fun onEmailValueChanged(text: String) {
        val errorMessage: Int? = checkEmailValidity(text)
        mutableResetUiState.update { it.copy(email = text, emailError = errorMessage) }
    }

    /**
     * The alert's action opens registration, and hiding it goes through onHideErrorClicked, which
     * also clears serverError.
     */
    fun onErrorResetPasswordMailNotFound(errorMessage: Int) {
        mutableResetUiState.update {
            it.copy(
                isLoading = false,
                warningAlert = WarningAlertUiState(
                    errorMessage,
                    R.string.dummy_register,
                    { navigateToRegister() },
                    ::onHideErrorClicked,
                    snackBarType = SnackBarType.Info()
                )
            )
        }
    }

    fun onErrorServer(errorMessage: Int) {
        mutableResetUiState.update { it.copy(isLoading = false, serverError = errorMessage) }
    }

    /**
     * The alert button leads back to the forgotten-password mail step so the user can request a
     * fresh token.
     */
    fun onErrorTokenExpired(errorMessage: Int) {
        mutableResetUiState.update {
            it.copy(
                isLoading = false,
                warningAlert = buildErrorAlert(
                    errorMessage,
                    R.string.login_error_reset_password_snackbar_button_label,
                    { navigateToForgottenPasswordMailFromToken() })
            )
        }
    }

    /**
     * Clears both kinds of error together, so a dismissed alert never leaves an old serverError
     * behind.
     */
    fun onHideErrorClicked() {
        mutableResetUiState.update { it.copy(isLoading = false, warningAlert = null, serverError = null) }
    }

    fun onLoading() {
        mutableResetUiState.update { it.copy(isLoading = true) }
    }

    fun onPasswordValueChanged(text: String) {
        //Update Password
        val verifyRespectMinimalRequired = PasswordRulesChecker.verifyRespectMinimalRequired(text)
        val verifyStringContainsDigit = PasswordRulesChecker.verifyStringContainsDigit(text)
        val verifyContainsSpecialCharacter = PasswordRulesChecker.verifyContainsSpecialCharacter(text)
        val verifyLowerCaseCharacters = PasswordRulesChecker.verifyLowerCaseCharacters(text)
        val verifyUpperCaseCharacters = PasswordRulesChecker.verifyUpperCaseCharacters(text)
        // shouldDisplay is true only when the text is non-empty and at least one rule fails. For
        // example, "Abc1!" that is too short shows the rules, "" hides them, and a password
        // passing all five hides them. passwordError is reset because it is only recomputed on
        // submit.
        mutableResetUiState.update {
            it.copy(
                isLoading = false, password = text, passwordRulesUiState = PasswordRulesUiState(
                    hasMinCharactersNumber = verifyRespectMinimalRequired,
                    hasDigit = verifyStringContainsDigit,
                    hasSpecialChar = verifyContainsSpecialCharacter,
                    hasUpperCase = verifyUpperCaseCharacters,
                    hasLowerCase = verifyLowerCaseCharacters,
                    shouldDisplay = text.isNotEmpty() && (!verifyRespectMinimalRequired || !verifyStringContainsDigit || !verifyContainsSpecialCharacter || !verifyLowerCaseCharacters || !verifyUpperCaseCharacters)
                ),
                passwordError = null
            )
        }
    }

    /**
     * Unlike navigateToRegister, this carries the typed email to the register screen.
     */
    fun onRegisterClicked() {
        loginNavigation?.goToRegister(resetUiState.value.email)
    }

    fun onResetPasswordClicked() {
        val errorMessage = checkPasswordValidity(resetUiState.value.password)
        // Either failure stops the request. The alert appears only for a missing token, while an
        // invalid password alone shows just passwordError and clears any previous alert.
        if (errorMessage != null || restPasswordToken.isNullOrBlank()) {
            mutableResetUiState.update {
                it.copy(
                    isLoading = false, warningAlert = takeIf { restPasswordToken.isNullOrBlank() }?.let {
                        buildErrorAlert(
                            R.string.login_error_reset_password_token_expired,
                            R.string.login_error_reset_password_snackbar_button_label,
                            { navigateToForgottenPasswordMailFromToken() })
                    }, passwordError = errorMessage
                )
            }
            return
        }
        // The null checks above ensure the token is non-blank here.
        resetWithThisNew(
            password = resetUiState.value.password!!, passwordResetToken = restPasswordToken!!
        )
    }

    /**
     * The same validator decides both whether to send and which error message to show, so the two
     * never disagree.
     */
    fun onSendEmailClicked() {
        if (checkEmailValidity(resetUiState.value.email) == null) {
            resetPasswordAboutThisMail(resetUiState.value.email!!)
        } else {
            mutableResetUiState.update {
                it.copy(
                    isLoading = false, emailError = checkEmailValidity(resetUiState.value.email)
                )
            }
        }
    }

    /**
     * The success flag is set and tracked for both steps, but only the PASSWORD step navigates
     * automatically, after a one-second pause so the success state can be seen.
     */
    fun onSuccessServer(step: ResetDisplayable.ResetPasswordStep?) {
        viewModelScope.launch {
            mutableResetUiState.update {
                it.copy(isLoading = false, isSuccess = true)
            }
            trackingSuccess()
            if (step == ResetDisplayable.ResetPasswordStep.PASSWORD) {
                delay(1000)
                loginNavigation?.goToConnect(addToBackStack = true)
            }
        }
    }

    /**
     * Reset password about this mail. Publishes Loading, then the result of the request
     * to the display state.
     * @param email : String
     * @return Job
     */
    fun resetPasswordAboutThisMail(email: String): Job = viewModelScope.launch(dispatcher) {
        // Loading is published before the suspend call, so observers see it for the whole request;
        // the result then replaces it.
        mutableDisplayState.value = ResetDisplayable.Loading
        val data = resetRepository.postResetPasswordForThisEmail(email)
        mutableDisplayState.value = data
    }

    /**
     * Reset with this new password. Publishes Loading, then the result of the request
     * to the display state.
     * @param password : String
     * @param passwordResetToken : String
     * @return Job
     */
    fun resetWithThisNew(password: String, passwordResetToken: String): Job =
        viewModelScope.launch(dispatcher) {
            // Same Loading-then-result order as the email request, here for the token-based
            // password change.
            mutableDisplayState.value = ResetDisplayable.Loading
            val data = resetRepository.postResetPasswordWithThisPassword(password, passwordResetToken)
            mutableDisplayState.value = data
        }

    fun sendScreenEventGenericError(pageIndicators: String) {
        sendPianoEvent(PianoLoginEventKeys.SEND, false, pageIndicators)
    }

    /**
     * Only forwards the error string as page indicators to the generic error event.
     */
    fun sendScreenEventStepMailFailed(error: String) {
        sendScreenEventGenericError(error)
    }

    /**
     * The LoginManager tracking runs in its own coroutine, while trackingSuccess fires straight
     * away, so the order of the two events is not fixed.
     */
    fun sendScreenEventStepMailSuccess() {
        viewModelScope.launch(dispatcher) {
            LoginManager.sentTracking(LoginTracking.ResetPasswordSent)
        }
        trackingSuccess()
    }

    fun sendTemplatePageStepEmail() {
        sendPianoTemplatePage(PianoLoginTemplatePage.ForgottenPassword)
    }

    fun sendTemplatePageStepPWD() {
        sendPianoTemplatePage(PianoLoginTemplatePage.ResetPassword)
    }

    /**
     * Every alert built here dismisses through onHideErrorClicked; only the message, button label
     * and button action vary.
     */
    private fun buildErrorAlert(
        errorMessage: Int, buttonStringResId: Int, action: () -> Unit
    ): WarningAlertUiState {
        return WarningAlertUiState(
            errorMessage, buttonStringResId, action, ::onHideErrorClicked
        )
    }

    private fun navigateToForgottenPasswordMailFromToken() = loginNavigation?.goToForgottenPasswordMail()

    private fun navigateToRegister() = loginNavigation?.goToRegister()

    /**
     * Returns a string resource id when the email is invalid, or null when it is valid.
     */
    private fun checkEmailValidity(email: String): Int? {
        return checkFieldsValidityUseCase.verifyEmailValidity(email)
    }

    /**
     * Same contract as the email check: a resource id for the first failing rule, or null when
     * accepted.
     */
    private fun checkPasswordValidity(password: String): Int? {
        return checkFieldsValidityUseCase.verifyPasswordValidity(password)
    }

    /**
     * Sends the SEND event with false and no page indicators, unlike sendScreenEventGenericError.
     */
    fun trackingSuccess(){
        sendPianoEvent(PianoLoginEventKeys.SEND, false)
    }
}
