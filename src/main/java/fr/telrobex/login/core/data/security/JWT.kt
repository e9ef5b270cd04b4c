package fr.telrobex.login.core.data.security

/**
 * Reads the JSON payload of a token the login service issued.
 */
interface JWT {
    fun decoded(JWTEncoded: String): String
}
