/*
 * Wraps an image's pattern list, which stays null rather than empty when the key is missing.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.Serializable

@Serializable
data class MediaImageDto(
    val patterns: List<PatternDto>? = null,
)
