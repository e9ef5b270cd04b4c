/*
 * Holds one headline record for encoding and decoding with kotlinx.serialization.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let absent fields decode as zero or null.
 */
@Serializable
data class HeadlineDto(
    val id: Int = 0,
    val label: String? = null,
    val type: String? = null,
    val order: Int = 0,
    val content: ContentDto? = null,
    val target: List<String>? = null,
)
