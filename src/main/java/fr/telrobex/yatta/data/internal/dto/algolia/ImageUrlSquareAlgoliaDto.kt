package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Image Algolia au format carre par taille (w:265 / w:300 / w:400).
@Serializable
data class ImageUrlSquareAlgoliaDto(
    @SerialName("w:265") val w265: String? = null,
    @SerialName("w:300") val w300: String? = null,
    @SerialName("w:400") val w400: String? = null,
)
