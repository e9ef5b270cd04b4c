/*
 * Drives a profile catch-up form. fetchUser stores the token, loads the user for the configured
 * product and emits a CatchUpState that says which of gender, zip code and birth date to show.
 * onSuccess, onError and onLoading take such a state and copy it into CatchUpUiState, which holds
 * field values, errors and loading flags. Change handlers validate each field as it is edited.
 * onValidateClicked re-checks every field and, using the token kept by fetchUser, calls sendForm,
 * which posts MissingFields and maps the repository callback onto SendFormState and error
 * messages.
 */
package fr.telrobex.login.app.view.ui.catchupform

import androidx.lifecycle.viewModelScope
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.common.utils.convertMillisToDate
import fr.telrobex.login.app.common.utils.convertStringToTimeMillis
import fr.telrobex.login.app.common.utils.getDay
import fr.telrobex.login.app.common.utils.getMonth
import fr.telrobex.login.app.common.utils.getYear
import fr.telrobex.login.app.domain.CheckFieldsValidityUseCase
import fr.telrobex.login.app.view.DisplayableUser
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.catchupform.CallBackCatchUpForm
import fr.telrobex.login.core.data.catchupform.CatchUpFormRepository
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.domain.MissingFields
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.core.utils.tracking.LoginTracking
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dispatcher defaults to Dispatchers.IO and is shared with TrackingViewModel. Every coroutine
 * launched here runs on it, so StateFlow updates may come from a background thread.
 */
class CatchUpViewModel(
    private val trackingRepository: TrackingRepository,
    private val eventRepository: EventRepository,
    private val userRepository: UserRepository,
    private var tokenRepository: TokenRepository,
    private val catchUpFormRepository: CatchUpFormRepository,
    private var publicIdServiceBuilder: PublicIdRepository,
    private var checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val loginManager: LoginManager
) : TrackingViewModel(
    trackingRepository,
    dispatcher,
) {
    /**
     * Written only by fetchUser and read by onValidateClicked. While it is null, validation ends
     * in the generic server error instead of a send.
     */
    var token: Token? = null

    /**
     * Stays null until fetchUser runs, then moves to Loading, Error or Success.
     */
    private val mutableFieldsDisplayState: MutableStateFlow<CatchUpState?> = MutableStateFlow(null)
    val fieldsDisplayState: StateFlow<CatchUpState?> = mutableFieldsDisplayState.asStateFlow()

    /**
     * Stays null until sendForm runs.
     */
    private val mutableSendFormState: MutableStateFlow<SendFormState?> = MutableStateFlow(null)
    val sendFormDisplayState: StateFlow<SendFormState?> = mutableSendFormState.asStateFlow()

    private val mutableCatchUpUiState = MutableStateFlow(CatchUpUiState())
    val catchUpUiState: StateFlow<CatchUpUiState> = mutableCatchUpUiState.asStateFlow()
    /**
     * Runs all four validators before writing, then stores all four errors in one update. This way
     * every invalid field shows its message, not only the first. Returns true only when each
     * result is null.
     */
    private fun areFieldsValid(): Boolean {
        val usernameValidityState = checkFieldsValidityUseCase.verifyUsernameFieldVerification(
            mutableCatchUpUiState.value.username
        )
        val birthDateValidityState =
            checkFieldsValidityUseCase.verifyBirthDateValidity(mutableCatchUpUiState.value.birthDate)
        val zipCodeValidityState =
            checkFieldsValidityUseCase.verifyZipCodeValidity(mutableCatchUpUiState.value.zipCode)
        val genderValidityState =
            checkFieldsValidityUseCase.verifyGenderValidity(mutableCatchUpUiState.value.gender)

        mutableCatchUpUiState.update {
            it.copy(
                usernameError = usernameValidityState,
                genderError = genderValidityState,
                zipCodeError = zipCodeValidityState,
                birthDateError = birthDateValidityState,

                )
        }
        return usernameValidityState == null
                && birthDateValidityState == null
                && zipCodeValidityState == null
                && genderValidityState == null
    }

    /**
     * Turns the displayed gender label into its API form by comparing against string resources. A
     * value matching neither label maps to EMPTY.
     */
    private fun mapGenderToApi(gender: String): String {
        return when (gender) {
            FtvUtils.getStringResources(R.string.ftv_login_female_gender) ->
                FtvUtils.getStringResources(R.string.ftv_login_female_gender_api)

            FtvUtils.getStringResources(R.string.ftv_login_male_gender) ->
                FtvUtils.getStringResources(R.string.ftv_login_male_gender_api)

            else -> EMPTY
        }
    }

    /**
     * Left-pads one-digit day and month. For example, day "5", month "12", year "1990" gives
     * "05/12/1990". A day or month of length 0 or above 2, or a null year, gives null. The year's
     * length is not checked.
     */
    private fun formatBirthDate(displayableUser: DisplayableUser?): String? {
        val day = when (displayableUser?.birthDay?.length) {
            1 -> "0" + displayableUser.birthDay
            2 -> displayableUser.birthDay
            else -> null
        }

        val month = when (displayableUser?.birthMonth?.length) {
            1 -> "0" + displayableUser.birthMonth
            2 -> displayableUser.birthMonth
            else -> null
        }

        return if (day != null && month != null && displayableUser?.birthYear != null) {
            "$day/$month/${displayableUser.birthYear}"
        } else {
            null
        }
    }

    /**
     * Keeps the value only when it equals one of the four gender resources, in display or API
     * form. Null or any other value becomes EMPTY.
     */
    private fun normalizeGender(gender: String?): String =
        when (gender) {
            FtvUtils.getStringResources(R.string.ftv_login_female_gender_api),
            FtvUtils.getStringResources(R.string.ftv_login_male_gender_api),
            FtvUtils.getStringResources(R.string.ftv_login_male_gender),
            FtvUtils.getStringResources(R.string.ftv_login_female_gender),
                -> gender.orEmpty()

            else -> EMPTY
        }

    /**
     * Gender "F" becomes "Madame", null or empty becomes EMPTY, and any other value becomes
     * "Monsieur". Null username, birth month and birth day become EMPTY, while email, year, zip
     * code and subscribe pass through as they are.
     */
    private fun toDisplayableUser(user: User?): DisplayableUser? {
        return user?.let {
            DisplayableUser(
                user.username ?: EMPTY,
                user.email,
                user.birthMonth ?: EMPTY,
                user.birthDay ?: EMPTY,
                user.birthYear,
                if (user.gender == "F") {
                    "Madame"
                } else if (user.gender.isNullOrEmpty()) {
                    EMPTY
                } else {
                    "Monsieur"
                },
                user.zipCode,
                user.subscribe
            )
        }
    }

    /**
     * For FRANCE_INFO, all three optional fields are shown whatever the user already has stored.
     */
    private fun emitFranceInfoSuccess(user: DataResult.Success<User?>) {
        mutableFieldsDisplayState.value = CatchUpState.Success(
            isGenderVisible = true,
            isZipCodeVisible = true,
            isBirthDateVisible = true,
            displayableUser = toDisplayableUser(user.data)
        )
    }

    /**
     * For FRANCE_TV, a field is shown only when its stored value is missing. Birth date shows if
     * any of its parts is null or empty; for example, day "3", month "", year "1990" makes it
     * visible.
     */
    private fun emitTelroBexSuccess(user: DataResult.Success<User?>) {
        val data = user.data
        val isBirthDateVisible = data?.birthDay.isNullOrEmpty() ||
                data?.birthMonth.isNullOrEmpty() ||
                data?.birthYear.isNullOrEmpty()
        val isGenderVisible = data?.gender.isNullOrEmpty()
        val isZipCodeVisible = data?.zipCode.isNullOrEmpty()

        mutableFieldsDisplayState.value = CatchUpState.Success(
            isGenderVisible = isGenderVisible,
            isZipCodeVisible = isZipCodeVisible,
            isBirthDateVisible = isBirthDateVisible,
            displayableUser = toDisplayableUser(data)
        )
    }

    /**
     * Any other product emits nothing, so fieldsDisplayState keeps its Loading value.
     */
    private fun handleUserResult(
        product: Product,
        user: DataResult.Success<User?>
    ) {
        when (product) {
            Product.FRANCE_INFO -> emitFranceInfoSuccess(user)
            Product.FRANCE_TV -> emitTelroBexSuccess(user)
            else -> Unit
        }
    }

    /**
     * Falls back to NO_EMAIL when the fetched user or its email is null.
     */
    private suspend fun trackProfileCompleted(user: DataResult.Success<User?>) {
        val email = user.data?.email ?: NO_EMAIL
        loginManager.sentTracking(LoginTracking.ProfileCompleted(email))
    }

    fun fetchUser(token: Token?) {
        // The token is stored before the coroutine starts, so onValidateClicked can use it even if
        // fetching fails.
        this.token = token

        viewModelScope.launch(dispatcher) {
            // A null token emits Error with empty page indicators and skips Loading.
            token ?: run {
                mutableFieldsDisplayState.value =
                    CatchUpState.Error(pageIndicators = EMPTY)
                return@launch
            }
            mutableFieldsDisplayState.value = CatchUpState.Loading
            mutableCatchUpUiState.update { it.copy(isLoading = true) }

            val product = loginManager.config.product
            val user = userRepository.getUser(
                product.appProduct,
                token
            )

            // Any non-Success result emits Error and returns before tracking. The isLoading flag
            // set above is not reset here.
            if (user !is DataResult.Success) {
                mutableFieldsDisplayState.value =
                    CatchUpState.Error(pageIndicators = EMPTY)
                return@launch
            }

            mutableCatchUpUiState.update { it.copy(isLoading = false) }
            // Tracking runs before the display state is emitted, on every successful fetch and for
            // every product.
            trackProfileCompleted(user)
            handleUserResult(
                product,
                user
            )
        }
    }

    /**
     * A null date becomes EMPTY and is still validated. isValidBirthDate needs a non-blank string
     * with no error. The millis are kept because onValidateClicked splits the date from
     * birthDateMillis, not from the string.
     */
    fun onBirthDateValueChanged(date: Long?) {
        val formattedDate = date?.let { convertMillisToDate(it) } ?: EMPTY
        val validityState = checkFieldsValidityUseCase.verifyBirthDateValidity(formattedDate)
        mutableCatchUpUiState.update {
            it.copy(
                birthDate = formattedDate,
                birthDateMillis = date,
                isValidBirthDate = formattedDate.isNotBlank() && validityState == null,
                birthDateError = validityState
            )
        }
    }

    /**
     * Copies the state's errorMessage into serverError and clears loading.
     */
    fun onError(state: CatchUpState.Error) {
        mutableCatchUpUiState.update {
            it.copy(
                isLoading = false,
                serverError = state.errorMessage
            )
        }
    }

    /**
     * Gender is not validated here; only areFieldsValid checks it.
     */
    fun onGenderSelected(gender: String) {
        mutableCatchUpUiState.update {
            it.copy(gender = gender)
        }
    }

    /**
     * Clears only the server error banner; field errors stay.
     */
    fun onHideWarningClicked() {
        mutableCatchUpUiState.update { it.copy(serverError = null) }
    }

    fun onLoading() {
        mutableCatchUpUiState.update { it.copy(isLoading = true) }
    }

    /**
     * Fills the form from a Success state. The username is not copied from displayableUser.
     */
    fun onSuccess(state: CatchUpState.Success) {
        mutableCatchUpUiState.update {
            val user = state.displayableUser
            // Gender is also shown when the stored gender is not one of the known labels, so the
            // user can pick one.
            val displayGender = state.isGenderVisible || normalizeGender(user?.gender).isEmpty()
            val displayZipCode = state.isZipCodeVisible
            val displayBirthDate = state.isBirthDateVisible
            val userGender = normalizeGender(user?.gender)
            val zipCode = user?.zipCode ?: EMPTY
            // Round-trips the stored date. For example, "05/12/1990" becomes millis, then a
            // display string. When no millis result, both birthDate and birthDateMillis end up
            // empty or null.
            val birthDateMillis = convertStringToTimeMillis(formatBirthDate(state.displayableUser))
            it.copy(
                isLoading = false,
                gender = userGender,
                zipCode = zipCode,
                birthDate = birthDateMillis?.let { convertMillisToDate(it) } ?: EMPTY,
                birthDateMillis = birthDateMillis,
                displayBirthDate = displayBirthDate,
                displayZipCode = displayZipCode,
                displayGender = displayGender
            )
        }
    }

    /**
     * isValidUsername needs a non-blank value and no validator error. The error is stored even
     * while typing.
     */
    fun onUsernameValueChanged(username: String) {
        val validityState = checkFieldsValidityUseCase.verifyUsernameFieldVerification(username)
        mutableCatchUpUiState.update {
            it.copy(
                username = username,
                isValidUsername = username.isNotBlank() && validityState == null,
                usernameError = validityState
            )
        }
    }

    /**
     * When any field is invalid, only the errors are updated and nothing is sent. Year, month and
     * day all come from birthDateMillis, and gender is mapped to its API form first.
     */
    fun onValidateClicked() {
        if (areFieldsValid()) {
            token?.let {
                sendForm(
                    it,
                    mapGenderToApi(catchUpUiState.value.gender),
                    catchUpUiState.value.zipCode,
                    getYear(catchUpUiState.value.birthDateMillis),
                    getMonth(catchUpUiState.value.birthDateMillis),
                    getDay(catchUpUiState.value.birthDateMillis),
                    catchUpUiState.value.username
                )
            } ?: mutableCatchUpUiState.update {
                // Reached when fetchUser has not stored a token, or stored null.
                it.copy(isLoading = false, serverError = R.string.api_error_text_generic)
            }
        }
    }

    /**
     * isValidZipCode needs a non-blank code and no validator error.
     */
    fun onZipCodeValueChanged(code: String) {
        val validityState = checkFieldsValidityUseCase.verifyZipCodeValidity(code)
        mutableCatchUpUiState.update {
            it.copy(
                zipCode = code,
                isValidZipCode = code.isNotBlank() && validityState == null,
                zipCodeError = validityState
            )
        }
    }

    private companion object {
        /**
         * Sent as the email in ProfileCompleted tracking when none is known.
         */
        const val NO_EMAIL = "no_email"
        private const val EMPTY = ""
    }

    /**
     * Public and does no validation itself, so callers other than onValidateClicked send values as
     * given.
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
            // Sets loading in both the UI state and the send state before the request.
            mutableCatchUpUiState.update { it.copy(isLoading = true) }
            mutableSendFormState.value = SendFormState.Loading
            // An empty username is sent as null; the other fields are passed through unchanged.
            val missingFields = MissingFields(
                birthDay = birthDay,
                birthMonth = birthMonth,
                birthYear = birthYear,
                gender = gender,
                zipCode = zipCode,
                username = username.ifEmpty { null }
            )
            val formResponse = catchUpFormRepository.sendForm(token, missingFields)
            when (formResponse) {
                CallBackCatchUpForm.CallBackCatchUpFormSuccess -> {
                    // On success, the token is registered, the public id service is started and an
                    // AUTHENTICATED event is saved before Success is emitted. Observers of
                    // sendFormDisplayState therefore see Success only after these steps.
                    tokenRepository.registerToken(token)
                    publicIdServiceBuilder.launchPublicIdService()
                    eventRepository.saveNewEvent(EventDisplayState(currentState = EventState.AUTHENTICATED))
                    mutableSendFormState.value = SendFormState.Success
                    mutableCatchUpUiState.update { it.copy(isLoading = false, serverError = null) }
                    loginManager.sentTracking(LoginTracking.ProfileCompleteSucceed)
                }

                is CallBackCatchUpForm.CallBackCatchUpFormGenericError -> {
                    // Forwards the server's page indicators and shows the generic API error.
                    mutableSendFormState.value =
                        SendFormState.Error(pageIndicators = formResponse.pageIndicators)
                    mutableCatchUpUiState.update {
                        it.copy(
                            isLoading = false,
                            serverError = R.string.api_error_text_generic
                        )
                    }
                }

                is CallBackCatchUpForm.CallBackCatchUpFormZipCodeError -> {
                    // Sets the zip code error and clears the username error, so only the field the
                    // server rejected is flagged.
                    mutableSendFormState.value = SendFormState.ZipCodeError
                    mutableCatchUpUiState.update {
                        it.copy(
                            isLoading = false,
                            serverError = null,
                            usernameError = null,
                            zipCodeError = R.string.api_error_text_zipcode
                        )
                    }
                }

                is CallBackCatchUpForm.CallBackCatchUpFormUsernameError -> {
                    // The mirror of the zip code case: sets the username error and clears the zip
                    // code error.
                    mutableSendFormState.value = SendFormState.UsernameError
                    mutableCatchUpUiState.update {
                        it.copy(
                            isLoading = false,
                            serverError = null,
                            usernameError = R.string.api_error_text_username,
                            zipCodeError = null
                        )
                    }
                }
            }
        }
    }

    fun sendTemplatePage() {
        // Reports the FinalizeProfile template page through the inherited sendPianoTemplatePage.
        sendPianoTemplatePage(PianoLoginTemplatePage.FinalizeProfile)
    }

    /**
     * Logs out in the background without notifying the UI.
     */
    fun silentLogOutUser() {
        viewModelScope.launch(dispatcher) {
            try {
                tokenRepository.logoutUser()
            } catch (e: Exception) {
                // An exception from logoutUser is only printed, so the code continues.
                e.printStackTrace()
            }
            // Runs whether or not logoutUser threw, so the local token state is always marked
            // NOT_AUTHENTICATED.
            tokenRepository.tokenExpired(EventState.NOT_AUTHENTICATED)
        }
    }
}
