/*
 * Serializable event pairing a user with a content and an integer value that defaults to zero.
 */
package fr.telrobex.common.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user id is read and written under the name userId, not userPublicId.
 */
@Serializable
data class RecommendationEvent(@SerialName("userId") val userPublicId: String, val contentId: String, val value: Int = 0)
