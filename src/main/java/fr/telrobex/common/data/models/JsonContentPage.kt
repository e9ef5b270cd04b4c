/*
 * Labelled page of JSON-decoded items; list entries themselves may be null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonContentPage(
    val label: String,
    val items: List<JsonItem?>,
)
