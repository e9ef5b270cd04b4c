/*
 * Builds a FormState that describes the current user, doing the work on the default dispatcher. It
 * combines the login result, the current user's formatted public id and the stored display name.
 * Any failure along the way is logged and yields a blank FormState, so the failure does not reach
 * the caller.
 */
package unnamed

import fr.telrobex.login.core.data.model.getPublicIdFormatted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserInfoRepositoryImplWithNewLogin(
    private val localDatastore: UserDataSource,
    private val authTokenProvider: TokenGenerator,
    private val loginRepository: LoginRepository,
    private val userLocalRepository: UserRepository3,
    dispatcherProvider: DispatcherProvider
) : UserRepository {

    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    override suspend fun getUserInfo(): FormState = withContext(defaultDispatcher) {
        try {
            val loginResult = loginRepository.getLoginResult()
            val user = userLocalRepository.getCurrentUser()
            val publicIdFormatted = user.getPublicIdFormatted()
            val displayName = localDatastore.getDisplayName()
            FormState().apply {
                title = displayName
                // The token is turned non-null with orEmpty only for createToken, while text on
                // the next line receives loginResult.token as it is.
                subtitle = authTokenProvider.createToken(loginResult.token.orEmpty())
                text = loginResult.token
                hint = publicIdFormatted
                enabled = loginResult.enabled
            }
        } catch (throwable: Throwable) {
            AppLoggerInstance.d(throwable)
            FormState()
        }
    }
}
