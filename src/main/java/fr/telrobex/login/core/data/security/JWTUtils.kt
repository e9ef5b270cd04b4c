/*
 * Pulls a JSON fragment that starts with the "userId" key out of an encoded JWT string. The text
 * is cut at its last "{", URL-safe Base64-decoded as UTF-8, and then trimmed to run from {"userId"
 * to the last "}". On any exception, the three intermediate values are sent to LoginManager error
 * tracking and a RuntimeException wrapping the cause is thrown.
 */
package fr.telrobex.login.core.data.security

import android.util.Base64
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.utils.tracking.LoginTrackingError
import java.io.UnsupportedEncodingException

class JWTUtils : JWT {

    @Throws(Exception::class)
    override fun decoded(JWTEncoded: String): String {
        var userIdValue : String? = null
        var step1 : String? = null
        return try {
            // If there is no "{", replaceBeforeLast returns the whole input unchanged.
            step1 = JWTEncoded.replaceBeforeLast("{", "")
            userIdValue = decodeBase64(step1)
            // If {"userId" or "}" is absent, the matching replace leaves the string as it is
            // instead of failing.
            userIdValue.replaceBefore("{\"userId\"","").replaceAfterLast("}","")
        } catch (e: Exception) {
            val message =
                "when reading the JWT from pakegin with step: \n 1\u00b0) JWTEncoded = $JWTEncoded \n\n2\u00b0)from Base64 To String(UTF8) = $step1 \n\n3\u00b0)userIdValue = $userIdValue"
            LoginManager.sentErrorTracking(LoginTrackingError.JwtError(message))
            throw RuntimeException(
                "This error should not appear, does something has changed with PakeGin Jwt's format ???",
                e
            )
        }
    }

    @Throws(UnsupportedEncodingException::class)
    private fun decodeBase64(strEncoded: String): String {
        val decodedStringBytes =
            Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedStringBytes, Charsets.UTF_8)
    }
}
