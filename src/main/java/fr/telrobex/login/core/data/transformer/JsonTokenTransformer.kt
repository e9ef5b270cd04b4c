/*
 * Copies each snake_case field of the API JsonToken one-to-one into the domain Token, without
 * validating or converting any value.
 */
package fr.telrobex.login.core.data.transformer

import fr.telrobex.login.core.data.model.api.JsonToken
import fr.telrobex.login.core.domain.Token

class JsonTokenTransformer() {
    fun transform(jsonToken: JsonToken): Token {
        return Token(
            accessToken = jsonToken.access_token,
            refreshToken = jsonToken.refresh_token,
            expireIn = jsonToken.expire_in,
            typeToken = jsonToken.type_token,
            regToken = jsonToken.reg_token
        )
    }
}
