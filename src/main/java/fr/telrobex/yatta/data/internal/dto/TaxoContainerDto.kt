/*
 * Pairs a type string with a taxonomy under JSON key taxonomy; missing fields decode as null.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaxoContainerDto(
    val type: String? = null,
    @SerialName("taxonomy") val taxo: TaxonomyDto? = null,
)
