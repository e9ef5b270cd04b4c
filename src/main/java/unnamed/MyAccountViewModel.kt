/*
 * Loads the user's account data and submits changes to it, each result going to its own StateFlow.
 * loadUser and modifyUser both run on the injected dispatcher and first ask tokenRepository for an
 * access token. A missing token ends the call with an Error value. fetchUser turns the repository
 * Resource into a Loading, Success or Error state. modifyUser turns the repository callback into a
 * modify event.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.model.api.CallBackModifyUser
import fr.telrobex.login.core.data.model.api.UserModification
import fr.telrobex.login.core.domain.Token
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyAccountViewModel(
    private val tokenRepository: TokenRepository,
    private val userRepository: UserRepository,
    trackingRepository: TrackingRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseViewModel(trackingRepository, dispatcher) {

    /**
     * Stays null until the first fetch sets Loading.
     */
    private val mutableUserState = MutableStateFlow<MyAccountState?>(null)
    val userState: StateFlow<MyAccountState?> = mutableUserState.asStateFlow()

    /**
     * Stays null until the first modifyUser call, which sets Loading.
     */
    private val mutableModifyState = MutableStateFlow<MyAccountModifyEvent?>(null)
    val modifyState: StateFlow<MyAccountModifyEvent?> = mutableModifyState.asStateFlow()

    private var isMyAccountPage: Boolean = true

    /**
     * Turns the user into the form model. A gender of "f" gives "Madame"; any other value, null
     * included, gives "Monsieur". A null username, birthMonth or birthDay becomes an empty string.
     */
    private fun User.toUpdateRequest(): FormUser {
        return FormUser(
            username = username.orEmpty(),
            email = email,
            birthMonth = birthMonth.orEmpty(),
            birthDay = birthDay.orEmpty(),
            birthYear = birthYear,
            civility = if (gender == "f") {
                "Madame"
            } else {
                "Monsieur"
            },
            zipCode = zipCode,
            subscribe = subscribe
        )
    }

    fun loadUser(appProduct: String) {
        viewModelScope.launch(dispatcher) {
            val accessToken = tokenRepository.getToken(
                atInternet = false,
                tokenExpiredDestination = TokenExpiredDestination.TOKEN_EXPIRED_REDIRECT_LATER
            )
            // Without a token fetchUser is never reached, so the state goes straight from its
            // previous value to Error.
            if (accessToken == null) {
                mutableUserState.setValue(MyAccountState.Error)
                return@launch
            }
            fetchUser(accessToken, appProduct)
        }
    }

    fun setMyAccountPage(isMyAccountPage: Boolean) {
        this.isMyAccountPage = isMyAccountPage
    }

    fun modifyUser(user: UserModification, appProduct: String) {
        viewModelScope.launch(dispatcher) {

            // Set before the token request, so the Loading state also covers the time spent
            // getting the token.
            mutableModifyState.setValue(MyAccountModifyEvent.Loading)
            val accessToken = tokenRepository.getToken(
                atInternet = false,
                tokenExpiredDestination = TokenExpiredDestination.TOKEN_EXPIRED_REDIRECT_LATER
            )
            if (accessToken == null) {
                mutableModifyState.setValue(MyAccountModifyEvent.Error)
                return@launch
            }

            // Only the three named callbacks get their own events. Any other result is reported as
            // the generic Error.
            when (userRepository.modifyUser(appProduct, accessToken, user)) {
                CallBackModifyUser.CallBackModifyUserSuccess -> mutableModifyState.setValue(MyAccountModifyEvent.Success)

                CallBackModifyUser.CallBackModifyUserErrorOnZipCode ->
                    mutableModifyState.setValue(MyAccountModifyEvent.ErrorOnZipCode)

                CallBackModifyUser.CallBackModifyUserErrorOnUserName ->
                    mutableModifyState.setValue(MyAccountModifyEvent.ErrorOnUserName)

                else -> {
                    mutableModifyState.setValue(MyAccountModifyEvent.Error)
                }
            }
        }
    }


    /**
     * Callers must already hold a token. It always sets Loading before the repository call, so
     * observers see Loading, then the result.
     */
    @VisibleForTesting
    suspend fun fetchUser(
        token: Token,
        appProduct: String
    ) {
        mutableUserState.setValue(MyAccountState.Loading)
        when (val user = userRepository.getUser(appProduct, token)) {
            is Resource.Success -> {

                // A Success with null data writes nothing, so the state is left at Loading.
                user.data?.let {
                    mutableUserState.setValue(MyAccountState.Success(it.toUpdateRequest()))
                }
            }

            // Loading from the repository is treated as a failure here, the same as Error.
            Resource.Error, Resource.Loading -> {
                mutableUserState.setValue(MyAccountState.Error)
            }
        }
    }

    fun trackMyAccountView() {
        // Delegates to the base class, tagging the view as the MyAccount page.
        trackPage(PianoLoginTemplatePage.MyAccount)
    }

}
