/*
 * Serializable taxonomy model where type can be null and the items list may contain null seasons.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonCategoryTaxonomy(
    val id: Int,
    val label: String,
    val type: String?,
    val items: List<JsonSection.JsonSeason?>
)
