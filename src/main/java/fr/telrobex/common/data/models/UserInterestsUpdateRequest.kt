/*
 * Serializable payload of a publicId and integer taxonomies, both empty by default when missing.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class UserInterestsUpdateRequest(
    val publicId: String = "",
    val taxonomies: List<Int> = emptyList(),
)
