/*
 * Serializable token payload; every field defaults to null, so JSON missing any key still decodes.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonRecoToken(
    val token: String? = null,
    @SerialName("refresh_token") val refreshtoken: String? = null,
    val maxAge: Long? = null
)
