/*
 * Builds JSON-like strings from a request's tokens, path, proxy user id and body, and signs them
 * with HMAC-SHA256. The signature is returned as Base64. The usual order of calls is: build the
 * message with one of the formatMessage overloads, hash it with makeHashFromHMac using the secret,
 * then pass the result through specificFormatHMac. All values are inserted into the message
 * verbatim, so the caller controls the exact text that gets signed.
 */
package fr.telrobex.login.core.data.security

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object BodyEncrypt {

    private const val HMAC_ALGORITHM = "HmacSHA256"
    private const val SEPARATOR = ","

    @JvmStatic
    fun formatMessage(
        accessToken: String?,
        uri: String?,
        refreshToken: String?,
        proxyUserId: String?,
        requestBody: String?
    ): String {
        var message = "{"
        if (!accessToken.isNullOrBlank()) {
            // Drops the first seven characters, so accessToken must start with a prefix of that
            // length, such as "Bearer ", or substring throws.
            val accessTokenValue = accessToken.substring("Bearer ".length)
            message += "\"accessToken\":\"$accessTokenValue\","
        }
        // mandatory path and proxyUserId
        message += "\"path\":\"$uri\",\"proxyUserId\":\"$proxyUserId\","
        if (!refreshToken.isNullOrBlank()) {
            message += "\"refreshToken\":\"$refreshToken\","
        }
        // requestBody is inserted without quotes, so it must already be JSON text.
        message = if (!requestBody.isNullOrBlank()) {
            "$message\"requestBody\":$requestBody,"
        } else {
            message
        }
        // Every field is written with a trailing comma, which is removed here: with only path "p"
        // and proxyUserId "u", the string {"path":"p","proxyUserId":"u",} becomes
        // {"path":"p","proxyUserId":"u"}.
        return "$message}".replace(",}", "}")
    }

    @JvmStatic
    fun formatMessage(accessToken: String, uri: String, refreshToken: String, proxyUserId: String): String {
        // Same prefix stripping as the nullable overload, but every field is required and written
        // in a fixed order.
        val accessTokenValue = accessToken.substring("Bearer ".length)
        return "{\"accessToken\":\"$accessTokenValue\",\"path\":\"$uri\",\"proxyUserId\":\"$proxyUserId\",\"refreshToken\":\"$refreshToken\"}"
    }

    fun makeHashFromHMac(text: String, secret: String): String {
        val hmacSHA256 = Mac.getInstance(HMAC_ALGORITHM)
        val secretKey = SecretKeySpec(secret.toByteArray(charset("UTF-8")), HMAC_ALGORITHM)
        hmacSHA256.init(secretKey)

        val bytes = hmacSHA256.doFinal(text.toByteArray(charset("UTF-8")))
        // NO_WRAP keeps the Base64 output on a single line, with no newline characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    @JvmStatic
    fun specificFormatHMac(hMac: String): String {
        // Turns standard Base64 into the URL-safe form with the padding removed, for example
        // "a+b/c=" becomes "a-b_c".
        return hMac.replace("+", "-").replace("/", "_").replace("=", "")
    }

    @JvmStatic
    fun formatMessage(uri: String, proxyUserId: String, requestBody: String): String {
        return "{\"path\":\"$uri\",\"proxyUserId\":\"$proxyUserId\",\"requestBody\":$requestBody}"
    }
}
