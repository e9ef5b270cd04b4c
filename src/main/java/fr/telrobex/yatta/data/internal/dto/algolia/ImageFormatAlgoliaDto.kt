/*
 * Kotlin model for decoding an Algolia image. Each format is optional and decodes to null when its
 * JSON key is absent. The square format holds only its URL set.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The formats of an Algolia image: square and 16x9.
 */
@Serializable
data class ImageFormatAlgoliaDto(
    @SerialName("carre")
    val imageSquare: ImageFormatSquareAlgoliaDto? = null,
    @SerialName("vignette_16x9")
    val image16x9: ImageFormat16x9AlgoliaDto? = null,
)

@Serializable
data class ImageFormatSquareAlgoliaDto(
    val urls: ImageUrlSquareAlgoliaDto? = null,
)
