/*
 * Models a JSON category node that nests child categories under the sub key and carries markers
 * and headlines.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take the declared defaults, so a missing visible key decodes as true.
 */
@Serializable
data class CategoryDto(
    val label: String? = null,
    val url: String? = null,
    @SerialName("url_complete") val urlComplete: String? = null,
    @SerialName("sub") val subCategories: List<CategoryDto>? = null,
    val markers: List<MarkerDto>? = null,
    val headlines: List<HeadlineDto>? = null,
    @SerialName("visible") val isVisible: Boolean? = true,
    val type: String? = null,
)
