/*
 * Drives the TV sign-in screen: it holds the email, password, password visibility, loading and
 * error fields in one state flow, checks the input when OK is pressed and then calls the connect
 * repository on a coroutine. A successful response registers the token, fetches and stores the
 * user, starts public ID recovery when needed and saves an authenticated event. Every outcome
 * sends a Piano event and a template page. Text changes clear the shown error, and the loading
 * flag stays true from the start of a request until all of these steps are done.
 */
package fr.telrobex.login.tv.view.connect

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.telrobex.login.tv.R
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.model.displayable.dummy.DisplayableWithErrorMessage
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.web.ConnectRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.ErrorMessage
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * trackingRepository and defaultDispatcher go to TrackingViewModel, which supplies sendPianoEvent
 * and sendPianoTemplatePage; defaultDispatcher also runs the connect coroutine.
 */
class ConnectViewModel(
    private val loginNavigation: LoginNavigation,
    private val userLocalRepository: UserLocalRepository,
    private val userRepository: UserRepository,
    private val connectRepository: ConnectRepository,
    private val eventRepository: EventRepository,
    private val tokenRepository: TokenRepository,
    trackingRepository: TrackingRepository,
    private val publicIdRepository: PublicIdRepository,
    private val emailFieldVerification: EmailFieldVerification,
    private val defaultDispatcher: CoroutineDispatcher
) : TrackingViewModel(trackingRepository, defaultDispatcher) {

    /**
     * Only this class writes the state, and each change goes through update with copy so that
     * concurrent writers don't lose fields; the screen reads uiState.
     */
    private val mutableUiState = MutableStateFlow(ConnectUiState())
    val uiState: StateFlow<ConnectUiState> = mutableUiState.asStateFlow()


    /** verify if the password is filled */
    private fun isPasswordFilled() : Boolean {
        // Only emptiness is checked, so any non-empty password, even one made of spaces, counts as
        // filled.
        return uiState.value.password.isNotEmpty()
    }

    /**
     * Connect user from the email and password filled
     *
     * @param appProduct the app product string
     * @param email
     * @param password
     */
    fun connectUser(appProduct: String, email: String, password: String) {
        viewModelScope.launch(defaultDispatcher) {
            mutableUiState.update {
                it.copy(isLoading = true)
            }
            // The request body's device is always the fixed appMobileProduct value; appProduct
            // reaches the repository only as a separate argument.
            val userLoginDTO = UserLoginDTO(
                email = email, password = password, device = appMobileProduct
            )
            val response = connectRepository.connectUser(appProduct, userLoginDTO)
            // Starts as SignInKo; only the SuccessServer branch switches it to SignInOk, so every
            // other response reports a failed page.
            var pageSent: PianoLoginTemplatePage = PianoLoginTemplatePage.SignInKo
            // Error responses that carry pageIndicators pass them to the Piano event;
            // MissingFields and any unlisted response send the event without them.
            when (response) {
                is ConnectDisplayable.SuccessServer -> {
                    // onSuccess is awaited here, so isLoading stays true until the token, user and
                    // event are stored.
                    onSuccess(response.access_token, appProduct)
                    pageSent = PianoLoginTemplatePage.SignInOk
                }
                is ConnectDisplayable.ErrorServerGeneric ->
                    sendSignInErrorEvent(response.pageIndicators)
                is ConnectDisplayable.ErrorServerMailPassword ->
                    sendSignInErrorEvent(response.pageIndicators)
                is ConnectDisplayable.ErrorServerAgeTooYoung ->
                    sendSignInErrorEvent(response.pageIndicators)
                is ConnectDisplayable.ErrorServerMailBlacklisted ->
                    sendSignInErrorEvent(response.pageIndicators)
                is ConnectDisplayable.MissingFields ->
                    sendSignInFailedEvent()
                is ConnectDisplayable.MailRecreateProposition ->
                    sendSignInErrorEvent(response.pageIndicators)
                else ->
                    sendSignInFailedEvent()
            }
            // Sent after the response is handled, so on success it follows the SIGN_IN_VALIDATE
            // true event that onSuccess sends.
            sendTemplatePage(pageSent)
            mutableUiState.update {
                // error becomes null for any response that is not a DisplayableWithErrorMessage,
                // so an old message is not left over; isSuccessVisible is true only for
                // SuccessServer.
                it.copy(
                    isLoading = false,
                    error = (response as? DisplayableWithErrorMessage)?.errorMessage,
                    isSuccessVisible = response is ConnectDisplayable.SuccessServer
                )
            }
        }
    }

    private fun sendSignInErrorEvent(pageIndicators: String) {
        sendPianoEvent(PianoLoginEventKeys.SIGN_IN_VALIDATE, false, pageIndicators)
    }

    private fun sendSignInFailedEvent() {
        sendPianoEvent(PianoLoginEventKeys.SIGN_IN_VALIDATE, false)
    }

    private fun sendForgottenPasswordEvent() {
        sendPianoEvent(PianoLoginEventKeys.SIGN_IN_FORGOTTEN_PASSWORD, null)
    }

    private fun setErrorMessage(@StringRes error: Int?) {
        mutableUiState.update {
            it.copy(error = error)
        }
    }

    /**
     * What to do when the OK button is clicked
     */
    fun onConfirmButtonClick() {
        val email = uiState.value.email
        val emailVerification = verifyEmailValidity(email)
        val isPasswordFilled = isPasswordFilled()

        // Any result other than NONE shows the same invalid_email string, whatever the kind of
        // error.
        emailVerification?.let { setErrorMessage(R.string.invalid_email) }

        // If all values are fine the connection can start
        if(emailVerification == null && isPasswordFilled){
            connectUser(LoginManager.config.product.appProduct,
                email, uiState.value.password
            )
        }
    }

    /**
     * What to do when the email field value changed
     *
     * @param text the email suggestion
     */
    fun onEmailValueChanged(text: String) {
        // Clearing error here dismisses a shown message as soon as the user edits the field.
        mutableUiState.update {
            it.copy(email = text, error = null)
        }
    }

    /** What to do when the forgotten password button is clicked */
    fun onForgottenPasswordButtonClick(){
        sendForgottenPasswordEvent()
        loginNavigation.goToResetPassword()
    }

    /**
     * What to do when the password value changed
     *
     * @param text the password suggestion
     */
    fun onPasswordValueChanged(text: String) {
        mutableUiState.update {
            it.copy(password = text, error = null)
        }
    }

    /** What to do when the "show password" button is clicked */
    fun onPasswordVisibilityChange() {
        mutableUiState.update {
            it.copy(isPasswordInClearText = !it.isPasswordInClearText)
        }
    }

    @VisibleForTesting
    suspend fun onSuccess(accessToken: Token, appProduct: String) {
        // The token is stored before the user is fetched, so it is kept even when getUser fails.
        tokenRepository.registerToken(accessToken)
        when (val dataUser = userRepository.getUser(appProduct, accessToken)) {
            is DataResult.Success -> {
                // A Success with null data saves nothing and does not start public ID recovery.
                dataUser.data?.let {
                    userLocalRepository.saveUser(it)
                    // If the publicId is missing, it is recovered
                    if (it.getPublicIdFormatted() == null) {
                        publicIdRepository.launchPublicIdService()
                    }
                }
            }
            is DataResult.ErrorGeneric -> {
                // Recover the publicId
                publicIdRepository.launchPublicIdService()
            }
            is DataResult.ErrorRefreshTokenExpired -> {
                // Recover the publicId
                publicIdRepository.launchPublicIdService()
            }
        }

        // The AUTHENTICATED event is saved on every path through the when above, including failed
        // user fetches.
        val eventDisplayState = EventDisplayState(
            currentState = EventState.AUTHENTICATED
        )
        eventRepository.saveNewEvent(eventDisplayState)
        sendPianoEvent(PianoLoginEventKeys.SIGN_IN_VALIDATE, true)
    }

    /**
     * Called without an argument it reports the plain SignIn page; connectUser passes SignInOk or
     * SignInKo.
     */
    fun sendTemplatePage(page: PianoLoginTemplatePage = PianoLoginTemplatePage.SignIn) {
        sendPianoTemplatePage(page)
    }

    @VisibleForTesting
    fun verifyEmailValidity(email: String): ErrorMessage? {
        // ErrorMessage.NONE maps to null, so null means valid and any other value is the reason
        // the email was rejected.
        return emailFieldVerification.isValidField(email).takeIf { it != ErrorMessage.NONE }
    }

    companion object {
        /**
         * Sent as the device in every login request body; internal so that code in the same
         * module, such as tests, can read it.
         */
        internal const val appMobileProduct = "app_mobile_android"
    }
}
