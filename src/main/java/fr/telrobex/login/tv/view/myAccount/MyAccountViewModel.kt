/*
 * Loads the signed-in user's details for display and starts logout. getUser publishes Loading,
 * reads the cached user and a token, fetches the user from the web repository, refreshes the cache
 * when it differs, and ends in Success or Error on userDisplayState. logOutUser hands off to
 * LogoutUseCase in the view model scope.
 */
package fr.telrobex.login.tv.view.myAccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.web.UserRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class MyAccountViewModel(
    private val logoutUseCase: LogoutUseCase,
    private val tokenRepository: TokenRepository,
    private val userRepository: UserRepository,
    private val userLocalRepository: UserLocalRepository,
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Starts as null so collectors can tell that no load has been requested yet, which is distinct
     * from Loading.
     */
    private val mutableUserDisplayState = MutableStateFlow<UserDisplayState?>(null)
    val userDisplayState: StateFlow<UserDisplayState?> = mutableUserDisplayState.asStateFlow()


    fun getUser(): Job = viewModelScope.launch(dispatcher) {
        mutableUserDisplayState.value = UserDisplayState.Loading
        val localUser = userLocalRepository.getUser()
        val token = tokenRepository.getToken(false, EventState.NOT_AUTHENTICATED)
        // A null token ends the load as Error before any web call is made.
        if (token == null) {
            mutableUserDisplayState.value = UserDisplayState.Error
            return@launch
        }
        val appProduct = LoginManager.config.product.appProduct
        val user: DataResult<User?> =
            userRepository.getUser(
                product = appProduct,
                token = token,
            )
        when (user) {
            is DataResult.Success -> {
                val resultUser = user.data
                // A Success carrying a null user is shown as Error.
                if (resultUser == null) mutableUserDisplayState.value = UserDisplayState.Error
                resultUser?.let {
                    // The cache is written only when the fetched user differs by equals from the
                    // one read before the call, so an unchanged user causes no save.
                    if (localUser != user.data) {
                        userLocalRepository.saveUser(it)
                    }
                    mutableUserDisplayState.value = UserDisplayState.Success(it)
                }
            }

            is DataResult.ErrorRefreshTokenExpired -> {
                // As in logout, an expired refresh token also signals NOT_AUTHENTICATED through
                // the token repository, in addition to showing Error.
                tokenRepository.tokenExpired(EventState.NOT_AUTHENTICATED)
                mutableUserDisplayState.value = UserDisplayState.Error
            }

            is DataResult.ErrorGeneric -> {
                mutableUserDisplayState.value = UserDisplayState.Error
            }
        }
    }


    fun logOutUser() {
        // This launch uses the view model scope's default dispatcher, and LogoutUseCase switches
        // to its own IO dispatcher itself.
        viewModelScope.launch {
            logoutUseCase()
        }
    }
}
