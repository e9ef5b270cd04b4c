/*
 * Implements the code-login repository on top of LoginWithCodeApi. Each call catches any
 * Exception, reports it to LoginManager as a ConnexionError naming the endpoint and message, and
 * returns null. getCode hands back the API's LoginCode directly. scanApiLogin wraps the code in a
 * ScanCodeRequest and converts the response into a Token with JsonTokenTransformer.
 */
package fr.telrobex.login.core.data.loginwithcode

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.api.LoginCode
import fr.telrobex.login.core.data.model.api.ScanCodeRequest
import fr.telrobex.login.core.data.transformer.JsonTokenTransformer
import fr.telrobex.login.core.domain.Token
import fr.telrobex.login.core.utils.tracking.LoginTrackingError

class LoginWithCodeRepositoryImpl internal constructor(
    private val api: LoginWithCodeApi,
    private val jsonTokenTransformer: JsonTokenTransformer
) : LoginWithCodeRepository {

    override suspend fun getCode(offer: String): LoginCode? {
        return try {
            api.getLoginWithCode(offer)
        } catch (e: Exception) {
            LoginManager.sentErrorTracking(LoginTrackingError.ConnexionError("user/getLoginCode  \nmessage = ${e.message}"))
            null
        }
    }

    override suspend fun scanApiLogin(code: String, offer: String): Token? {
        return try {
            // A null API response skips the transformer, so callers get null just as they would on
            // a failure.
            api.scanApiLogin(offer, ScanCodeRequest(code))?.let(jsonTokenTransformer::transform)
        } catch (e: Exception) {
            LoginManager.sentErrorTracking(LoginTrackingError.ConnexionError("user/scanApiLogin  \nmessage = ${e.message}"))
            null
        }
    }
}
