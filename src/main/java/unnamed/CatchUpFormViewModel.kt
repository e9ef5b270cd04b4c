/*
 * Collects a signed-in user's missing profile fields (gender, zip code, birth date, username) and
 * submits them. fetchUser keeps the token, loads the user and publishes a PrefilledState on
 * mainStateFlow, which onFormPrefilled can copy into formStateFlow. The change handlers validate
 * each field and update formStateFlow as it is edited. submitForm checks every field again, then
 * sendForm submits them with the token kept by fetchUser, so fetchUser must run first or the
 * submit only shows a generic error. Results go to both formStateFlow and eventStateFlow, and a
 * successful submit saves the token and sends an AUTHENTICATED event.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.domain.Token
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The same dispatcher is handed to the base class and used for every coroutine this class
 * launches.
 */
class CatchUpFormViewModel(
    private val trackingRepository: TrackingRepository,
    private val eventRepository: EventRepository,
    private val userRepository: UserRepository2,
    private val tokenRepository: TokenRepository,
    private val catchUpFormRepository: CatchUpFormRepository,
    private val publicIdServiceBuilder: PublicIdServiceBuilder,
    private val checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val loginManager: LoginTracking,
) : BaseViewModel2(trackingRepository, dispatcher) {

    /**
     * Null until fetchUser runs; it then holds LoadingState, ErrorState or PrefilledState.
     */
    private val mainStateFlow = MutableStateFlow<MainUiState?>(null)
    private val mainStateFlowReadOnly = mainStateFlow.asStateFlow()

    private val eventStateFlow = MutableStateFlow<LoginDisplayable?>(null)
    private val eventStateFlowReadOnly = eventStateFlow.asStateFlow()

    /**
     * Single source of truth for the form fields, their error flags and messages, the loading flag
     * and the banner error message; every change goes through update with copy, so fields not
     * named in a call keep their values.
     */
    private val formStateFlow = MutableStateFlow(CatchUpFormState())
    private val formStateFlowReadOnly = formStateFlow.asStateFlow()

    /**
     * Written by fetchUser before its coroutine starts, so submitForm sees the latest token even
     * while the user is still loading; a null here makes submitForm skip the network call.
     */
    private var currentToken: Token? = null

    val formStateFlowPublic: StateFlow<CatchUpFormState>
        get() = formStateFlowReadOnly

    val mainStateFlowPublic: StateFlow<MainUiState?>
        get() = mainStateFlowReadOnly

    /**
     * Maps a null user to null; null username, day and month become empty strings, and any gender
     * other than "f", null included, becomes "Monsieur".
     */
    private fun toFormUser(user: User?): FormUser? {
        return user?.let {
            FormUser(
                username = it.username ?: "",
                email = it.email,
                birthYear = it.birthYear,
                birthDay = it.birthDay ?: "",
                birthMonth = it.birthMonth ?: "",
                gender = when (it.gender) {
                    "f" -> "Madame"
                    else -> "Monsieur"
                },
                zipCode = it.zipCode,
                subscribe = it.subscribe
            )
        }
    }

    /**
     * Turns the form's gender string into what sendForm submits: either label resource maps to its
     * paired value resource, and anything else maps to an empty string.
     */
    private fun toGenderLabel(gender: String?): String {
        val appEnv = AppEnvironment.instance

        return when (gender) {
            appEnv.getStringResource(PasswordStrings.firstGenderLabel) -> appEnv.getStringResource(PasswordStrings.firstGenderValue)
            appEnv.getStringResource(PasswordStrings.secondGenderLabel) -> appEnv.getStringResource(PasswordStrings.secondGenderValue)
            else -> ""
        }
    }

    /**
     * Keeps the gender only if it equals one of the four gender resource strings (both values,
     * both labels); anything else, null included, becomes empty, which onFormPrefilled treats as a
     * gender error.
     */
    private fun sanitizeGender(gender: String?): String {
        val appEnv = AppEnvironment.instance

        return if (gender == appEnv.getStringResource(PasswordStrings.firstGenderValue) ||
            gender == appEnv.getStringResource(PasswordStrings.secondGenderValue) ||
            gender == appEnv.getStringResource(PasswordStrings.secondGenderLabel) ||
            gender == appEnv.getStringResource(PasswordStrings.firstGenderLabel)
        ) gender else ""
    }

    /**
     * Builds a dd/MM/yyyy-style string by padding one-digit parts, e.g. day "7", month "3", year
     * "1990" gives "07/03/1990"; an empty, null or longer-than-two-character day or month, or a
     * null year, yields null.
     */
    private fun formatBirthDate(user: FormUser?): String? {

        val day = when (user?.birthDay?.length) {
            1 -> "0${user.birthDay}"
            2 -> user.birthDay
            else -> null
        }

        val month = when (user?.birthMonth?.length) {
            1 -> "0${user.birthMonth}"
            2 -> user.birthMonth
            else -> null
        }
        val year = user?.birthYear

        return if (day != null && month != null && year != null) "$day/$month/$year" else null
    }

    /**
     * Flags all three fields as missing whatever the loaded user holds, so every field is treated
     * as required.
     */
    private fun handleFranceInfoUser(user: Resource2.Success<User>) {

        mainStateFlow.value = MainUiState.PrefilledState(
            isGenderMissing = true,
            isZipCodeMissing = true,
            isBirthDateMissing = true,
            formUser = toFormUser(user.data),
        )
    }

    private fun handleTelroBexUser(user: Resource2.Success<User>) {

        val data = user.data

        // A field counts as missing when it is null or empty; the birth date is missing if any one
        // of day, month or year is.
        val genderMissing = data?.gender.isNullOrEmpty()
        val zipCodeMissing = data?.zipCode.isNullOrEmpty()
        val birthdayMissing = (data?.birthDay.isNullOrEmpty()) ||
                (data?.birthMonth.isNullOrEmpty()) ||
                (data?.birthYear.isNullOrEmpty())

        mainStateFlow.value = MainUiState.PrefilledState(
            isGenderMissing = genderMissing,
            isZipCodeMissing = zipCodeMissing,
            isBirthDateMissing = birthdayMissing,
            formUser = toFormUser(data),
        )
    }

    private fun dispatchUser(product: ClientApp, user: Resource2.Success<User>) {

        // Only the two listed products publish a prefilled state; any other product leaves
        // mainStateFlow at LoadingState.
        when (product) {
            ClientApp.FRANCE_TV -> handleTelroBexUser(user)
            ClientApp.FRANCE_INFO -> handleFranceInfoUser(user)
            else -> {}
        }
    }

    private suspend fun notifyLogin(user: Resource2.Success<User>) {

        // A user without an email is tracked with the placeholder "no_email".
        val email = user.data?.email ?: "no_email"
        val route = Route.ProfileCompleted(email)
        loginManager.trackLogin(route)
    }

    /**
     * The error message is always stored, but the error flag is raised only for non-blank input,
     * so a cleared field shows no error until submitForm validates it.
     */
    fun onUsernameChanged(username: String) {

        val error =
            checkFieldsValidityUseCase.checkUsername(username)

        formStateFlow.update {

            it.copy(
                username = username,
                isUsernameError = username.isNotBlank() && error != null,
                usernameErrorMessage = error
            )
        }
    }

    /**
     * No validation here; the gender is checked only in validateForm.
     */
    fun onGenderChanged(gender: String) {

        formStateFlow.update {

            it.copy(
                gender = gender
            )
        }
    }

    /**
     * Same rule as onUsernameChanged: blank input keeps the flag down but still stores the
     * message.
     */
    fun onCodeChanged(code: String) {

        val error =
            checkFieldsValidityUseCase.checkZipCode(code)

        formStateFlow.update {

            it.copy(
                zipCode = code,
                isZipCodeError = code.isNotBlank() && error != null,
                zipCodeErrorMessage = error,
            )
        }
    }

    /**
     * A null timestamp gives an empty date text, which is validated like any other text but never
     * raises the error flag.
     */
    fun onBirthDateChanged(date: Long?) {

        val dateText = date?.let {

            DateUtils.formatDate(
                timestamp = it
            )

        }.orEmpty()

        val error =
            checkFieldsValidityUseCase.checkBirthDate(
                date = dateText
            )

        formStateFlow.update {

            it.copy(
                birthDateText = dateText,
                birthDate = date,
                isBirthDateError = dateText.isNotBlank() && error != null,
                birthDateErrorMessage = error,
            )
        }
    }

    fun openFinalizeProfile() {
        trackPageView(
            route = PianoLoginTemplatePage.FinalizeProfile
        )
    }

    /**
     * Returns true when the form has errors, the opposite of what a valid-check usually returns,
     * which is why submitForm stops on true. Only the messages are written here; the isXError
     * flags are left as they were.
     */
    private fun validateForm(): Boolean {

        val usernameError =
            checkFieldsValidityUseCase.checkUsername(
                username = formStateFlow.value.username
            )

        val birthDateError =
            checkFieldsValidityUseCase.checkBirthDate(
                date = formStateFlow.value.birthDateText
            )

        val zipCodeError =
            checkFieldsValidityUseCase.checkZipCode(
                zipCode = formStateFlow.value.zipCode
            )

        val genderError =
            checkFieldsValidityUseCase.checkGender(
                gender = formStateFlow.value.gender
            )

        formStateFlow.update {

            it.copy(
                usernameErrorMessage = usernameError,
                genderErrorMessage = genderError,
                zipCodeErrorMessage = zipCodeError,
                birthDateErrorMessage = birthDateError
            )
        }

        // True when any of the four checks returned a message. The messages are written to
        // formStateFlow before returning, whatever the result.
        return usernameError != null ||
            birthDateError != null ||
            zipCodeError != null ||
            genderError != null
    }

    /**
     * Sets gender, zip code and birth date from the prefilled user but leaves username and
     * birthDateText untouched. The gender error is raised both when the field was reported missing
     * and when the stored gender is not one of the recognized strings.
     */
    fun onFormPrefilled(state: MainUiState.PrefilledState) {

        formStateFlow.update {

            it.copy(
                isLoading = false,
                gender = sanitizeGender(state.formUser?.gender),
                zipCode = state.formUser?.zipCode.orEmpty(),
                birthDate = DateUtils.parseDate(
                    dateString = formatBirthDate(state.formUser)
                ),
                isGenderError = state.isGenderMissing ||
                    sanitizeGender(state.formUser?.gender).isEmpty(),
                isZipCodeRequired = state.isZipCodeMissing,
                isBirthDateRequired = state.isBirthDateMissing
            )
        }
    }

    /**
     * Also clears the loading flag so a spinner does not stay up behind the error.
     */
    fun onErrorMessageChanged(state: MainUiState.ErrorState) {

        formStateFlow.update {

            it.copy(
                errorMessage = state.errorMessage,
                isLoading = false
            )
        }
    }

    /**
     * Clears only the banner message; field values and per-field errors are kept.
     */
    fun resetForm() {
        formStateFlow.update { it.copy(errorMessage = null) }
    }

    fun showLoading() {

        formStateFlow.update {

            it.copy(
                isLoading = true
            )
        }
    }

    fun submitForm() {

        // Validation writes its messages first, so an invalid form shows them without any network
        // call.
        if (validateForm()) return

        val token = currentToken

        if (token != null) {

            // Day, month and year are split out of the stored birthDate timestamp, not taken from
            // birthDateText.
            sendForm(
                token = token,
                gender = toGenderLabel(formStateFlowReadOnly.value.gender),
                zipCode = formStateFlowReadOnly.value.zipCode,
                birthMonth = DateUtils.getMonth(formStateFlowReadOnly.value.birthDate),
                birthYear = DateUtils.getYear(formStateFlowReadOnly.value.birthDate),
                birthDay = DateUtils.getDay(formStateFlowReadOnly.value.birthDate),
                username = formStateFlowReadOnly.value.username
            )

        } else {

            formStateFlow.update {

                it.copy(
                    isLoading = false,
                    errorMessage = PasswordStrings.genericErrorMessage
                )
            }
        }
    }

    /**
     * Runs in viewModelScope, so the request is tied to the ViewModel's lifetime, and each branch
     * below ends by clearing isLoading.
     */
    fun sendForm(
        token: Token,
        gender: String,
        zipCode: String,
        birthYear: String,
        birthMonth: String,
        birthDay: String,
        username: String
    ) {

        viewModelScope.launch(dispatcher) {

            formStateFlow.update {

                it.copy(
                    isLoading = true
                )
            }

            eventStateFlow.value = LoginDisplayable.Loading

            // Arguments are positional in the order day, month, year, gender, zip code, username;
            // an empty username is sent as null.
            val missing = MissingFields(
                birthDay, birthMonth, birthYear,
                gender, zipCode, username.ifEmpty { null }
            )

            when (val result = catchUpFormRepository.submitMissingFields(token, missing)) {
                is RemoteResult.NetworkError -> {

                    eventStateFlow.value = LoginDisplayable.Empty

                    formStateFlow.update {

                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            zipCodeErrorMessage = PasswordStrings.zipCodeErrorMessage,
                            usernameErrorMessage = null
                        )
                    }

                    return@launch
                }

                is RemoteResult.Empty -> {

                    eventStateFlow.value = LoginDisplayable.Done

                    formStateFlow.update {

                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            usernameErrorMessage = PasswordStrings.usernameErrorMessage,
                            zipCodeErrorMessage = null,
                        )
                    }

                    return@launch
                }

                is RemoteResult.Error -> {

                    eventStateFlow.value =
                        LoginDisplayable.ErrorState(
                            message = result.message
                        )

                    formStateFlow.update {

                        it.copy(
                            isLoading = false,
                            errorMessage = PasswordStrings.genericErrorMessage
                        )
                    }

                    return@launch
                }

                // The token is saved and the public-id service rebuilt before the AUTHENTICATED
                // event is sent, so listeners reacting to that event find the saved token.
                RemoteResult.Success -> {

                    tokenRepository.saveToken(
                        token = token
                    )

                    publicIdServiceBuilder.rebuild()

                    eventRepository.sendEvent(
                        event = EventDisplayState(
                            currentState = AuthenticationState.AUTHENTICATED
                        )
                    )

                    eventStateFlow.value = LoginDisplayable.Retry

                    formStateFlow.update {

                        it.copy(
                            isLoading = false,
                            errorMessage = null
                        )
                    }

                    // Completion tracking runs last, after the form state has been reset.
                    loginManager.trackLogin(
                        route = Route.CompletionProfileOk
                    )
                }
            }
        }
    }

    fun fetchUser(token: Token?) {

        currentToken = token

        viewModelScope.launch(dispatcher) {

            // A null token ends here with an empty-message ErrorState and leaves the form's
            // loading flag untouched.
            if (token == null) {

                mainStateFlow.value = MainUiState.ErrorState(message = "")

                return@launch
            }

            mainStateFlow.value = MainUiState.LoadingState

            formStateFlow.update {

                it.copy(
                    isLoading = true
                )
            }

            // The same config product picks the repository's product and later the handler in
            // dispatchUser.
            val product = loginManager.config.product

            val user =
                userRepository.getUser(
                    product = product.appProduct,
                    token = token,
                )

            // Any result other than Success becomes an ErrorState with an empty message.
            if (user !is Resource2.Success) {

                mainStateFlow.value = MainUiState.ErrorState(message = "")

                return@launch
            }

            formStateFlow.update {

                it.copy(
                    isLoading = false
                )
            }

            // Login tracking is awaited before the prefilled state is published.
            notifyLogin(
                user = user
            )

            dispatchUser(
                product = product,
                user = user
            )
        }
    }

    /**
     * Exceptions thrown while logging out are only printed, so the state is set to
     * NOT_AUTHENTICATED whether or not the logout call succeeded.
     */
    fun silentLogOutUser() {

        viewModelScope.launch(dispatcher) {

            try {

                tokenRepository.logOut()

            } catch (ex: Exception) {

                ex.printStackTrace()
            }

            tokenRepository.updateAuthenticationState(
                state = AuthenticationState.NOT_AUTHENTICATED
            )
        }
    }
}
