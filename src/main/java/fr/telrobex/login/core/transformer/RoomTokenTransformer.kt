/*
 * Converts between the stored RoomToken and the domain Token in both directions. The stored form
 * adds a "Bearer " header value, plus a user id and an expiry read from the JSON that jwtUtils
 * decodes from the access token.
 */
package fr.telrobex.login.core.transformer

import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.security.JWT
import fr.telrobex.login.core.domain.Token
import org.json.JSONObject

class RoomTokenTransformer(private val jwtUtils: JWT) {

    fun transform(roomToken: RoomToken): Token {
        // The extra stored fields are not carried back, and the last Token argument is passed as
        // null.
        return Token(
            roomToken.access_token,
            roomToken.refresh_token,
            roomToken.expire_in,
            roomToken.type_token,
            null
        )
    }

    fun transform(token: Token): RoomToken {
        // Throws JSONException if the decoded text is not a JSON object or has no userId or exp
        // key.
        val decodedToken = JSONObject(jwtUtils.decoded(token.accessToken))
        return RoomToken(
            access_token = token.accessToken,
            refresh_token = token.refreshToken,
            expire_in = token.expireIn,
            type_token = token.typeToken,
            access_tokenFormatted = "Bearer ${token.accessToken}",
            userId = decodedToken.getString("userId"),
            accessExpiration = decodedToken.getString("exp")
        )
    }
}
