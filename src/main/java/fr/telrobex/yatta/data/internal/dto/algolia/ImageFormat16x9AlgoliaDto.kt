/*
 * Serializable record mapping the JSON keys original_path, original_name and urls onto Kotlin
 * properties.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so input with missing keys still decodes.
 */
@Serializable
data class ImageFormat16x9AlgoliaDto(
    @SerialName("original_path") val originalPath: String? = null,
    @SerialName("original_name") val originalName: String? = null,
    @SerialName("urls") val imageUrl16x9AlgoliaDto: ImageUrl16x9AlgoliaDto? = null
)
