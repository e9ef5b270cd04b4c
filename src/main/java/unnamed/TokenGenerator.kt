/*
 * Builds a user token from the encoded id, an expiry and a SHA-256 digest over both, joined by
 * pipes.
 */
package unnamed

import java.security.MessageDigest
import java.util.concurrent.TimeUnit

class TokenGenerator internal constructor(
    private val base64Helper: Base64Encoder,
    private val timeProvider: HttpClient3
) {
    companion object

    private fun sign(uid: String, timestamp: Long): String {
        val signData = "Ce user: $uid a les droits jusqu'à $timestamp "
        val messageDigest = MessageDigest.getInstance("SHA-256")

        return base64Helper.encodeBytes(messageDigest.digest(signData.toByteArray())).orEmpty()
    }

    fun createToken(userId: String): String {
        // Expires one day (in seconds) from now
        val expireDate = TimeUnit.MILLISECONDS.toSeconds(timeProvider.currentTimeMillis()) + 86400

        // Expiry is in epoch seconds: a provider time of 5,000,000 ms gives 5000 + 86400 = 91400.
        return "${base64Helper.encodeString(userId)}|$expireDate|${sign(userId, expireDate)}"
    }
}
