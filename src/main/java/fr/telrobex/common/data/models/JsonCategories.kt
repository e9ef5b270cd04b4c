package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

/**
 * The list of categories.
 */
@Serializable
data class JsonCategories(
    val items: List<JsonItem>,
)
