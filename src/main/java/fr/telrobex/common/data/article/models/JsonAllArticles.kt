/*
 * Serializable holder for a labelled, typed list of JsonArticle items decoded from JSON.
 */
package fr.telrobex.common.data.article.models

import fr.telrobex.common.data.models.JsonItem
import kotlinx.serialization.Serializable

@Serializable
data class JsonAllArticles(
    val label: String,
    val type: String,
    val items: List<JsonItem.JsonArticle>
)
