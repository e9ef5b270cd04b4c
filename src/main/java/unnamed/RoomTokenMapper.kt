/*
 * Converts between the domain Token and its stored RoomToken form. When storing, it reads userId
 * and exp from the decoded access-token payload.
 */
package unnamed

import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.domain.Token
import org.json.JSONObject

internal class RoomTokenMapper(private val jwtUtils: JwtUtils) {

    fun toRoomToken(token: Token): RoomToken {
        // The decoded payload must be JSON containing userId and exp, or the getString calls below
        // throw JSONException.
        val payload = jwtUtils.decodeJwt(token.accessToken)
        val json = JSONObject(payload)

        return RoomToken(
            access_token = token.accessToken,
            refresh_token = token.refreshToken,
            expire_in = token.expiresIn,
            type_token = token.typeToken,
            tokenForList = "Bearer " + token.accessToken,
            userId = json.getString("userId"),
            exp = json.getString("exp")
        )
    }

    /**
     * The reverse mapping drops userId, exp and tokenForList and always sets scope to null.
     */
    fun toToken(roomToken: RoomToken) = Token(
        accessToken = roomToken.access_token,
        refreshToken = roomToken.refresh_token,
        expiresIn = roomToken.expire_in,
        typeToken = roomToken.type_token,
        scope = null,
    )
}
