/*
 * Serializable holder pairing a username with a password.
 */
package fr.telrobex.common.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationUserInfo(
    val username: String,
    val password: String,
)
