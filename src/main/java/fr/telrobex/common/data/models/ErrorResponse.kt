/*
 * Model for an error body; each of its three fields accepts null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val code: Int?,
    val message: String?,
    val error: String?
)
