/*
 * Drives a sign-up form. The form's fields, validation errors and error popups live in one
 * RegisterUiState flow, and the registration outcome is published in a separate
 * RegisterDisplayable flow. The change handlers validate each field as it is edited, and
 * onEmailChanged also starts a background email search whose result can raise an account-exists
 * popup. submitForm runs the validators again and, only when all of them pass, builds a
 * UserRegisterDTO and starts registerUser. On success the token and the fetched user are stored
 * and the event and tracking calls are sent before the success state is published.
 */
package unnamed

import androidx.lifecycle.viewModelScope

import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.publicIdFormatted
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.data.model.displayable.SearchEmailDisplayable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Only the constructor parameters declared with val or var are kept as fields; trackingRepository
 * is only handed to TrackingViewModel together with the same dispatcher.
 */
internal class RegisterUserViewModel(
    private val userRegisterRepository: UserRegisterRepository,
    trackingRepository: TrackingRepository,
    private val tokenRepository: TokenRepository,
    private val eventRepository: EventRepository,
    private var publicIdServiceBuilder: PublicIdServiceBuilder,
    private var connectRepository: ConnectRepository,
    private val dispatcher: CoroutineDispatcher = rq3.a(),
    private val userRepository: UserRepository2,
    private var userLocalRepository: UserLocalRepository,
    private var loginNavigation: LoginNavigation?,
    private var checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private var appProduct: String,
) : TrackingViewModel(trackingRepository, dispatcher) {

    /**
     * Stays null until registerUser first runs, then moves to Loading and then to whatever the
     * repository returned.
     */
    private val registerState = MutableStateFlow<RegisterDisplayable?>(null)
    internal val registerStateFlow: StateFlow<RegisterDisplayable?> = registerState.asStateFlow()

    /**
     * Single source of truth for the form; every handler changes it through update with copy, so
     * untouched fields keep their values.
     */
    private val uiState = MutableStateFlow(RegisterUiState())

    val uiStateFlow = uiState.asStateFlow()

    /**
     * All six validators run, not just up to the first failure, and their results are written to
     * the state before returning, so a failed submit shows every field's error at once. Returns
     * true only when all six results are null.
     */
    private fun isFormValid(): Boolean {
        val emailResult = checkFieldsValidityUseCase.validateEmail(uiStateFlow.value.email)
        val passwordResult = checkFieldsValidityUseCase.validatePassword(uiStateFlow.value.password)
        val birthDateResult = checkFieldsValidityUseCase.validateBirthDate(uiStateFlow.value.birthDateText)
        val postalCodeResult = checkFieldsValidityUseCase.validatePostalCode(uiStateFlow.value.postalCode)
        val genderResult = checkFieldsValidityUseCase.validateGender(uiStateFlow.value.gender)
        val civilityResult = checkFieldsValidityUseCase.validateCivility(uiStateFlow.value.civility)

        uiState.update {
            it.copy(
                isPasswordValid = passwordResult == null,
                emailError = emailResult,
                lastNameError = passwordResult,
                birthDateError = birthDateResult,
                firstNameError = postalCodeResult,
                genderError = genderResult,
                civilityError = civilityResult
            )
        }

        return emailResult == null && passwordResult == null &&
                birthDateResult == null && postalCodeResult == null &&
                genderResult == null && civilityResult == null
    }

    /**
     * Passes the email currently typed, so the connect screen can open with it.
     */
    private fun onConnectClicked() {
        loginNavigation?.navigateToConnect(uiStateFlow.value.email)
    }

    private fun handleAccountExist(email: String, accountExist: SearchEmailDisplayable) {
        // A result for text that is no longer in the email field is ignored.
        if (email != uiState.value.email) return
        // Because isSuggestion is only set when the address is also available, the popup is raised
        // exactly when the search reports the address as unavailable.
        if (accountExist.isAvailable || accountExist.isSuggestion == true) {
            uiState.update { state -> state.copy(errorState = null) }
        } else {
            // The popup offers a connect action and a close action that clears it again through
            // onHideWarningClicked.
            uiState.update { state ->
                state.copy(
                    errorState = ErrorState(
                        messageRes = StringResources.accountAlreadyExists,
                        actionLabelRes = StringResources.connect,
                        onActionClick = ::onConnectClicked,
                        onCloseClick = ::onHideWarningClicked
                    ), email = email
                )
            }
        }
    }

    /**
     * Maps the displayed gender label to its code by comparing against the two configured label
     * strings; any other value, including one never selected, becomes an empty code.
     */
    private fun toGenderCode(gender: String): String = when (gender) {
        ScreenConfig.getStringResource(StringResources.firstGenderLabel) -> ScreenConfig.getStringResource(StringResources.firstGenderValue)
        ScreenConfig.getStringResource(StringResources.secondGenderLabel) -> ScreenConfig.getStringResource(StringResources.secondGenderValue)
        else -> ""
    }

    private suspend fun requestRegistration(
        newUser: UserRegisterDTO,
        appProduct: String
    ): RegisterDisplayable =
        userRegisterRepository.register(appProduct, newUser)

    /**
     * Nothing is saved when the lookup is not a Success or when its data is null. The public ID
     * service is built only for a user whose publicIdFormatted is null.
     */
    private suspend fun saveUserAndLaunchPublicIdService(displayable: RegisterDisplayable.Success) {
        when (val resource = userRepository.getUserFromToken(appProduct, displayable.token)) {
            is Resource2.Success -> {
                resource.data?.let { userDTO ->
                    userLocalRepository.saveUser(userDTO)
                    if (userDTO.publicIdFormatted == null) {
                        publicIdServiceBuilder.build()
                    }
                }
            }

            else -> return
        }
    }

    fun showPianoSignUp() {
        showPianoPage(pianoPage = PianoLoginTemplatePage.SignUp)
    }

    fun trackPageIndicator(pageIndicators: String) {
        track(eTrackingEvent = TrackingEvent.SIGN_UP, isLogged = false, label = pageIndicators)
    }

    fun trackError(error: String) {
        track(eTrackingEvent = TrackingEvent.SIGN_UP, isLogged = false, label = error)
    }

    fun onBirthDateChanged(birthDate: Long?) {
        // A null date gives an empty text; a date that DateUtils.format cannot render also gives
        // an empty text.
        val birthDateText = birthDate?.let { DateUtils.format(it) ?: "" }.orEmpty()
        val birthDateError = checkFieldsValidityUseCase.validateBirthDate(birthDateText)

        uiState.update { it.copy(
            birthDateText = birthDateText,
            birthDate = birthDate,
            showBirthDateWarning = birthDateText.isNotBlank() && birthDateError == null,
            birthDateError = birthDateError
        ) }
    }

    fun onEmailChanged(email: String) {
        val emailError = checkFieldsValidityUseCase.validateEmail(email)
        // Every call starts a new background search; results for an email that has since been
        // replaced are dropped by handleAccountExist.
        checkIfAccountExist({ handleAccountExist(email, it) }, appProduct, email)
        uiState.update { it.copy(
            email = email,
            showEmailWarning = email.isNotBlank() && emailError == null,
            emailError = emailError
        ) }
    }

    /**
     * Each of these error helpers also ends loading and hides the terms error, so they can be
     * called straight from a failed request.
     */
    fun showEmailPopupError(errorMessage: Int) {
        uiState.update { it.copy(
            showTermsError = false,
            isLoading = false,
            errorState = ErrorState(
                messageRes = errorMessage,
                actionLabelRes = StringResources.connect,
                onActionClick = ::onConnectClicked,
                onCloseClick = ::onHideWarningClicked
            )
        ) }
    }

    fun showPasswordError(errorMessage: Int) {
        uiState.update { it.copy(
            passwordError = errorMessage,
            showTermsError = false,
            isLoading = false
        ) }
    }

    fun showBottomSheetError(errorMessage: Int) {
        uiState.update { it.copy(
            showTermsError = false,
            isLoading = false,
            errorState = ErrorState(
                messageRes = errorMessage,
                onCloseClick = ::onHideWarningClicked
            )
        ) }
    }

    /**
     * The search runs on the injected dispatcher, and the callback runs in a second coroutine on a
     * different dispatcher. If searchEmail throws, the callback is never called.
     */
    fun checkIfAccountExist(
        action: (SearchEmailDisplayable) -> Unit,
        appProduct: String,
        email: String
    ) {
        viewModelScope.launch(dispatcher) {
            val searchResult = connectRepository.searchEmail(appProduct, email)
            viewModelScope.launch(rq3.c()) {
                // Worked case: available false gives isSuggestion false and havePasswordError
                // true; available true with suggestion true gives both true; available true
                // without a suggestion gives both false.
                val data = SearchEmailDisplayable(
                    isAvailable = searchResult.available,
                    isSuggestion = searchResult.suggestion == true && searchResult.available,
                    message = searchResult.message,
                    havePasswordError = !searchResult.available || (searchResult.suggestion == true && searchResult.available)
                )
                action(data)
            }
        }
    }

    fun showLastNameError(errorMessage: Int) {
        uiState.update { it.copy(
            lastNameError = errorMessage,
            showTermsError = false,
            isLoading = false
        ) }
    }

    fun showFirstNameError(errorMessage: Int) {
        uiState.update { it.copy(
            firstNameError = errorMessage,
            showTermsError = false,
            isLoading = false
        ) }
    }

    fun onGenderChanged(gender: String) {
        uiState.update { it.copy(gender = gender) }
    }

    /**
     * Resets only the terms error; field errors and the popup stay as they are.
     */
    fun clearErrors() {
        uiState.update { it.copy(
            showTermsError = false
        ) }
    }

    /**
     * Used as the close callback of the error popups; it clears the password error and the popup
     * together.
     */
    fun onHideWarningClicked() {
        uiState.update {
            it.copy(
            passwordError = null, errorState = null
        ) }
    }

    /**
     * Loading is switched off again by the error helpers and showTermsError, not by this class's
     * own registration flow.
     */
    fun showLoading() {
        uiState.update { it.copy(isLoading = true) }
    }

    fun onOptionSelected(option: String) {
        uiState.update { it.copy(civility = option) }
    }

    fun onPasswordChanged(password: String) {
        val hasLowerCase = PasswordValidator.hasLowerCase(password)
        val hasUpperCase = PasswordValidator.hasUpperCase(password)
        val hasDigit = PasswordValidator.hasDigit(password)
        val hasSymbol = PasswordValidator.hasSymbol(password)
        val hasMinLength = PasswordValidator.hasMinLength(password)

        // An empty password never shows the warning even though every rule fails; a non-empty one
        // shows it when any of the five checks fails.
        val shouldShowWarning = password.isNotEmpty() && (
                !hasLowerCase || !hasUpperCase || !hasDigit || !hasSymbol || !hasMinLength
                )

        val fieldState = FieldState(
            hasLowerCase = hasLowerCase,
            hasUpperCase = hasUpperCase,
            hasDigit = hasDigit,
            hasMinLength = hasMinLength,
            hasSymbol = hasSymbol,
            showError = shouldShowWarning
        )

        // Typing a new password clears the error stored in lastNameError, which is where
        // isFormValid puts the password result.
        uiState.update { it.copy(
            password = password,
            passwordRules = fieldState,
            lastNameError = null
        ) }
    }

    /**
     * Nothing is sent when validation fails; the errors written by isFormValid are all the
     * feedback.
     */
    fun submitForm() {
        val allValid = isFormValid()
        if (allValid) {
            // The selected civility is sent as a boolean: true only when it equals the configured
            // positive option text.
            val signUp = ScreenConfig.getStringResource(StringResources.positiveOption)
            registerUser(
                UserRegisterDTO(
                    "",
                    uiStateFlow.value.email,
                    uiStateFlow.value.password,
                    DateUtils.day(uiStateFlow.value.birthDate),
                    DateUtils.month(uiStateFlow.value.birthDate),
                    DateUtils.year(uiStateFlow.value.birthDate),
                    toGenderCode(uiStateFlow.value.gender),
                    uiStateFlow.value.postalCode,
                    uiStateFlow.value.civility == signUp,
                    applicationName = ScreenConfig.getAppName()
                ), appProduct
            )
        }
    }

    fun showTermsError() {
        uiState.update { it.copy(
            showTermsError = true,
            isLoading = false,
            passwordError = null,
            errorState = null
        ) }
    }

    fun onPostalCodeChanged(postalCode: String) {
        val postalCodeError = checkFieldsValidityUseCase.validatePostalCode(postalCode)

        uiState.update { it.copy(
            postalCode = postalCode,
            showPostalCodeWarning = postalCode.isNotBlank() && postalCodeError == null,
            firstNameError = postalCodeError
        ) }
    }

    /**
     * Publishes Loading first so observers can show progress, and returns the Job so callers can
     * wait for or cancel the request.
     */
    fun registerUser(
        newUser: UserRegisterDTO,
        appProduct: String
    ): Job =
        viewModelScope.launch(dispatcher) {
            registerState.value = RegisterDisplayable.Loading

            when (val displayable = requestRegistration(newUser, appProduct)) {
                is RegisterDisplayable.Success -> {
                    // The token is saved before the user lookup and event, and the Success value
                    // is published last, so an observer that reacts to Success finds the token and
                    // user already stored.
                    tokenRepository.saveToken(displayable.token)
                    saveUserAndLaunchPublicIdService(displayable)
                    eventRepository.sendEvent(
                        EventEntity(currentState = EventState.AUTHENTICATED_AT_REASSUREMENT)
                    )
                    LoginTracking.trackLogin(Route.SignUp)
                    track(eTrackingEvent = TrackingEvent.SIGN_UP_VALIDATE, isLogged = true)
                    registerState.value = displayable
                }

                else -> registerState.value = displayable
            }
        }
}
