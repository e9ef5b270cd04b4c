/*
 * Holds one program record decoded with kotlinx.serialization, including nested image and parent
 * records.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to their defaults of 0 or null, and the JSON key "class" is read into clazz.
 */
@Serializable
data class ProgramAlgoliaDto(
    @JvmField
    val id: Int = 0,
    @JvmField
    val label: String? = null,
    @JvmField
    @SerialName("class")
    val clazz: String? = null,
    @JvmField
    val type: String? = null,
    @JvmField
    @SerialName("url_complete")
    val urlComplete: String? = null,
    @JvmField
    val image: ImageAlgoliaDto? = null,
    @JvmField
    val parent: ParentAlgoliaDto? = null,
)
