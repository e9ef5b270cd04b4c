/*
 * Labelled group of nullable items with an optional playlist type; items has no default, so
 * decoding requires that key.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonContentWithLabelAndItems(
    val type: JsonPlaylistType? = null, // sometimes not exists
    val label: String? = null,
    val items: List<JsonItem?>
)
