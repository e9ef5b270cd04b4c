/*
 * Serializable labelled, typed collection whose items list may contain null JsonItem entries.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonChannelsAndEventsCollection(
    val label: String,
    val type: String,
    val items: List<JsonItem?>
)
