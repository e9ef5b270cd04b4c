/*
 * Decodes a parent entry from Algolia JSON; missing keys become null, and the JSON key "class"
 * fills clazz.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParentAlgoliaDto(
    @JvmField @SerialName("class") val clazz: String? = null,
    @JvmField val label: String? = null,
    @JvmField val url: String? = null,
)
