/*
 * Serializable token bundle with a token, a refresh token and maxAge, each null when absent.
 */
package fr.telrobex.common.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoToken(
    val token: String? = null,
    val refreshToken: String? = null,
    val maxAge: Long? = null
)
