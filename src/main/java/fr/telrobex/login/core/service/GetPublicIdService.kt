/*
 * Runs as a WorkManager coroutine worker that fetches the current user's info from the API and
 * saves it locally. Each run asks the token repository for a token, calls getUser with the product
 * from the login config, and stores the returned data through the local user repository. A flag
 * set inside an async block decides the outcome. The run succeeds when the user was saved or when
 * the refresh token had expired and was reported. Any other outcome asks for a retry. Repositories
 * and the Retrofit service are built once for each worker instance from the context.
 */
package fr.telrobex.login.core.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.register.web.UserApiService
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.data.register.web.UserRepositoryImpl
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.di.tokenRepositoryFactory
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetPublicIdService(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val tokenRepository = tokenRepositoryFactory(context)
    private val userStorage = userLocalRepositoryFactory(context)
    private val userDataSource: UserRepository = UserRepositoryImpl(
        getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java),
        RoomTokenTransformer(JWTUtils())
    )

    /**
     * Read from the login config when the worker is built, then passed to getUser as the product.
     */
    val appProduct = LoginManager.config.product.appProduct
    private val workManager: WorkManager = WorkManager.getInstance(context)


    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        var successFetchUser = false

        val validToken = async {
            // A null token ends the block early with the flag still false, so the run ends in a
            // retry.
            val tokenToUse = tokenRepository.getToken(
                fromService = true,
                stateIfFailing = EventState.TOKEN_EXPIRED_REDIRECT_LATER
            ) ?: return@async

            // The when covers all three DataResult cases, and only Success carries data to save.
            val token = when (val actualToken = userDataSource.getUser(appProduct, tokenToUse)) {
                is DataResult.Success -> actualToken.data ?: return@async
                // A generic error, like a Success with null data, leaves the flag false and leads
                // to a retry.
                DataResult.ErrorGeneric -> {
                    return@async
                }

                DataResult.ErrorRefreshTokenExpired -> {
                    // The expired token is reported and the work counts as done, so it is not retried
                    tokenRepository.tokenExpired(EventState.TOKEN_EXPIRED_REDIRECT_LATER)
                    successFetchUser = true
                    return@async
                }
            }

            // The user is saved before the flag is set, so the flag only marks success after
            // storage has been reached.
            userStorage.saveUser(token)

            successFetchUser = true
        }

        if (successFetchUser) {
            workManager.cancelAllWorkByTag(GetPublicIdService::class.simpleName.toString())
        }

        // Awaiting makes sure the async block has finished, so the result below reads the flag's
        // final value.
        validToken.await()

        // Returning retry lets WorkManager schedule the work again under its backoff policy.
        return@withContext if (successFetchUser) Result.success() else Result.retry()
    }
}
