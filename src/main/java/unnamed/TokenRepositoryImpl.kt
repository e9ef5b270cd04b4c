/*
 * Keeps the stored auth token usable. Reads go through getRoomToken, which renews an access token
 * that is close to expiry, saves the renewed token with the old refresh token, and fetches a
 * public id when the stored user has none. A renewal failure that carries a response goes to
 * handleReconnectResponse, and one error code there clears stored data through markAuthFailing.
 * When no token is stored, the caller's failure state is recorded unless such a state is already
 * the latest event.
 */
package unnamed

import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.TokenRenewApiService
import fr.telrobex.login.core.domain.Token
import kotlinx.coroutines.flow.Flow

class TokenRepositoryImpl(
    private val tokenDao: TokenDao,
    private val userDao: UserDao,
    private val service: TokenRenewApiService,
    private val timeUtils: TimestampProvider,
    private val loginDatabase: LoginDatabase,
    private val publicIdServiceRepository: PublicIdServiceBuilder,
    private val eventDao: EventDao,
    private val transformer: RoomTokenMapper
) : TokenRepository {

    /**
     * The DAO's flow is created once and returned as is by getRoomTokenFlow.
     */
    private val roomTokenFlow: Flow<RoomToken?> = tokenDao.observeToken()

    /**
     * Gives "no_data" for a null or blank raw body and the body's error code otherwise.
     * Gives "-1" when reading fails, e.g. when there is no error code key.
     */
    private fun responseDetails(response: ApiResult.Failure): String = try {
        val body = response.json
        if (response.rawBody.isNullOrBlank()) {
            "no_data"
        } else {
            body.getString(FormField.KEY_ERROR_CODE.value)
        }
    } catch (e: Exception) {
        e.logThrowable()
        "-1"
    }

    private suspend fun handleReconnectResponse(response: ApiResult.Failure, fromService: Boolean) {
        val jsonError = responseDetails(response)
        // Only this error code clears stored data and records TOKEN_EXPIRED_REDIRECT_LATER. Any
        // other failure is only reported.
        if (jsonError == "00016") {
            LogEvent.Error("/user/reconnect/  \nCode = $jsonError\nbody = ${response.json}")
                .apply {
                    LoginTracking.reportLoginError(this)
                }
            // markAuthFailing resets the public id service, clears the login database and stores
            // this state as a new event.
            AuthState.TOKEN_EXPIRED_REDIRECT_LATER
                .also { markAuthFailing(it) }
        } else {
            LogEvent
                .Error("/user/reconnect/  \nCode = $jsonError\nbody = ${response.json}")
                .apply { LoginTracking.reportLoginError(this) }
        }
    }

    companion object {
        private const val THRESHOLD_SEC = 42
    }

    /**
     * True when less than THRESHOLD_SEC remains, and also when expiry has already passed, because
     * the difference is then negative. For example, expTime 1000 at time 960 leaves 40, which is
     * below 42.
     */
    private fun isExpiringSoon(expTime: Int, time: Long) = (expTime - time) < THRESHOLD_SEC
    override suspend fun markAuthFailing(stateIfFailling: AuthState) {
        publicIdServiceRepository.reset()
        loginDatabase.clearAll()
        eventDao.insert(
            EventDisplayState(currentState = stateIfFailling)
        )
    }

    override suspend fun logoutUser() {
        // Going through getRoomToken means the token may be renewed before logout. When no token
        // is stored, nothing is sent, and NOT_AUTHENTICATED may be recorded as described below.
        val roomToken = getRoomToken(false)
        if (roomToken != null) {
            service.getLogoutUser(roomToken.refresh_token, roomToken.access_tokenFormatted, LoginTracking.config.environment.clientId, roomToken.userId)
        }
    }

    override fun getRoomTokenFlow(): Flow<RoomToken?> {
        return roomTokenFlow
    }

    override suspend fun getToken(
        fromService: Boolean,
        stateIfFailing: AuthState?
    ): Token? {
        val roomToken = getRoomToken(fromService, stateIfFailing)
        return roomToken?.let { transformer.toToken(it) }
    }

    override suspend fun saveToken(token: Token) {
        val room = transformer.toRoomToken(token)
        tokenDao.insertToken(room)
    }

    /**
     * Returns the token unchanged while enough time remains. Otherwise it renews: a null renewal
     * returns the old token, an exception returns null, and a new token has the old refresh token
     * copied in before it is saved.
     */
    suspend fun ensureAccessTokenIsValidForThisToken(token: RoomToken, fromService: Boolean): RoomToken? {
        val expiresIn = token.accessExpiration.toInt()
        val accessTokenExpired =
            isExpiringSoon(expiresIn, timeUtils.getTimestamp())
        return if (accessTokenExpired) {
            try {
                //renew
                val newToken = renewToken(token, fromService) ?: return token
                newToken.refresh_token = token.refresh_token
                val tokenDTO = transformer.toToken(newToken)
                saveToken(tokenDTO)
                newToken
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            //return native token
            token
        }
    }

    /**
     * Success gives the response data. A failure with no response logs the throwable's message,
     * and a failure with a response goes through handleReconnectResponse. Both failures give null.
     */
    suspend fun renewToken(
        token: RoomToken,
        fromService: Boolean
    ): RoomToken? {
        return when (val resp = service.getRenewTokens(
            token.refresh_token,
            LoginTracking.config.environment.clientId,
            token.userId
        )) {
            is ApiResult.Success -> {
                resp.data
            }

            is ApiResult.Failure -> {
                if (resp.response == null) {
                    resp.throwable.run {
                        LogEvent.Error("user/reconnect/${token.userId}  \nmessage = $message").apply {
                            LoginTracking.reportLoginError(this)
                        }
                        printStackTrace()
                    }
                    null
                } else {
                    handleReconnectResponse(resp, fromService)
                    null
                }
            }
        }
    }

    private suspend fun getRoomToken(fromService: Boolean, stateIfFailing: AuthState? = null): RoomToken? {
        // If renewal throws, the return inside let exits with null and skips the failure-state
        // handling below.
        return tokenDao.getStoredToken()?.let { room ->
            //have tokens
            val roomTokenWithValidAccessToken = ensureAccessTokenIsValidForThisToken(room, fromService) ?: return null
            // request the public id when the stored user has none
            val user = userDao.getUser()
            if (user.getPublicIdFormatted() == null ) {
                // Callers that pass fromService skip the public id fetch.
                if (!fromService) {
                    publicIdServiceRepository.fetchPublicId()
                }
            }
            roomTokenWithValidAccessToken
        } ?: run {
            // Reached only when no token is stored. The caller's failure state (NOT_AUTHENTICATED
            // when none is given) is recorded unless a failure state is already the latest event.
            // Nothing is recorded when there is no event at all.
            val status = eventDao.getLatest()
            if (status != null) {
                val alreadySet = listOf(
                    AuthState.TOKEN_EXPIRED_REDIRECT_LATER,
                    AuthState.TOKEN_EXPIRED_REDIRECT_NOW,
                    AuthState.NOT_AUTHENTICATED
                ).contains(status.currentState)
                if (!alreadySet) {
                    markAuthFailing(stateIfFailing ?: AuthState.NOT_AUTHENTICATED)
                }
            }
            null
        }
    }
}
