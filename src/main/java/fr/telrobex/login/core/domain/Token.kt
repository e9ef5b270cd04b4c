package fr.telrobex.login.core.domain

/**
 * The tokens the login service hands out; regToken is only set when the profile must be completed.
 */
data class Token(
    val accessToken: String,
    val refreshToken: String,
    val expireIn: String,
    val typeToken: String,
    val regToken: String?
)
