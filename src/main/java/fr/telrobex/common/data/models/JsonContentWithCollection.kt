/*
 * Serializable content holding an optional label and program, a list of labelled item collections,
 * and actions that default to empty.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonContentWithCollection(
    val label: String? = null,
    val item: JsonItem.JsonProgram? = null,
    val collections: List<JsonContentWithLabelAndItems>?,
    val actions: List<JsonAction> = emptyList(),
)
