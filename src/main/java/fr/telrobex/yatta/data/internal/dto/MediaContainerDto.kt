/*
 * Pairs a type string with optional media, both decoding as null when their keys are absent.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.Serializable

@Serializable
data class MediaContainerDto(
    val type: String? = null,
    val media: MediaDto? = null,
)
