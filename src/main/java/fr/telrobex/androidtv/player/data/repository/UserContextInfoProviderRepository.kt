/*
 * Builds a UserContext from the login state and a stored sfr id, then answers each provider query
 * from it on the default dispatcher. Nothing is cached: every query reads both sources again, so a
 * login or logout shows up on the next call.
 */
package fr.telrobex.androidtv.player.data.repository

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.user.TvIdentifier
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserContextInfoProviderRepository(
    val loginRepository: LoginRepository,
    val sharedPreferencesManager: SharedPreferencesManager,
    val tvIdentifier: TvIdentifier,
    dispatcherProvider: DispatcherProvider
) : UserContextInfoProvider {

    val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    suspend fun getUserContext(): UserContext {
        val loginUser = loginRepository.getLoginUserAsync()
        // A missing key yields null, which means there is no sfr account.
        val sfrUserId = sharedPreferencesManager.coGetString("sfr_user_id_key", null)

        // Branch order matters: the combined case must be tested before SfrOnly, or a connected
        // ftv login would be dropped.
        return when {
            sfrUserId != null && loginUser.isConnected ->
                UserContext.SfrAndFtv(sfrUserId, loginUser.userId)

            sfrUserId != null ->
                UserContext.SfrOnly(sfrUserId)

            loginUser.isConnected ->
                UserContext.FtvOnly(loginUser.userId)

            else ->
                UserContext.NotAuthenticated
        }
    }

    // Falls back to the device id when no user is authenticated
    override suspend fun getPrimaryUserId(): String? = withContext(dispatcher) {
        getUserContext().getPrimaryUserId() ?: tvIdentifier.getDeviceId()
    }

    override suspend fun getUserIdsForSaving(): List<String> = withContext(dispatcher) {
        getUserContext().getUserIdsForSaving()
    }

    /**
     * True only for the SfrOnly case; once an ftv login is also connected this turns false.
     */
    override suspend fun isSfrOnly(): Boolean = withContext(dispatcher) {
        getUserContext().isSfrOnly()
    }
}
