/*
 * Builds an authenticity token for a user id as three parts joined by "|": the Base64 user id, an
 * expiry time in seconds 24 hours ahead, and the Base64 SHA-256 digest of a sentence that embeds
 * both the id and that expiry.
 */
package fr.telrobex.common.data.repositories.user

import fr.telrobex.common.provider.TimeProvider
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * Fournit un token d'authenticité
 */
class AuthTokenProvider(
    private val base64Helper: Base64Helper,
    private val timeProvider: TimeProvider
) {

    private fun computeSignature(uid: String, timestamp: Long): String {
        val sig = "Ce user: $uid a les droits jusqu'à $timestamp "
        val algorithme = MessageDigest.getInstance("SHA-256")
        return base64Helper.encodeToBase64(algorithme.digest(sig.toByteArray())) ?: ""
    }

    operator fun invoke(userId: String): String {
        // The time provider's value is read as milliseconds, e.g. 1_000_000 ms becomes 1000 s,
        // plus 86400 gives an expiry of 87400.
        val rights = TimeUnit.MILLISECONDS.toSeconds((timeProvider.get())) + validitySeconds
        return base64Helper.encodeToBase64(userId) + "|" + rights + "|" + computeSignature(userId, rights)
    }

    companion object {
        private const val validitySeconds = 24 * 60 * 60 // 24 hours in seconds
    }

}
