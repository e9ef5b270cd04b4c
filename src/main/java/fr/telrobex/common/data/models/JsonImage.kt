/*
 * Decodes an image entry; missing fields fall back to UNKNOWN type and null values.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonImage(
    val type: JsonImageType = JsonImageType.UNKNOWN,
    val urls: JsonUrls? = null,
    val credit: String? = null,
    val description: String? = null
)
