/*
 * Keeps the stored login token usable by reading it from the Room DAO, renewing its access token
 * over the network when it nears expiry, and storing the result. Most reads go through
 * findCurrentToken. It returns null and may post a failure event when no token is stored;
 * otherwise it hands the token to ensureAccessTokenIsValidForThisToken, which calls renewToken and
 * registerToken only when needed. Retrofit callbacks are turned into suspend functions with
 * suspendCoroutine, and each outcome resumes the continuation once. tokenExpired is the shared
 * teardown: it stops the public id service, clears the login tables and records an event state for
 * display.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.libs.room.dao.EventDao
import fr.telrobex.login.core.data.libs.room.dao.TokenDao
import fr.telrobex.login.core.data.libs.room.dao.UserDao
import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.login.common.TimeUtils
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import fr.telrobex.login.core.utils.tracking.LoginTrackingError

import kotlinx.coroutines.flow.Flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * Tokens go through transformer in both directions: RoomToken to Token for callers, and Token back
 * to RoomToken before storage.
 */
class TokenRepositoryImpl(
    private val tokenDao: TokenDao,
    private val userDao: UserDao,
    private val service: TokenRenewApiService,
    private val timeUtils: TimeUtils,
    private val loginDatabase: LoginRepository,
    private val publicIdServiceRepository: PublicIdRepository,
    private val eventDao: EventDao,
    private val transformer: RoomTokenTransformer
) : TokenRepository {

    companion object {
        /**
         * Passed as the margin to isExpiringWithin when deciding whether the access token must be
         * renewed.
         */
        private const val RENEW_MARGIN_SECONDS = 42
    }

    /**
     * Emits straight from the DAO, so it gives the stored rows with no expiry check or renewal.
     */
    override val tokens: Flow<RoomToken?> = tokenDao.tokens()

    /**
     * Goes through findCurrentToken, so the access token may be renewed and stored before the
     * logout request is sent. With no stored token, it returns without contacting the server.
     */
    override suspend fun logoutUser() {
        val currentToken = findCurrentToken(false) ?: return
        service.getLogoutUser(
            currentToken.refresh_token,
            currentToken.access_tokenFormatted,
            LoginManager.config.product.appProduct,
            currentToken.userId
        ).awaitResponse()
    }

    /**
     * Unlike getLastToken, this path may renew the access token. When no token is stored, it may
     * record stateIfFailing as the current event.
     */
    override suspend fun getToken(fromService: Boolean, stateIfFailing: EventState): Token? {
        val currentRoomToken = findCurrentToken(fromService, stateIfFailing)
        return currentRoomToken?.let { transformer.transform(currentRoomToken) }
    }

    override suspend fun getLastToken(): Token? {
        // Reads the stored row as it is, with no expiry check, renewal or event side effects.
        val currentRoomToken = tokenDao.currentToken()
        return currentRoomToken?.let { transformer.transform(currentRoomToken) }
    }

    override suspend fun updateRefreshTokenValidity() {
        // Passing true skips the public id launch in findCurrentToken, but the access token can
        // still be renewed before the remember-me call.
        val currentToken = findCurrentToken(true) ?: return
        val newToken = updateRefreshTokenValidityWeb(
            refreshToken = currentToken.refresh_token,
            accessToken = currentToken.access_tokenFormatted,
            userId = currentToken.userId
        )
        // A null result leaves the stored token unchanged. It comes from a failed request, a
        // non-200 status or an empty body.
        if (newToken != null) {
            val transformToken = transformer.transform(newToken)
            registerToken(transformToken)
        }
    }

    override suspend fun registerToken(token: Token) {
        tokenDao.insert(transformer.transform(token))
    }

    /**
     * Cancels the public id service, wipes all login tables and inserts the given state as the
     * event to display. Internally it is reached when no token is stored or when renewal answers
     * with error code 00016.
     */
    override fun tokenExpired(stateIfFailling: EventState) {
        publicIdServiceRepository.cancelPublicIdService()
        loginDatabase.clearAllLoginTable()
        eventDao.insert(
            EventDisplayState(currentState = stateIfFailling)
        )
    }

    /**
     * Turns the asynchronous renew call into a suspend function. A transport failure is tracked
     * and resumes with null, while every HTTP response goes to handleRenewResponse with its
     * extracted error code.
     */
    suspend fun renewToken(
        currentToken: RoomToken, fromService: Boolean
    ): RoomToken? = suspendCoroutine { cont ->
        service.getRenewTokens(
            currentToken.refresh_token, LoginManager.config.product.appProduct,
            currentToken.userId
        ).enqueue(object : Callback<RoomToken> {

            override fun onFailure(call: Call<RoomToken>, t: Throwable) {
                LoginManager.sentErrorTracking(
                    LoginTrackingError.RenewToken("user/reconnect/${currentToken.userId}  \nmessage = ${t.message}")
                )
                t.printStackTrace()
                cont.resume(null)
                return
            }

            override fun onResponse(call: Call<RoomToken>, response: Response<RoomToken>) {
                val errorCode = getErrorCodeFromJson(response)
                handleRenewResponse(response, cont, errorCode, fromService)
            }
        })
    }

    /**
     * Resumes the continuation once on every branch. A 200 gives the body, which can itself be
     * null. Error code 00016 gives null and then tears down the session with
     * TOKEN_EXPIRED_REDIRECT_LATER. Any other response gives null and only reports the error.
     */
    fun handleRenewResponse(
        response: Response<RoomToken>,
        cont: Continuation<RoomToken?>,
        errorCode: String?,
        fromService: Boolean
    ) {
        if (response.code() == 200) {
            cont.resume(response.body())
            return
        } else if (errorCode == "00016") {
            LoginManager.sentErrorTracking(
                LoginTrackingError.RenewToken("/user/reconnect/  \nCode = ${response.code()}\nbody = ${response.body()}")
            )
            cont.resume(null)
            tokenExpired(EventState.TOKEN_EXPIRED_REDIRECT_LATER)
        } else {
            LoginManager.sentErrorTracking(
                LoginTrackingError.RenewToken("/user/reconnect/  \nCode = ${response.code()}\nbody = ${response.body()}")
            )
            cont.resume(null)
        }
    }

    /**
     * Follows the same callback-to-coroutine pattern as renewToken, for the remember-me endpoint.
     * Here error code 00016 only reports the error and returns null; it does not call
     * tokenExpired, so the local tables stay intact.
     */
    override suspend fun updateRefreshTokenValidityWeb(
        refreshToken: String,
        accessToken: String,
        userId: String
    ): RoomToken? = suspendCoroutine { cont ->

        service.updateTokenValidity(
            refreshToken, accessToken, LoginManager.config.product.appProduct, userId
        ).enqueue(object : Callback<RoomToken> {
            override fun onFailure(call: Call<RoomToken>, t: Throwable) {
                LoginManager.sentErrorTracking(
                    LoginTrackingError.RememberMe("user/remember-me/${userId}  \nmessage = ${t.message}")
                )
                t.printStackTrace()
                cont.resume(null)
            }

            override fun onResponse(call: Call<RoomToken>, response: Response<RoomToken>) {
                val errorCode = getErrorCodeFromJson(response)
                if (response.code() == 200) {
                    cont.resume(response.body())
                    return
                }
                if (errorCode == "00016") {
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.RememberMe("user/remember-me/${userId} \nCode = ${response.code()}\nbody = ${response.body()}")
                    )
                    cont.resume(null)
                    return
                } else {
                    LoginManager.sentErrorTracking(
                        LoginTrackingError.RememberMe("user/remember-me/${userId} \nCode = ${response.code()}\nbody = ${response.body()}")
                    )
                    cont.resume(null)
                    return
                }
            }
        })
    }

    /**
     * Callers that give no failure state get NOT_AUTHENTICATED.
     */
    private suspend fun findCurrentToken(fromService: Boolean): RoomToken? =
        findCurrentToken(fromService, EventState.NOT_AUTHENTICATED)

    private suspend fun findCurrentToken(fromService: Boolean, stateIfFailing: EventState): RoomToken? {
        val token = tokenDao.currentToken()
        if (token == null) {
            val currentState = eventDao.currentEvent()
            // The failure state is recorded only when an event already exists and it is not an
            // expired or unauthenticated state. This keeps an existing redirect state from being
            // overwritten. With no event stored, nothing is recorded.
            if(
                currentState != null &&
                currentState.currentState != EventState.TOKEN_EXPIRED_REDIRECT_LATER &&
                currentState.currentState != EventState.TOKEN_EXPIRED_REDIRECT_NOW &&
                currentState.currentState != EventState.NOT_AUTHENTICATED
            ){
                tokenExpired(stateIfFailing)
            }
            return null
        }
        // A null here means the renewal threw. A renewal that returned null still yields the old
        // token.
        val validToken = ensureAccessTokenIsValidForThisToken(
            token,
            fromService
        ) ?: return null
        // Launches the public id service only for non-service callers whose stored user has no
        // formatted public id.
        if (userDao.getUser().getPublicIdFormatted() == null && !fromService) {
            publicIdServiceRepository.launchPublicIdService()
        }
        return validToken
    }

    override suspend fun ensureAccessTokenIsValidForThisToken(
        token: RoomToken, fromService: Boolean
    ): RoomToken? {
        // Renewal is attempted only when isExpiringWithin reports expiry within the margin.
        // Otherwise the token is returned with no network call.
        val isAccessTokenExpired = isExpiringWithin(
            token.accessExpiration.toInt(), timeUtils.getCurrentTimeInSeconds(), RENEW_MARGIN_SECONDS
        )

        if (!isAccessTokenExpired) {
            return token
        }
        return try {
            // A null from renewToken covers transport failures and rejected responses. The stored
            // token is then returned and nothing is written.
            val renewedToken = renewToken(token, fromService) ?: return token
            // The renewed token keeps the refresh token of the current one
            renewedToken.refresh_token = token.refresh_token
            // Storing before returning means later getLastToken and tokens reads see the renewed
            // token.
            registerToken(transformer.transform(renewedToken))
            renewedToken
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
