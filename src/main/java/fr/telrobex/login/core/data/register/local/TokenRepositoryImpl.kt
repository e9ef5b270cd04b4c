package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.libs.room.dao.EventDao
import fr.telrobex.login.core.data.libs.room.dao.TokenDao
import fr.telrobex.login.core.data.libs.room.dao.UserDao
import fr.telrobex.login.core.data.libs.retrofit.response.NetworkResponse
import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.login.common.TimeUtils
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import fr.telrobex.login.core.utils.tracking.LoginTrackingError

import kotlinx.coroutines.flow.Flow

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
        private const val RENEW_MARGIN_SECONDS = 42
    }

    /**
     * One flow from the DAO is shared by all getTokens callers.
     */
    override val tokens: Flow<RoomToken?> = tokenDao.tokens()

    override suspend fun logoutUser() {
        // This may renew the access token before logging out, and it returns quietly when there is
        // no token.
        val currentToken = findCurrentToken(false) ?: return
        service.getLogoutUser(
            currentToken.refresh_token,
            currentToken.access_tokenFormatted,
            LoginManager.config.product.appProduct,
            currentToken.userId
        )
    }

    override suspend fun getToken(fromService: Boolean, stateIfFailing: EventState): Token? {
        val currentRoomToken = findCurrentToken(fromService)
        return currentRoomToken?.let { transformer.transform(currentRoomToken) }
    }

    override suspend fun getLastToken(): Token? {
        // Returns the stored token as is, with no expiry check or renewal.
        val currentRoomToken = tokenDao.currentToken()
        return currentRoomToken?.let { transformer.transform(currentRoomToken) }
    }

    override suspend fun updateRefreshTokenValidity() {
        // Passing true means a renewal can run first, and the public id service is never launched
        // from here.
        val currentToken = findCurrentToken(true) ?: return
        val newToken = updateRefreshTokenValidityWeb(
            refreshToken = currentToken.refresh_token,
            accessToken = currentToken.access_tokenFormatted,
            userId = currentToken.userId
        )
        if (newToken != null) {
            val transformToken = transformer.transform(newToken)
            registerToken(transformToken)
        }
    }

    override suspend fun registerToken(token: Token) {
        tokenDao.insert(transformer.transform(token))
    }

    override fun tokenExpired(stateIfFailling: EventState) {
        publicIdServiceRepository.cancelPublicIdService()
        loginDatabase.clearAllLoginTable()
        // The event is inserted last, after the login tables are cleared.
        eventDao.insert(
            EventDisplayState(currentState = stateIfFailling)
        )
    }

    suspend fun renewToken(
        currentToken: RoomToken, fromService: Boolean
    ): RoomToken? {
        val response = service.getRenewTokens(
            currentToken.refresh_token, LoginManager.config.product.appProduct,
            currentToken.userId
        )
        return handleRenewResponse(response, currentToken, fromService)
    }

    fun handleRenewResponse(
        response: NetworkResponse<RoomToken>,
        currentToken: RoomToken,
        fromService: Boolean
    ): RoomToken? {
        if (response is NetworkResponse.Success) {
            return response.value
        }
        response as NetworkResponse.Failure
        if (response.code == null) {
            // No answer from the service (network failure).
            LoginManager.sentErrorTracking(
                LoginTrackingError.RenewToken("user/reconnect/${currentToken.userId}  \nmessage = ${response.throwable.message}")
            )
            response.throwable.printStackTrace()
            return null
        }
        LoginManager.sentErrorTracking(
            LoginTrackingError.RenewToken("/user/reconnect/  \nCode = ${response.code}\nbody = ${response.errorResponse}")
        )
        if (response.errorResponse?.errorCode == "00016") {
            // Only on error code 00016 does a failed renewal wipe the login data. Other failures
            // keep the stored token.
            tokenExpired(EventState.TOKEN_EXPIRED_REDIRECT_LATER)
        }
        return null
    }

    override suspend fun updateRefreshTokenValidityWeb(
        refreshToken: String,
        accessToken: String,
        userId: String
    ): RoomToken? {
        val response = service.updateTokenValidity(
            refreshToken, accessToken, LoginManager.config.product.appProduct, userId
        )
        if (response is NetworkResponse.Success) {
            return response.value
        }
        response as NetworkResponse.Failure
        // Unlike renewal, any failure, 00016 included, only reports and returns null. The login
        // data is kept.
        if (response.code == null) {
            LoginManager.sentErrorTracking(
                LoginTrackingError.RememberMe("user/remember-me/${userId}  \nmessage = ${response.throwable.message}")
            )
            response.throwable.printStackTrace()
        } else {
            LoginManager.sentErrorTracking(
                LoginTrackingError.RememberMe("user/remember-me/${userId} \nCode = ${response.code}\nbody = ${response.errorResponse}")
            )
        }
        return null
    }

    private suspend fun findCurrentToken(fromService: Boolean): RoomToken? {
        val token = tokenDao.currentToken()
        if (token == null) {
            val currentState = eventDao.currentEvent()
            // NOT_AUTHENTICATED is recorded only when an event already exists and it is not an
            // expired or unauthenticated state. This keeps an existing redirect state from being
            // overwritten. With no event stored, nothing is recorded.
            if(
                currentState != null &&
                currentState.currentState != EventState.TOKEN_EXPIRED_REDIRECT_LATER &&
                currentState.currentState != EventState.TOKEN_EXPIRED_REDIRECT_NOW &&
                currentState.currentState != EventState.NOT_AUTHENTICATED
            ){
                tokenExpired(EventState.NOT_AUTHENTICATED)
            }
            return null
        }
        val validToken = ensureAccessTokenIsValidForThisToken(
            token,
            fromService
        ) ?: return null
        // The public id service starts only when no formatted public id exists and the call is not
        // fromService.
        if (userDao.getUser().getPublicIdFormatted() == null && !fromService) {
            publicIdServiceRepository.launchPublicIdService()
        }
        return validToken
    }

    override suspend fun ensureAccessTokenIsValidForThisToken(
        token: RoomToken, fromService: Boolean
    ): RoomToken? {
        // Times are in seconds, and accessExpiration is cut to Int. If the check is false, the
        // stored token is returned unchanged with no network call.
        val isAccessTokenExpired = isExpiringWithin(
            token.accessExpiration.toInt(), timeUtils.getCurrentTimeInSeconds(), RENEW_MARGIN_SECONDS
        )

        if (!isAccessTokenExpired) {
            return token
        }
        return try {
            // A failed renewal (null) hands back the stored token, even though it is expiring.
            // Only an exception here yields null.
            val renewedToken = renewToken(token, fromService) ?: return token
            // The renewed token keeps the refresh token of the current one
            renewedToken.refresh_token = token.refresh_token
            registerToken(transformer.transform(renewedToken))
            renewedToken
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
