/*
 * Runs the sign-in screen: it holds the form state that the UI renders and sends the login request
 * through the connect repository. Two state flows are exposed: connectUiState carries the fields,
 * errors, loader and warning dialog, while displayState carries the raw server outcome set by
 * connectUser. onConnectClicked validates the email and asks checkIfAccountExist whether the
 * address is known; only then does connectUser run. On success, connectUser stores the token,
 * fetches the user and records an authenticated event. The on… handlers each adjust connectUiState
 * for one outcome, and failedAttempts counts password errors across every call on this instance.
 */
package fr.telrobex.login.app.view.ui.signin

import androidx.lifecycle.viewModelScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.domain.CheckFieldsValidityUseCase
import fr.telrobex.login.app.domain.PasswordRulesChecker
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.app.view.ui.common.PasswordRulesUiState
import fr.telrobex.login.app.view.ui.common.WarningAlertUiState
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.web.ConnectRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.core.utils.tracking.LoginTracking
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The dispatcher defaults to Dispatchers.IO and is also handed to TrackingViewModel, so repository
 * calls and tracking share it.
 */
class ConnectViewModel(
    private var userLocalRepository: UserLocalRepository,
    private var userRepository: UserRepository,
    trackingRepository: TrackingRepository,
    private var connectRepository: ConnectRepository,
    private var tokenRepository: TokenRepository,
    private val eventRepository: EventRepository,
    private var publicIdServiceBuilder: PublicIdRepository,
    val loginNavigation: LoginNavigationImpl?,
    private var checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO
) : TrackingViewModel(trackingRepository, dispatcher) {

    /**
     * Null until the first connectUser call sets Loading, and resetState replaces it with a
     * generic error rather than clearing it.
     */
    private val displayStateFlow = MutableStateFlow<ConnectDisplayable?>(null)
    val displayState: StateFlow<ConnectDisplayable?> = displayStateFlow.asStateFlow()

    private val uiStateFlow = MutableStateFlow(ConnectUiState())
    val connectUiState: StateFlow<ConnectUiState> = uiStateFlow.asStateFlow()

    /**
     * This count only grows: each password-error response adds one, so it spans every attempt made
     * through this instance.
     */
    private var failedAttempts: Int = 0

    /**
     * Saves the fetched user locally when one is returned, and starts the public-id service in
     * three cases: the fetch fails, it succeeds with no data, or the user has no formatted public
     * id.
     */
    private suspend fun fetchUserAndSaveToken(appProduct: String, token: Token) {
        when (val user = userRepository.getUser(appProduct, token)) {
            is DataResult.Success -> {
                user.data?.let { dataUser ->
                    userLocalRepository.saveUser(dataUser)
                }
                // A user saved above but lacking a formatted public id still triggers the service
                // through the else-if branch.
                if (user.data == null) {
                    publicIdServiceBuilder.launchPublicIdService()
                } else if (user.data?.getPublicIdFormatted() == null) {
                    publicIdServiceBuilder.launchPublicIdService()
                }
            }
            else -> {
                publicIdServiceBuilder.launchPublicIdService()
            }
        }
    }

    /**
     * Runs the email lookup on the dispatcher, then posts the callback on Main so it can touch UI
     * state and navigation. isExist is the inverse of available: an address still available means
     * no account uses it.
     */
    fun checkIfAccountExist(
        action: (isExist: Boolean) -> (Unit),
        appProduct: String,
        newUser: UserLoginDTO
    ) {
        viewModelScope.launch(dispatcher) {
            val isEmailExist = connectRepository.searchEmail(appProduct, newUser.email)
            // Launched in viewModelScope, so the callback is dropped if the ViewModel is cleared
            // before the lookup ends.
            viewModelScope.launch(Dispatchers.Main) {
                action(!isEmailExist.available)
            }
        }
    }

    /**
     * Returns the launched Job. The login request uses the configured appProduct, while the user
     * fetch that follows uses the appProduct argument.
     */
    fun connectUser(appProduct: String, newUser: UserLoginDTO) = viewModelScope.launch(dispatcher) {
        // Loading is emitted before the network call, so observers can show progress while it
        // runs.
        displayStateFlow.value = ConnectDisplayable.Loading
        when (val response =
            connectRepository.connectUser(LoginManager.config.product.appProduct, newUser)) {
            is ConnectDisplayable.SuccessServer -> {
                // The steps run in sequence, so by the time SuccessServer reaches displayState,
                // the token, the user and the authenticated event have already been stored.
                tokenRepository.registerToken(response.access_token)
                fetchUserAndSaveToken(appProduct, response.access_token)
                eventRepository.saveNewEvent(
                    EventDisplayState(
                        currentState = EventState.AUTHENTICATED
                    )
                )
                LoginManager.sentTracking(LoginTracking.LoginSucceed(newUser.email))
                sendPianoEvent(PianoLoginEventKeys.SIGN_IN, true, null)
                displayStateFlow.value = response
            }
            is ConnectDisplayable.ErrorServerMailPassword,
            is ConnectDisplayable.ErrorServerMailPasswordAttemptsThirdTry,
            is ConnectDisplayable.ErrorServerMailPasswordAttemptsFourTry -> {
                // The ThirdTry and FourTry variants also increase the count, even though they are
                // never swapped below.
                failedAttempts++

                val responseChanged = if (failedAttempts > 2 && response is ConnectDisplayable.ErrorServerMailPassword) {

                    val paramsMailRecreateProposition = ConnectDisplayable.MailRecreateProposition()
                    sendTrackingErrorEvent(paramsMailRecreateProposition.pageIndicators, withPiano = false)
                    // The Piano event here carries the proposition's page indicators instead of
                    // the attempt suffix.
                    sendPianoEvent(PianoLoginEventKeys.SIGN_IN, false, paramsMailRecreateProposition.pageIndicators)

                    paramsMailRecreateProposition
                } else {
                    response
                }

                // Always sent on this branch, with the running count appended, e.g. the key value
                // plus "_3" on the third failure. The swapped case therefore sends two Piano
                // events.
                sendPianoEvent(PianoLoginEventKeys.SIGN_IN, false, PianoLoginEventKeys.INCORRECT_PWD_ATTEMPT.value + "_$failedAttempts")
                displayStateFlow.value = responseChanged
            }
            is ConnectDisplayable.MissingFields -> {
                // The user is fetched with the token carried by the response, but registerToken is
                // not called on this path.
                fetchUserAndSaveToken(appProduct, response.token)
                displayStateFlow.value = response
            }
            else -> {
                displayStateFlow.value = response
            }
        }
    }

    /**
     * A blank address is ignored, so any email already typed is kept.
     */
    fun initEmail(userMail: String) {
        if (userMail.isNotBlank()) {
            uiStateFlow.update {
                it.copy(email = userMail)
            }
        }
    }

    /**
     * Only the email is checked here. On an error, the loader is turned off and the method returns
     * before any network call.
     */
    fun onConnectClicked() {
        checkFieldsValidityUseCase.verifyEmailValidity(connectUiState.value.email)?.let { errorStrId ->
            uiStateFlow.update {
                it.copy(
                    isLoading = false,
                    emailError = errorStrId
                )
            }
            return
        }

        // The device type comes from FtvUtils, so the request reports the current device kind.
        val newUser = UserLoginDTO(
            email = connectUiState.value.email,
            password = connectUiState.value.password,
            device = FtvUtils.deviceType
        )

        // The callback runs on Main. If no account exists, the user gets an accountError plus a
        // warning whose button leads to registration with the typed email.
        checkIfAccountExist({ isExist ->
            if (isExist) {
                connectUser(LoginManager.config.product.appProduct, newUser)
            } else {
                uiStateFlow.update {
                    it.copy(
                        isLoading = false,
                        accountError = R.string.login_error_mail,
                        warningAlertUiState = WarningAlertUiState(
                            message = R.string.ftv_login_snackbar_error_text,
                            firstButtonLabel = R.string.dummy_register,
                            firstButtonAction = { onSignupClicked() },
                            onCloseAction = this::onHideWarningClicked
                        )
                    )
                }
            }
        }, LoginManager.config.product.appProduct, newUser)
    }

    /**
     * The email is validated on every keystroke. isValidEmail needs both a non-blank value and no
     * error id, and any account error from an earlier attempt is cleared.
     */
    fun onEmailValueChanged(text: String) {
        val checkEmailError = checkFieldsValidityUseCase.verifyEmailValidity(text)
        uiStateFlow.update {
            it.copy(
                email = text,
                isValidEmail = text.isNotBlank() && checkEmailError == null,
                emailError = checkEmailError,
                accountError = null
            )
        }
    }

    /**
     * Stops the loader and shows a close-only warning with the given message id; the generic and
     * mail-recreate handlers below do the same.
     */
    fun onErrorServerAgeTooYoung(errorMessage: Int) {
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                warningAlertUiState = WarningAlertUiState(
                    message = errorMessage,
                    onCloseAction = this::onHideWarningClicked
                )
            )
        }
    }

    fun onErrorServerGeneric(errorMessage: Int) {
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                warningAlertUiState = WarningAlertUiState(
                    message = errorMessage,
                    onCloseAction = this::onHideWarningClicked
                )
            )
        }
    }

    /**
     * Offers a register button without passing the email, and clears the email field error so that
     * only the dialog shows.
     */
    fun onErrorServerMailBlacklisted(errorMessage: Int) {
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                warningAlertUiState = WarningAlertUiState(
                    message = errorMessage,
                    firstButtonLabel = R.string.dummy_register,
                    firstButtonAction = { loginNavigation?.goToRegister() },
                    onCloseAction = this::onHideWarningClicked
                ),
                emailError = null
            )
        }
    }

    /**
     * The update does not touch email, so the address read afterwards is the one the user typed.
     */
    fun onErrorServerMailPasswordAttemptsTooMuchFailed() {
        uiStateFlow.update {
            it.copy(
                isLoading = false
            )
        }
        loginNavigation?.goToBlockedAccount(connectUiState.value.email)
    }

    fun onHideLoader() {
        uiStateFlow.update {
            it.copy(
                isLoading = false
            )
        }
    }

    /**
     * Clearing accountError together with the dialog removes the field error raised when the
     * account was missing.
     */
    fun onHideWarningClicked() {
        uiStateFlow.update {
            it.copy(warningAlertUiState = null, accountError = null)
        }
    }

    fun onLoading() {
        uiStateFlow.update {
            it.copy(isLoading = true)
        }
    }

    fun onMailRecreateProposition(errorMessage: Int) {
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                warningAlertUiState = WarningAlertUiState(
                    message = errorMessage,
                    onCloseAction = this::onHideWarningClicked
                )
            )
        }
    }

    fun onMissingFields() {
        uiStateFlow.update {
            it.copy(
                isLoading = false
            )
        }
    }

    fun onPasswordForgottenClicked() {
        sendPianoEvent(PianoLoginEventKeys.SIGN_IN_FORGOTTEN_PASSWORD, false, feature = PianoLoginEventKeys.LOGIN_FEATURE.value)
        loginNavigation?.goToForgottenPasswordMail(connectUiState.value.email)
    }

    /**
     * The rule flags are computed separately from the overall validity check, so each rule
     * indicator updates as the password is typed, even while the password stays invalid.
     */
    fun onPasswordValueChanged(text: String) {
        val passwordValid = checkFieldsValidityUseCase.verifyPasswordValidity(text)

        val containsNeededChars = PasswordRulesChecker.verifyRespectMinimalRequired(text)
        val stringContainsDigit = PasswordRulesChecker.verifyStringContainsDigit(text)
        val containsSpecialCharacters = PasswordRulesChecker.verifyContainsSpecialCharacter(text)
        val containsLowerCase = PasswordRulesChecker.verifyLowerCaseCharacters(text)
        val containsUpperCase = PasswordRulesChecker.verifyUpperCaseCharacters(text)

        uiStateFlow.update {
            it.copy(
                accountError = null,
                password = text,
                isValidPassword = text.isNotBlank() && passwordValid == null,
                passwordRulesUiState = PasswordRulesUiState(
                    hasMinCharactersNumber = containsNeededChars,
                    hasDigit = stringContainsDigit,
                    hasSpecialChar = containsSpecialCharacters,
                    hasLowerCase = containsLowerCase,
                    hasUpperCase = containsUpperCase
                )
            )
        }
    }

    /**
     * Clears the email field error so that the dialog alone reports the failure, and offers a way
     * to the forgotten-password flow.
     */
    fun onServerMailPasswordError(errorMessage: Int) {
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                warningAlertUiState = WarningAlertUiState(
                    message = errorMessage,
                    firstButtonLabel = R.string.ftv_login_forget_password,
                    firstButtonAction = { loginNavigation?.goToForgottenPasswordMail(userMail = it.email) },
                    onCloseAction = this::onHideWarningClicked
                ),
                emailError = null
            )
        }
    }

    fun onSignupClicked() {
        loginNavigation?.goToRegister(connectUiState.value.email)
    }

    /**
     * Clears any leftover warning so that a success never shows together with an earlier error
     * dialog.
     */
    fun onSuccessServer() {
        uiStateFlow.update {
            it.copy(
                isLoading = false,
                isSuccess = true,
                warningAlertUiState = null
            )
        }
    }

    /**
     * Sets a generic error rather than null, so observers always see a concrete outcome.
     */
    fun resetState() {
        displayStateFlow.value = ConnectDisplayable.ErrorServerGeneric()
    }

    fun sendTemplatePage() {
        sendPianoTemplatePage(PianoLoginTemplatePage.SignIn)
    }

    /**
     * Sends the Piano sign-in failure event only when withPiano is true; otherwise the call does
     * nothing.
     */
    fun sendTrackingErrorEvent(pageIndicators: String, withPiano: Boolean = true) {
        if (withPiano) {
            sendPianoEvent(PianoLoginEventKeys.SIGN_IN, false, pageIndicators)
        }
    }
}
