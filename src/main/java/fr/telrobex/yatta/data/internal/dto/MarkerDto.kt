/*
 * Holds a serializable marker with a type string and nested data, both null when missing from the
 * input.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.Serializable

@Serializable
data class MarkerDto(
    val type: String? = null,
    val data: MarkerDataDto? = null,
)
