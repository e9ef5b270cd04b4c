/*
 * Drives a sign-in screen by holding two observable states: the form's UI state and the result of
 * the latest connection attempt. Input handlers validate the mail and password into formState.
 * onConnectClicked validates the mail, asks the API whether the account exists, and then either
 * calls connectUser or shows an account-not-found dialog. connectUser publishes Loading and calls
 * the login API; on success it saves the token, fetches and stores the user, records an
 * authenticated event and tracks the login before publishing the outcome. Error dialogs are built
 * into formState, with button actions that navigate through the optional loginNavigation or
 * dismiss the dialog.
 */
package unnamed

import androidx.lifecycle.viewModelScope

import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.domain.Token

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dispatcher is handed to the base class and used for every background launch in this class;
 * trackingRepository is only forwarded to the base class.
 */
internal class ConnectViewModel(
    private val userLocalRepository: UserRepository3,
    private val userRepository: UserRepository2,
    trackingRepository: TrackingRepository,
    private val connectRepository: LoginApi,
    private val tokenRepository: TokenRepository,
    private val eventRepository: EventRepository,
    private val publicIdServiceBuilder: PublicIdServiceBuilder,
    val loginNavigation: LoginNavigation?,
    private val checkFieldsValidityUseCase: CheckFieldsValidityUseCase,
    private val dispatcher: CoroutineDispatcher = rq3.b(),
) : BaseViewModel2(trackingRepository, dispatcher) {

    /**
     * Null until connectUser first sets Loading; afterwards it holds the last API outcome, which
     * may be replaced by MailRecreateProposition.
     */
    private val mutableConnectState = MutableStateFlow<ConnectDisplayable?>(null)
    /**
     * Counts failed mail/password responses across all connectUser calls; only connectUser changes
     * it, so it keeps growing for the life of the ViewModel.
     */
    private var attemptCount = 0
    val connectState: StateFlow<ConnectDisplayable?> = mutableConnectState.asStateFlow()

    /**
     * Every handler below changes this state through update with copy, so fields a handler doesn't
     * name keep their previous values.
     */
    private val mutableFormState = MutableStateFlow(value = SignInUiState())
    val formState = mutableFormState.asStateFlow()

    /**
     * Fetches the user from the API with the given token and saves it in the local database.
     * Resets the public id service when the request fails or no formatted public id is available.
     *
     * @param appProduct app product
     * @param token the token used to fetch the user
     */
    private suspend fun fetchFromApiAndSaveNewUserInDataBase(
        appProduct: String,
        token: Token,
    ) {
        when (val userResult = userRepository.fetchUser(appProduct, token)) {
            is Resource2.Success -> {
                userResult.data?.let {
                    userLocalRepository.saveUser(it)
                }
                // A saved user without a formatted public id, or a null data payload (no user
                // saved), resets the public id service.
                if (userResult.data?.getPublicIdFormatted() == null) publicIdServiceBuilder.reset()
            }

            else -> {
                publicIdServiceBuilder.reset()
            }
        }
    }

    /**
     * Clears errorState but leaves errorTitle as it was.
     */
    fun showWarning() {
        mutableFormState.update {
            it.copy(isLoading = false, isWarnDisplayed = true, errorState = null)
        }
    }

    /**
     * Show the sign-in page with Piano template.
     */
    fun showSignInPage() {
        showPage(pianoPageName = PianoLoginTemplatePage.SignIn)
    }

    /**
     * Track a page view.
     *
     * @param pageIndicators page slug.
     * @param withPiano false to skip tracking
     */
    fun trackPageView(pageIndicators: String, withPiano: Boolean = true) {
        // With withPiano false nothing is tracked at all.
        if (withPiano) {
            trackEvent(page = TrackingPage.SIGN_IN, success = false, pageIndicators = pageIndicators)
        }
    }

    /**
     * Updates the mail of the form state when it isn't blank.
     *
     * @param userMail new text field value.
     */
    fun updateMail(userMail: String) {
        // Blank input is ignored, so this method can't clear the mail; onMailInput stores blank
        // text.
        if (!userMail.isBlank()) {
            mutableFormState.update { it.copy(mail = userMail) }
        }
    }

    fun onConnectClicked() {

        // validateMail yields an error id for an invalid mail and null for a valid one, so the run
        // branch executes only for a valid mail.
        checkFieldsValidityUseCase.validateMail(formState.value.mail)?.let { errorId ->
            mutableFormState.update {
                it.copy(isLoading = false, emailError = errorId)
            }
        } ?: run {
            // Built from the current formState snapshot, so the values are those typed before the
            // click; isLoading is not set to true here.
            val newUser = UserLoginDTO(
                formState.value.mail,
                formState.value.password,
                false,
                ScreenConfig.instance.appName
            )
            // The callback decides the path: an existing account connects, while a missing one
            // shows a dialog whose continue button goes to the next page with the mail and whose
            // dismiss button clears the dialog.
            checkIfAccountExist(
                action = { isAccountExists ->
                    if (isAccountExists) {
                        connectUser(AppConfigHolder.config.theme.appProduct, newUser)
                    } else {
                        mutableFormState.update {
                            it.copy(
                                isLoading = false,
                                errorTitle = StringResources.accountNotFoundTitle,
                                errorState = ErrorState(
                                    messageRes = StringResources.accountNotFoundMessage,
                                    positiveButtonMessageRes = StringResources.continueButton,
                                    positiveButtonAction = { navigateToNextPage() },
                                    negativeButtonAction = { onHideWarningClicked() }
                                )
                            )
                        }
                    }
                },
                newUser = newUser,
                appProduct = AppConfigHolder.config.theme.appProduct
            )
        }
    }

    fun onMailInput(text: String) {

        // Example: blank text gives connectButtonEnabled false whatever mailError is; valid text
        // gives true, with emailError null.
        val mailError = checkFieldsValidityUseCase.validateMail(text)

        mutableFormState.update {
            it.copy(
                mail = text,
                connectButtonEnabled = !text.isBlank() && mailError == null,
                emailError = mailError,
                errorTitle = null
            )
        }
    }

    /**
     * Only a dismiss action is set, so the dialog offers no positive button action.
     */
    fun showMailError(errorMessage: Int) {
        mutableFormState.update {
            it.copy(
                isLoading = false,
                errorState = ErrorState(
                    messageRes = errorMessage,
                    negativeButtonAction = { onHideWarningClicked() }
                )
            )
        }
    }

    fun showPasswordError(errorMessage: Int) {
        mutableFormState.update {
            it.copy(
                isLoading = false,
                errorState = ErrorState(
                    messageRes = errorMessage,
                    negativeButtonAction = { onHideWarningClicked() }
                )
            )
        }
    }
    /**
     * The continue action calls goToNextPage without the mail, unlike navigateToNextPage, and it
     * does nothing when loginNavigation is null.
     */
    fun showErrorWithHome(errorMessage: Int) {
        mutableFormState.update {
            it.copy(
                isLoading = false,
                emailError = null,
                errorState = ErrorState(
                    messageRes = errorMessage,
                    positiveButtonMessageRes = StringResources.continueButton,
                    positiveButtonAction = {
                        loginNavigation?.let { nav ->
                            nav.goToNextPage()
                        }
                    },
                    negativeButtonAction = { onHideWarningClicked() }
                )
            )
        }
    }

    fun checkIfAccountExist(
        action: (Boolean) -> Unit,
        appProduct: String,
        newUser: UserLoginDTO
    ) {
        // searchEmail runs on the injected dispatcher; action is then called from a second
        // coroutine launched on rq3.c() after the response arrives.
        viewModelScope.launch(dispatcher) {
            val response = connectRepository.searchEmail(
                appProduct,
                newUser.email
            )
            viewModelScope.launch(rq3.c()) {
                // An available mail is passed to action as false (no account), and an unavailable
                // one as true.
                action(!response.available)
            }
        }
    }

    fun onBackClicked() {
        mutableFormState.update { it.copy(isLoading = false) }
        loginNavigation?.let { nav ->
            nav.goToPassword(
                email = formState.value.mail
            )
        }
    }

    fun connectUser(
        appProduct: String,
        newUser: UserLoginDTO,
    ) = viewModelScope.launch(dispatcher) {
        // The UI sees Loading before the network call; the final value is set at the end of this
        // coroutine.
        mutableConnectState.value = ConnectDisplayable.Loading
        var connectDisplayable =
            connectRepository
                .connect(
                    appProduct = AppConfigHolder.config.theme.appProduct,
                    userLogin = newUser
                )

        // Order on success: store the token, fetch and save the user with that same token, save an
        // AUTHENTICATED event, then track the login twice.
        if (connectDisplayable is ConnectDisplayable.SuccessServer) {
            val accessToken = connectDisplayable.access_token

            tokenRepository.saveToken(accessToken)
            fetchFromApiAndSaveNewUserInDataBase(appProduct, accessToken)
            eventRepository.saveEvent(
                EventEntity(
                    state = EventState.AUTHENTICATED
                )
            )
            AppConfigHolder.trackLogin(Route.LoginSucceed(newUser.email))
            trackEvent(page = TrackingPage.SIGN_IN, success = true, pageIndicators = null)
        } else if (connectDisplayable is ConnectDisplayable.MissingFields) {
            // With missing fields the user is fetched with the returned token, but the token is
            // not saved and no event or tracking is recorded.
            val accessToken = connectDisplayable.token
            fetchFromApiAndSaveNewUserInDataBase(appProduct, accessToken)
        } else if (connectDisplayable is ConnectDisplayable.ErrorServerMailPassword ||
            connectDisplayable is ConnectDisplayable.ErrorServerMailPasswordAttemptsThirdTry ||
            connectDisplayable is ConnectDisplayable.ErrorServerMailPasswordAttemptsFourTry
        ) {
            // All three mail/password error kinds count as one failure. Example: the third
            // ErrorServerMailPassword makes attemptCount 3, which is above 2, so the published
            // state becomes MailRecreateProposition.
            attemptCount++
            if (attemptCount > 2 && connectDisplayable is ConnectDisplayable.ErrorServerMailPassword) {
                val mailRecreate = ConnectDisplayable.MailRecreateProposition()
                connectDisplayable = mailRecreate
                trackPageView(pageIndicators = mailRecreate.pageIndicators, withPiano = false)
                trackEvent(page = TrackingPage.SIGN_IN, success = false, pageIndicators = mailRecreate.pageIndicators)
            }
            // Tracked for every counted failure, with the running count as a suffix; for example,
            // the third failure gets the INCORRECT_PWD_ATTEMPT label followed by "_3".
            trackEvent(
                page = TrackingPage.SIGN_IN, success = false, pageIndicators = TrackingPage.INCORRECT_PWD_ATTEMPT.label + "_" + attemptCount
            )
        }
        // Published for every outcome; results that match none of the branches above pass through
        // unchanged.
        mutableConnectState.value = connectDisplayable
    }

    /**
     * Only isLoading changes; dialogs and field errors stay as they are.
     */
    fun clearFormState() {
        mutableFormState.update { it.copy(isLoading = false) }
    }

    fun onHideWarningClicked() {
        mutableFormState.update {
            it.copy(errorTitle = null, errorState = null)
        }
    }

    /**
     * The only method here that sets isLoading to true; the other state methods set it to false or
     * leave it.
     */
    fun showLoading() {
        mutableFormState.update {
            it.copy(
                isLoading = true
            )
        }

    }

    fun showAccountError(errorMessage: Int) {
        mutableFormState.update {
            it.copy(
                isLoading = false,
                errorState = ErrorState(
                    messageRes = errorMessage,
                    negativeButtonAction = { onHideWarningClicked() }
                )
            )
        }
    }

    /**
     * Same effect as clearFormState.
     */
    fun resetFormState() {
        mutableFormState.update { it.copy(isLoading = false) }
    }

    /**
     * The tracking call runs before navigation even when loginNavigation is null; the navigation
     * opens the email page with the mail already filled in.
     */
    fun onForgotPasswordClicked() {
        trackEvent(
            TrackingPage.SIGN_IN_FORGOTTEN_PASSWORD,
            success = false,
            category = TrackingPage.LOGIN_FEATURE.label
        )
        loginNavigation?.let { nav ->
            nav.goToEmail(emailDefaultValue = formState.value.mail)
        }
    }

    fun onPasswordInput(text: String) {

        val passwordError = checkFieldsValidityUseCase.validatePassword(text)
        // These five checks feed the on-screen checklist only and do not affect isPasswordValid.
        val hasUpperCase = PasswordValidator.hasUpperCase(text)
        val hasLowerCase = PasswordValidator.hasLowerCase(text)
        val hasMinLength = PasswordValidator.hasMinLength(text)
        val hasSpecialChar = PasswordValidator.hasSpecialChar(text)
        val hasDigit = PasswordValidator.hasDigit(text)

        mutableFormState.update {
            it.copy(
                password = text,
                isPasswordValid = !text.isBlank() && passwordError == null,
                errorTitle = null,
                passwordSuccessStates = PasswordSuccessStates(
                    hasUpperCase = hasUpperCase,
                    hasLowerCase = hasLowerCase,
                    hasMinLength = hasMinLength,
                    hasDigit = hasDigit,
                    hasSpecialChar = hasSpecialChar
                )
            )
        }
    }

    fun showErrorWithRetry(errorMessage: Int) {
        // currentState is captured, so the retry button uses the mail as it was when the dialog
        // was built, not as it is later.
        mutableFormState.update { currentState ->
            currentState.copy(
                isLoading = false,
                emailError = null,
                errorState = ErrorState(
                    messageRes = errorMessage,
                    positiveButtonMessageRes = StringResources.retryButton,
                    positiveButtonAction = {
                        loginNavigation?.let { nav ->
                            nav.goToEmail(emailDefaultValue = currentState.mail)
                        }
                    },
                    negativeButtonAction = { onHideWarningClicked() }
                )
            )
        }
    }

    /**
     * Does nothing when loginNavigation is null; otherwise it reads the mail at the time of the
     * click.
     */
    fun navigateToNextPage() {
        loginNavigation?.let { nav ->
            nav.goToNextPage(
                email = formState.value.mail
            )
        }
    }
}
