/*
 * Loads the signed-in user's profile and submits profile changes, exposing each outcome as a
 * separate state flow that the view observes. getUser and modifyUser each launch a coroutine on
 * the injected dispatcher. Each first obtains a token from the token repository, then calls the
 * user repository and maps its result to a display state. A missing token ends in Error without
 * calling the user repository. sendTemplatePage forwards a fixed page to the tracking base class.
 */
package fr.telrobex.login.app.view

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.model.api.CallBackModifyUser
import fr.telrobex.login.core.data.model.api.UserModification
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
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
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : TrackingViewModel(trackingRepository, dispatcher) {

    // Mutable state flow
    private val mutableDisplayState = MutableStateFlow<MyAccountDisplayable?>(null)
    /**
     * Read-only view exposed through displayState; it starts as null, so the view can tell
     * "nothing requested yet" apart from Loading.
     */
    private val displayStateFlow = mutableDisplayState.asStateFlow()

    /**
     * Stays null until the first modifyUser call; each call then moves it to Loading and then to
     * exactly one outcome.
     */
    private val mutableDisplayStateModifyUser = MutableStateFlow<MyAccountModify?>(null)
    val displayStateModifyUser = mutableDisplayStateModifyUser.asStateFlow()

    private var isMyAccountPage = true

    // Public state flow
    val displayState: StateFlow<MyAccountDisplayable?> get() = displayStateFlow

    /**
     * Null username, birth month and birth day become empty strings, while email, birth year, zip
     * code and subscription pass through unchanged.
     */
    private fun toDisplayableUser(user: User): DisplayableUser {
        val username = user.username.orEmpty()
        val email = user.email
        val birthYear = user.birthYear
        val birthMonth = user.birthMonth.orEmpty()
        val birthDay = user.birthDay.orEmpty()
        // Only "F" maps to "Madame"; any other value, including null, shows "Monsieur".
        val gender = if (user.gender == "F") "Madame" else "Monsieur"
        val zipCode = user.zipCode
        val subscribe = user.subscribe
        return DisplayableUser(
            username = username,
            email = email,
            birthMonth = birthMonth,
            birthDay = birthDay,
            birthYear = birthYear,
            gender = gender,
            zipCode = zipCode,
            subscribeNewsletter = subscribe
        )
    }

    /**
     * Expects an already obtained token; tests can call it directly and skip the token lookup done
     * in getUser.
     */
    @VisibleForTesting
    suspend fun fetchUser(token: Token, appProduct: String) {
        // Loading is set before the request, so observers see Loading and then Success or Error
        // for each fetch.
        mutableDisplayState.value = MyAccountDisplayable.Loading

        val result = userRepository.getUser(appProduct, token)
        when (result) {
            is DataResult.Success -> {
                val user = result.data
                // A success without a user is shown as Error.
                mutableDisplayState.value = if (user != null) {
                    MyAccountDisplayable.Success(user = toDisplayableUser(user))
                } else {
                    MyAccountDisplayable.Error
                }
            }

            // Both error kinds, including an expired refresh token, collapse into the same Error
            // state, so the view cannot tell them apart.
            DataResult.ErrorGeneric, DataResult.ErrorRefreshTokenExpired -> {
                mutableDisplayState.value = MyAccountDisplayable.Error
            }
        }
    }

    fun getUser(appProduct: String) {
        viewModelScope.launch(dispatcher) {
            val token = tokenRepository.getToken(fromService = false, stateIfFailing = EventState.TOKEN_EXPIRED_REDIRECT_LATER)
            // A null token is treated as a failure and no profile request is made.
            if (token == null) {
                mutableDisplayState.value = MyAccountDisplayable.Error
            } else {
                fetchUser(token, appProduct)
            }
        }
    }

    fun initTrackingConfig(isMyAccountPage: Boolean) {
        this.isMyAccountPage = isMyAccountPage
    }

    fun modifyUser(user: UserModification, appProduct: String) {
        viewModelScope.launch(dispatcher) {
            // Loading is set before the token lookup, so progress covers the whole call, including
            // a token that turns out to be null.
            mutableDisplayStateModifyUser.value = MyAccountModify.Loading
            val token = tokenRepository.getToken(fromService = false, stateIfFailing = EventState.TOKEN_EXPIRED_REDIRECT_LATER)
            if (token == null) {
                mutableDisplayStateModifyUser.value = MyAccountModify.Error
                // Ends the coroutine here so the repository's modifyUser is never called without a
                // token.
                return@launch
            }

            val result = userRepository.modifyUser(appProduct, token, user)
            when (result) {
                CallBackModifyUser.CallBackModifyUserSuccess -> {
                    mutableDisplayStateModifyUser.value = MyAccountModify.Success
                }

                // Field-specific failures get their own states, so the view can flag the zip code
                // or the username rather than show a generic error.
                CallBackModifyUser.CallBackModifyUserErrorOnZipCode -> {
                    mutableDisplayStateModifyUser.value = MyAccountModify.ErrorOnZipCode
                }

                CallBackModifyUser.CallBackModifyUserErrorOnUserName -> {
                    mutableDisplayStateModifyUser.value = MyAccountModify.ErrorOnUserName
                }

                else -> {
                    // Any callback other than the three matched above ends as the plain Error
                    // state.
                    mutableDisplayStateModifyUser.value = MyAccountModify.Error
                }
            }
        }
    }

    fun sendTemplatePage() {
        // Reports the MyAccount page to tracking through the base class's sendPianoTemplatePage.
        sendPianoTemplatePage(PianoLoginTemplatePage.MyAccount)
    }
}
