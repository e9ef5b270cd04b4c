/*
 * Serializable response model where the JSON key "count" is decoded into the age property,
 * alongside the items list.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonAgeSelectionResponse(
    @SerialName("count") val age: Int,
    val items: List<JsonAgeSelectionItem>
)
