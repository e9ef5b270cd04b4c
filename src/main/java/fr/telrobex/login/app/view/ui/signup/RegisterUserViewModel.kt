/*
 * Runs a sign-up form. Each field handler stores the raw input, plus the validity and error from
 * CheckFieldsValidityUseCase or PasswordRulesChecker, in one RegisterUiState flow. Email edits
 * also start a background availability search, and its result is applied only if the field still
 * holds the same text. onSignupClicked checks every field again, builds a UserRegisterDTO and
 * passes it to registerUser. registerUser posts the DTO, and on success registers the token,
 * fetches and saves the user, records an event and sends tracking. Its outcome goes to
 * displayState, and callers map it back into the form through onSuccess, onLoading and the onError
 * methods.
 */
package fr.telrobex.login.app.view.ui.signup

import androidx.lifecycle.viewModelScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.common.utils.convertMillisToDate
import fr.telrobex.login.app.common.utils.getDay
import fr.telrobex.login.app.common.utils.getMonth
import fr.telrobex.login.app.common.utils.getYear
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
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.data.model.displayable.SearchEmailDisplayable
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.web.ConnectRepository
import fr.telrobex.login.core.data.register.web.UserRegisterRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.core.utils.tracking.LoginTracking
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The dispatcher, Dispatchers.Default unless given, runs the repository work here and is also
 * passed to TrackingViewModel. loginNavigation is nullable, and when it is null onConnectClicked
 * does nothing.
 */
class RegisterUserViewModel(
    private val userRegisterRepository: UserRegisterRepository,
    trackingRepository: TrackingRepository,
    private val tokenRepository: TokenRepository,
    private val eventRepository: EventRepository,
    private var publicIdServiceBuilder: PublicIdRepository,
    private var connectRepository: ConnectRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val userRepository: UserRepository,
    private var userLocalRepository: UserLocalRepository,
    private var loginNavigation: LoginNavigationImpl?,
    private var checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private var appProduct: String
) : TrackingViewModel(trackingRepository, dispatcher) {

    /**
     * Stays null until registerUser first runs, then holds Loading and finally whatever result the
     * repository returned.
     */
    private val mutableDisplayState =
        MutableStateFlow<RegisterDisplayable?>(null)
    val displayState: StateFlow<RegisterDisplayable?> = mutableDisplayState.asStateFlow()

    /**
     * Every write goes through update with copy, so a write made from a coroutine replaces only
     * the fields it names and does not lose a concurrent change to other fields.
     */
    private val mutableRegisterUiState = MutableStateFlow(RegisterUiState())
    val registerUiState: StateFlow<RegisterUiState> = mutableRegisterUiState.asStateFlow()

    // Publishes the field errors and returns true only when every field is valid
    private fun isFormValid(): Boolean {
        // Each verify call returns null for a valid value, otherwise an error value that is stored
        // in the matching error field below.
        val emailInitialValidity = checkFieldsValidityUseCase.verifyEmailValidity(
            registerUiState.value.email
        )
        val passwordInitialValidity = checkFieldsValidityUseCase.verifyPasswordValidity(
            registerUiState.value.password
        )
        val dateInitialValidity = checkFieldsValidityUseCase.verifyBirthDateValidity(
            registerUiState.value.birthDate
        )
        val postCodeInitialValidity = checkFieldsValidityUseCase.verifyZipCodeValidity(
            registerUiState.value.zipCode
        )
        val genderInitialValidity = checkFieldsValidityUseCase.verifyGenderValidity(
            registerUiState.value.gender
        )
        val newsletterInitialValidity =
            checkFieldsValidityUseCase.verifySubscriptionValidity(registerUiState.value.newsLetterYesNo)

        // All errors are written in one update, so fields the user never touched show their errors
        // on submit; isValidPassword is only ever set here.
        mutableRegisterUiState.update {
            it.copy(
                isValidPassword = passwordInitialValidity == null,
                emailError = emailInitialValidity,
                passwordError = passwordInitialValidity,
                birthDateError = dateInitialValidity,
                zipCodeError = postCodeInitialValidity,
                genderError = genderInitialValidity,
                yesNoError = newsletterInitialValidity,
            )
        }

        // For example, if every field is valid except the zip code, this returns false and
        // zipCodeError alone is non-null.
        return emailInitialValidity == null &&
                passwordInitialValidity == null &&
                dateInitialValidity == null &&
                postCodeInitialValidity == null &&
                genderInitialValidity == null &&
                newsletterInitialValidity == null
    }

    // Maps the displayed gender label to the value expected by the API
    private fun toApiGender(gender: String): String {
        // Compares the stored value with the localized labels, so any other value, including an
        // empty string, maps to "".
        return when (gender) {
            FtvUtils.getStringResources(R.string.ftv_login_female_gender) -> FtvUtils.getStringResources(
                R.string.ftv_login_female_gender_api
            )
            FtvUtils.getStringResources(R.string.ftv_login_male_gender) -> FtvUtils.getStringResources(
                R.string.ftv_login_male_gender_api
            )
            else -> ""
        }
    }

    private fun onAccountExistChecked(email: String, accountExist: SearchEmailDisplayable) {
        // A result for text that is no longer in the email field is ignored.
        if (email != registerUiState.value.email) return
        // isSuggestion is built to be true only when isAvailable is too, so in practice this
        // branch depends on availability alone.
        if (accountExist.isAvailable || accountExist.isSuggestion) {
            mutableRegisterUiState.update {
                it.copy(
                    emailWarning = null
                )
            }
        } else {
            // The email is already taken, so a warning is shown whose first button opens the
            // connect screen.
            mutableRegisterUiState.update {
                it.copy(
                    email = email,
                    emailWarning = WarningAlertUiState(
                        message = R.string.api_error_text_email,
                        firstButtonLabel = R.string.ftv_login_connect_button_title,
                        firstButtonAction = ::onConnectClicked,
                        onCloseAction = ::onHideWarningClicked
                    )
                )
            }
        }
    }

    private suspend fun postNewUser(
        newUser: UserRegisterDTO,
        appProduct: String
    ): RegisterDisplayable {
        // Failures come back as a RegisterDisplayable rather than as an exception, and
        // registerUser branches on whether the result is Success.
        return userRegisterRepository.postNewUserAndGetTokenIfSuccess(
            appProduct,
            newUser
        )
    }

    private suspend fun fetchAndSaveUser(displayable: RegisterDisplayable.Success) {
        // A non-success result or null data leaves the local user unsaved without any signal. The
        // public id service is started only when the saved user has no formatted public id.
        userRepository.getUser(appProduct, displayable.token).also {
            if (it is DataResult.Success) {
                it.data?.let { userResponseDTO ->
                    userLocalRepository.saveUser(userResponseDTO)
                    if (userResponseDTO.getPublicIdFormatted() == null) {
                        publicIdServiceBuilder.launchPublicIdService()
                    }
                }
            }
        }
    }

    internal fun onConnectClicked() {
        // Passes the email currently held in the form state.
        loginNavigation?.goToConnect(registerUiState.value.email)
    }

    fun checkIfAccountExist(
        action: (SearchEmailDisplayable) -> Unit,
        appProduct: String,
        email: String
    ) {
        // The search runs on the dispatcher and the callback is posted to Main. Each call starts
        // its own coroutine, and a later keystroke does not cancel an earlier search.
        viewModelScope.launch(dispatcher) {
            val jsonSearchEmail = connectRepository.searchEmail(appProduct, email)
            viewModelScope.launch(Dispatchers.Main) {
                // For example, available=false with suggestion=true gives isSuggestion=false and
                // shouldDisplay=true, while available=true with suggestion=null gives
                // shouldDisplay=false.
                SearchEmailDisplayable(
                    isAvailable = jsonSearchEmail.available,
                    isSuggestion = jsonSearchEmail.suggestion == true && jsonSearchEmail.available,
                    message = jsonSearchEmail.message,
                    shouldDisplay = jsonSearchEmail.available.not() || (jsonSearchEmail.suggestion == true && jsonSearchEmail.available)
                ).also(action)
            }
        }
    }

    fun onBirthDateValueChanged(date: Long?) {
        // A cleared date becomes "" and birthDateMillis becomes null. isValidBirthDate is then
        // false even if the checker accepts "".
        val birthDate = date?.let { convertMillisToDate(it) } ?: ""
        val dateInitialValidity =
            checkFieldsValidityUseCase.verifyBirthDateValidity(
                birthDate
            )
        mutableRegisterUiState.update {
            it.copy(
                birthDate = birthDate,
                birthDateMillis = date,
                isValidBirthDate = birthDate.isNotBlank() && dateInitialValidity == null,
                birthDateError = dateInitialValidity,
            )
        }
    }

    fun onEmailValueChanged(text: String) {
        val emailInitialValidity = checkFieldsValidityUseCase.verifyEmailValidity(text)
        // The search is launched before the state update below, but its callback only runs later
        // on Main. By then the email is already stored, so the comparison in onAccountExistChecked
        // matches unless the user has typed again.
        checkIfAccountExist(action = { onAccountExistChecked(text, it) },
            appProduct = appProduct,
            email = text)
        mutableRegisterUiState.update {
            it.copy(
                email = text,
                isValidEmail = text.isNotBlank() && emailInitialValidity == null,
                emailError = emailInitialValidity,
            )
        }
    }

    /**
     * Unlike onErrorMailBlacklisted, this warning also offers the connect button.
     */
    fun onErrorEmail(errorMessage: Int) {
        mutableRegisterUiState.update {
            it.copy(
                isLoading = false,
                isSuccess = false,
                emailWarning = WarningAlertUiState(
                    message = errorMessage,
                    firstButtonLabel = R.string.ftv_login_connect_button_title,
                    firstButtonAction = ::onConnectClicked,
                    onCloseAction = ::onHideWarningClicked
                )
            )
        }
    }

    /**
     * serverError is cleared again by onHideWarningClicked or onSuccess.
     */
    fun onErrorGeneric(errorMessage: Int) {
        mutableRegisterUiState.update {
            it.copy(
                isLoading = false,
                isSuccess = false,
                serverError = errorMessage
            )
        }
    }

    fun onErrorMailBlacklisted(errorMessage: Int) {
        mutableRegisterUiState.update {
            it.copy(
                isLoading = false,
                isSuccess = false,
                emailWarning = WarningAlertUiState(
                    message = errorMessage,
                    onCloseAction = ::onHideWarningClicked
                )
            )
        }
    }

    /**
     * This error lasts only until the next keystroke, because onPasswordValueChanged resets
     * passwordError to null.
     */
    fun onErrorPassword(errorMessage: Int) {
        mutableRegisterUiState.update {
            it.copy(
                isLoading = false,
                isSuccess = false,
                passwordError = errorMessage
            )
        }
    }

    fun onErrorZipcode(errorMessage: Int) {
        mutableRegisterUiState.update {
            it.copy(
                isLoading = false,
                isSuccess = false,
                zipCodeError = errorMessage
            )
        }
    }

    /**
     * Gender and newsletter choices are stored without validation; they are only checked when
     * isFormValid runs on submit.
     */
    fun onGenderSelected(gender: String) {
        mutableRegisterUiState.update { it.copy(gender = gender) }
    }

    fun onHideSuccessAlertClicked() {
        mutableRegisterUiState.update {
            it.copy(
                isSuccess = false
            )
        }
    }

    fun onHideWarningClicked() {
        mutableRegisterUiState.update {
            it.copy(
                emailWarning = null,
                serverError = null
            )
        }
    }

    fun onLoading() {
        mutableRegisterUiState.update {
            it.copy(
                isLoading = true
            )
        }
    }

    fun onNewLetterOptionSelected(option: String) {
        mutableRegisterUiState.update { it.copy(newsLetterYesNo = option) }
    }

    fun onPasswordValueChanged(text: String) {
        // Each rule is evaluated separately so the panel can mark each one. For example, "" hides
        // the panel, and a password meeting all five rules hides it too.
        val isPasswordLengthValid = PasswordRulesChecker.verifyRespectMinimalRequired(text)
        val isPasswordDigitValid = PasswordRulesChecker.verifyStringContainsDigit(text)
        val isPasswordSpecialCharacterValid =
            PasswordRulesChecker.verifyContainsSpecialCharacter(
                text
            )
        val isPasswordLowerCaseValid = PasswordRulesChecker.verifyLowerCaseCharacters(text)
        val isPasswordUpperCaseValid = PasswordRulesChecker.verifyUpperCaseCharacters(text)

        // isValidPassword is not touched here; only isFormValid sets it.
        mutableRegisterUiState.update {
            it.copy(
                password = text,
                passwordRulesUiState = PasswordRulesUiState(
                    hasMinCharactersNumber = isPasswordLengthValid,
                    hasDigit = isPasswordDigitValid,
                    hasSpecialChar = isPasswordSpecialCharacterValid,
                    hasLowerCase = isPasswordLowerCaseValid,
                    hasUpperCase = isPasswordUpperCaseValid,
                    shouldDisplay = text.isNotEmpty() && (isPasswordLengthValid.not() || isPasswordDigitValid.not() || isPasswordSpecialCharacterValid.not() || isPasswordLowerCaseValid.not() || isPasswordUpperCaseValid.not())
                ),
                passwordError = null,
            )
        }
    }

    fun onSignupClicked() {
        if (isFormValid()) {
            // The username is always empty. Year, month and day come from birthDateMillis, while
            // isFormValid checked the birthDate text. subscribe is true only when the stored
            // option equals the localized "yes" label.
            val newUser = UserRegisterDTO(
                username = "",
                email = registerUiState.value.email,
                password = registerUiState.value.password,
                birthYear = getYear(registerUiState.value.birthDateMillis),
                birthMonth = getMonth(registerUiState.value.birthDateMillis),
                birthDay = getDay(registerUiState.value.birthDateMillis),
                gender = toApiGender(registerUiState.value.gender),
                zipCode = registerUiState.value.zipCode,
                subscribe = registerUiState.value.newsLetterYesNo == FtvUtils.getStringResources(
                    R.string.ftv_login_yes
                ),
                device = FtvUtils.deviceType
            )

            // The returned Job is not kept, so this click cannot cancel or await the request.
            registerUser(newUser, appProduct)
        }
    }

    /**
     * Clears both kinds of warning so a stale alert does not stay next to the success message.
     */
    fun onSuccess() {
        mutableRegisterUiState.update {
            it.copy(
                isLoading = false,
                isSuccess = true,
                emailWarning = null,
                serverError = null
            )
        }
    }

    fun onZipCodeValueChanged(code: String) {
        val zipInitialValidity = checkFieldsValidityUseCase.verifyZipCodeValidity(code)
        mutableRegisterUiState.update {
            it.copy(
                zipCode = code,
                isValidZipCode = code.isNotBlank() && zipInitialValidity == null,
                zipCodeError = zipInitialValidity,
            )
        }
    }

    /**
     * All steps run one after another in this coroutine, so Success reaches displayState only
     * after the token is registered, the user is fetched, the event is saved and tracking is sent.
     */
    fun registerUser(newUser: UserRegisterDTO, appProduct: String): Job = viewModelScope.launch(dispatcher) {
        mutableDisplayState.value = RegisterDisplayable.Loading

        postNewUser(newUser, appProduct).also {
            if (it is RegisterDisplayable.Success) {
                tokenRepository.registerToken(it.token)
                fetchAndSaveUser(it)
                eventRepository.saveNewEvent(
                    EventDisplayState(
                        currentState = EventState.AUTHENTICATED_AT_REASSUREMENT
                    )
                )
                LoginManager.sentTracking(LoginTracking.SignInSucceed)
                sendPianoEvent(PianoLoginEventKeys.SIGN_UP_VALIDATE, true)
            } else {
                // Any non-success result is published right away, and return@launch skips the
                // success-only steps and the final assignment.
                mutableDisplayState.value = it
                return@launch
            }
            // Reached only on success.
            mutableDisplayState.value = it
        }
    }

    fun sendTemplatePage() {
        // Sends the page view for the sign-up template through the tracking base class.
        sendPianoTemplatePage(PianoLoginTemplatePage.SignUp)
    }

    fun sendTrackingErrorEvent(pageIndicators: String) {
        // Sends the same failed SIGN_UP event as sendTrackingErrorEventParticularCase, with the
        // given string as its extra argument.
        sendPianoEvent(PianoLoginEventKeys.SIGN_UP, false, pageIndicators)
    }

    fun sendTrackingErrorEventParticularCase(error: String) {
        sendPianoEvent(PianoLoginEventKeys.SIGN_UP, false, error)
    }
}
