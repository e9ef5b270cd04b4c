package fr.telrobex.login.core.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import fr.telrobex.login.core.data.register.web.UserApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import unnamed.AppConfigHolder
import unnamed.EventState
import unnamed.JwtUtils
import unnamed.Resource
import unnamed.RoomTokenMapper
import unnamed.TokenRepositoryProvider
import unnamed.UserLocalRepositoryProvider
import unnamed.UserRepository
import unnamed.UserRepositoryImpl
import unnamed.createCache

class GetPublicIdService(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val tokenRepository = TokenRepositoryProvider.provide(context)
    private val userStorage = UserLocalRepositoryProvider.provide(context)
    private val userDataSource: UserRepository = UserRepositoryImpl(
        context.createCache().create(UserApiService::class.java),
        RoomTokenMapper(JwtUtils())
    )

    /**
     * Read from AppConfigHolder when the worker is built, then passed to fetchUser as the user id.
     */
    val publicId = AppConfigHolder.getConfig().settings.publicId
    private val workManager: WorkManager = WorkManager.getInstance(context)


    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        var successFetchUser = false

        val validToken = async {
            // A null token ends the attempt with successFetchUser still false, so the work is
            // retried.
            val tokenToUse = tokenRepository.getToken(
                forceRefresh = true,
                eventState = EventState.TOKEN_EXPIRED_REDIRECT_LATER
            ) ?: return@async

            val token = when (val actualToken = userDataSource.fetchUser(publicId, tokenToUse)) {
                is Resource.Success -> actualToken.data ?: return@async
                // Loading, like a Success with null data, leaves the flag false and leads to a
                // retry.
                Resource.Loading -> {
                    return@async
                }

                Resource.Error -> {
                    // The expired token is reported and the work counts as done, so it is not retried
                    tokenRepository.notifyTokenExpired(EventState.TOKEN_EXPIRED_REDIRECT_LATER)
                    successFetchUser = true
                    return@async
                }
            }

            userStorage.saveUser(token)

            successFetchUser = true
        }

        if (successFetchUser) {
            workManager.cancelAllWorkByTag(GetPublicIdService::class.simpleName.toString())
        }

        validToken.await()

        // Read after await, so the flag holds what the async block set.
        return@withContext if (successFetchUser) Result.success() else Result.retry()
    }
}
