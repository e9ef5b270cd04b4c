/*
 * Logs the user out on an IO dispatcher by asking the token repository to log out, printing and
 * ignoring any exception. It then sends a logout tracking event and marks the token expired with
 * NOT_AUTHENTICATED. The create factory fills in a default repository and dispatcher.
 */
package fr.telrobex.login.tv.view.myAccount

import android.content.Context

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.di.tokenRepositoryFactory
import fr.telrobex.login.core.utils.tracking.LoginTracking

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogoutUseCase(
    private val tokenRepository: TokenRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    companion object {
        fun create(
            context: Context,
            tokenRepository: TokenRepository = tokenRepositoryFactory(context),
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        ) =
            LogoutUseCase(
                tokenRepository = tokenRepository,
                ioDispatcher = ioDispatcher
            )
    }


    suspend operator fun invoke() =
        withContext(ioDispatcher) {
            // A failed logoutUser call is only printed, so the tracking event and the tokenExpired
            // call below still run even when it throws.
            try {
                tokenRepository.logoutUser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LoginManager.sentTracking(LoginTracking.LogOut)
            tokenRepository.tokenExpired(EventState.NOT_AUTHENTICATED)
        }
}
