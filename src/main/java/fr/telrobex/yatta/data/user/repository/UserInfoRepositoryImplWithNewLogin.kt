/*
 * Builds a User on the default dispatcher from three sources: the logged-in user from the login
 * repository, the formatted public id of the locally stored user, and the advertising id from the
 * local data source. It also adds a token that authTokenProvider derives from the user id. Any
 * throwable raised while gathering these values is logged, and a default User is returned in place
 * of the partial result.
 */
package fr.telrobex.yatta.data.user.repository

import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class UserInfoRepositoryImplWithNewLogin(
    private val localDatastore: UserDataSource,
    private val authTokenProvider: AuthTokenProvider,
    private val loginRepository: LoginRepository,
    private val userLocalRepository: UserLocalRepository,
    dispatcherProvider: DispatcherProvider,
) : UserInfoRepository {

    private val coroutineDispatcher: CoroutineDispatcher = dispatcherProvider.default

    override suspend fun getUserInfo(): User = withContext(coroutineDispatcher) {
        try {
            val user = loginRepository.getLoginUserAsync()
            val publicId = userLocalRepository.getUser().getPublicIdFormatted()
            val advertisingId = localDatastore.getUserAdvertisingId()

            User().apply {
                this.advertisingId = advertisingId
                // A null userId still reaches authTokenProvider, as an empty string.
                this.seekToken = authTokenProvider(user.userId ?: "")
                this.uid = user.userId
                this.publicId = publicId
                this.isConnected = user.isConnected
            }
        } catch (e: Throwable) {
            // Callers get a default-constructed User here rather than an exception.
            Timber.e(e)
            User()
        }
    }

}
