/*
 * Serializable subcategory page joining a label and its subcategory item with its content
 * collections.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonSubCategoryPage(
    val label: String,
    val item: JsonItem.JsonSubCategory,
    val collections: List<JsonSubCategoryContent>,
)
