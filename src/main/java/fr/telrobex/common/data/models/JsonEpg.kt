/*
 * Serializable wrapper holding a JSON list of items that may be null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonEpg(
    val items: List<JsonItem?>,
)
