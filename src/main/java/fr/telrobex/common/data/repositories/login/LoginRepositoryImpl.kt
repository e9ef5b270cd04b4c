/*
 * Loads the last login user from a data store on the IO dispatcher, falling back to a disconnected
 * user with a null id.
 */
package fr.telrobex.common.data.repositories.login

import android.content.Context
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.login.core.data.login.createLoginUserInfoDataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoginRepositoryImpl(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
) : LoginRepository {

    private val ioDispatcher : CoroutineDispatcher = dispatcherProvider.io

    override suspend fun getLoginUserAsync(): LoginUser = withContext(ioDispatcher) {
        // A new data store is created from the context on each call, so no store instance is kept
        // here.
        createLoginUserInfoDataStore(context).getLastToken() ?: LoginUser(userId = null, isConnected = false)
    }
}
