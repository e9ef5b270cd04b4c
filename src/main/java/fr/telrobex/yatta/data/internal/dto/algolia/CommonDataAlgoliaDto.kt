/*
 * Decodes a record's shared fields with kotlinx.serialization, mapping the JSON keys class and
 * url_complete to clazz and urlComplete.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key decodes to null.
 */
@Serializable
data class CommonDataAlgoliaDto(
    val id: String? = null,
    @SerialName("class")
    val clazz: String? = null,
    val type: String? = null,
    @JvmField
    val label: String? = null,
    val url: String? = null,
    @SerialName("url_complete")
    val urlComplete: String? = null,
)
