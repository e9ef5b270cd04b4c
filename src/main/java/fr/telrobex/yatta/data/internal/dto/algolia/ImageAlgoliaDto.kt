/*
 * Serializable holder whose formats field defaults to null when its key is absent.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.Serializable

@Serializable
data class ImageAlgoliaDto(
    val formats: ImageFormatAlgoliaDto? = null
)
