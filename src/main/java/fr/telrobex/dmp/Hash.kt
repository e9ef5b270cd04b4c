/*
 * Signs a request description with HMAC-SHA256 and returns the digest as Base64 with no line
 * breaks. The message text comes from Message.toString, so the field order and separators there
 * decide the signature.
 */
package fr.telrobex.dmp

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object Hash {
    private const val HMAC_ALGORITHM = "HmacSHA256"
    private const val NEWLINE_SEPARATOR = "\n"

    fun hashHmac(message: Message, secret: String): String {
        val sha256Hmac = Mac.getInstance(HMAC_ALGORITHM)
        // The UTF-8 bytes of the secret are used directly as the key.
        val secretKey = SecretKeySpec(secret.toByteArray(), HMAC_ALGORITHM)
        sha256Hmac.init(secretKey)
        val hash = sha256Hmac.doFinal(message.toString().toByteArray())
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

    /**
     * Signed message: uri, key id and timestamp, plus the request body when present, one per line.
     */
    data class Message(
        val uri: String,
        val keyId: String,
        val timestamp: Long,
        val requestBody: String?
    ) {
        override fun toString(): String {
            // For uri "/u", key "k" and timestamp 5, this gives "/u\nk\n5"; a body of "{}" appends
            // "\n{}".
            var message = "$uri$NEWLINE_SEPARATOR$keyId$NEWLINE_SEPARATOR$timestamp"
            requestBody?.let {
                message += "$NEWLINE_SEPARATOR$requestBody"
            }
            return message
        }
    }
}
