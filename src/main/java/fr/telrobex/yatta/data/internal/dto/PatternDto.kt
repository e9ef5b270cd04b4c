/*
 * Serializable pattern record; missing JSON keys default to id 0 or null.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.Serializable

@Serializable
data class PatternDto(
    val id: Int = 0,
    val type: String? = null,
    val urls: UrlDto? = null,
)
