/*
 * Serializable subcategory collection with a label, an optional playlist type defaulting to null,
 * and nullable items.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonSubCategoryContent(
    val label: String,
    val type: JsonPlaylistType? = null,
    val items: List<JsonItem?>,
)
