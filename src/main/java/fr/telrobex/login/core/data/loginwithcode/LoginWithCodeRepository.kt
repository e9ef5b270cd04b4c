/*
 * Declares the two code-login calls: fetch a LoginCode for an offer, or exchange a scanned code
 * for a Token.
 */
package fr.telrobex.login.core.data.loginwithcode

import fr.telrobex.login.core.data.model.api.LoginCode
import fr.telrobex.login.core.domain.Token

interface LoginWithCodeRepository {
    suspend fun getCode(offer: String): LoginCode?
    suspend fun scanApiLogin(code: String, offer: String): Token?
}
