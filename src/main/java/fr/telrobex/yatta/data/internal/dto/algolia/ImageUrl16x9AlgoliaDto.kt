package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Image Algolia au format paysage 16/9 par taille (w:400 / w:800 / w:1024).
@Serializable
data class ImageUrl16x9AlgoliaDto(
    @SerialName("w:400") val w400: String? = null,
    @SerialName("w:800") val w800: String? = null,
    @SerialName("w:1024") val w1024: String? = null,
)
