/*
 * Builds a JSON payload for a proxied request and computes HMAC-SHA256 signatures in Base64, with
 * a URL-safe conversion; no method calls another.
 */
package unnamed

import android.util.Base64

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object RequestSigner {
    @JvmStatic
    fun buildRequestJson(
        accessToken: String?,
        uri: String?,
        refreshToken: String?,
        proxyUserId: String?,
        requestBody: String?,
    ): String {
        var json = "{"
        if(!accessToken.isNullOrBlank()){
            // Drops the first seven characters, the length of the "Bearer " prefix that
            // toBearerHeader adds; a shorter token throws.
            val value = accessToken.substring(7)
            json += "\"accessToken\":\"${value}\","
        }
        // path and proxyUserId are always written, so a null value appears as the quoted text
        // null.
        json += "\"path\":\"${uri}\","
        json += "\"proxyUserId\":\"${proxyUserId}\","
        if(!refreshToken.isNullOrBlank()){
            json += "\"refreshToken\":\"${refreshToken}\","
        }
        if(!requestBody.isNullOrBlank()){
            // Inserted without quotes, so requestBody must already be valid JSON.
            json += "\"requestBody\":${requestBody},"
        }
        json += "}"
        // Strips the last comma, e.g. {"path":"/a","proxyUserId":"u",} becomes
        // {"path":"/a","proxyUserId":"u"}.
        json = json.replace(",}", "}")
        return json
    }
    @JvmStatic
    fun toBase64Url(hMac: String): String {
        // Converts to the URL-safe alphabet and drops padding, e.g. "ab+/c==" becomes "ab-_c".
        return hMac.replace("+", "-").replace("/", "_").replace("=", "")
    }
    fun hmacSha256Base64(text: String, secret: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        val keySpec = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256")
        mac.init(keySpec)
        val rawHmac = mac.doFinal(text.toByteArray(Charsets.UTF_8))
        // NO_WRAP keeps the encoded result free of line breaks.
        return Base64.encodeToString(rawHmac, Base64.NO_WRAP)
    }
}
