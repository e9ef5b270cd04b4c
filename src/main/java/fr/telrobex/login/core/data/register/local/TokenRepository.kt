/*
 * Contract for saving, reading, refreshing and clearing login tokens, with a nullable flow of the
 * stored RoomToken. Some calls take an EventState for the case where no valid token can be
 * obtained.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.domain.Token
import kotlinx.coroutines.flow.Flow

interface TokenRepository {
    val tokens: Flow<RoomToken?>
    suspend fun registerToken(token: Token)
    fun tokenExpired(stateIfFailling: EventState)
    /**
     * fromService defaults to false, so callers outside a service can leave it out.
     */
    suspend fun getToken(fromService: Boolean = false, stateIfFailing: EventState): Token?
    suspend fun getLastToken(): Token?
    suspend fun updateRefreshTokenValidity()
    suspend fun updateRefreshTokenValidityWeb(refreshToken: String, accessToken: String, userId: String): RoomToken?
    suspend fun logoutUser()
    suspend fun ensureAccessTokenIsValidForThisToken(token: RoomToken, fromService: Boolean): RoomToken?
}
