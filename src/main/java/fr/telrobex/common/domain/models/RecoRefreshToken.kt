/*
 * Serializable wrapper for one token string that is null when the field is missing.
 */
package fr.telrobex.common.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoRefreshToken(
    val token: String? = null
)
