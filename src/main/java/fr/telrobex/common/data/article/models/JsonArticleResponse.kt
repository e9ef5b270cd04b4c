/*
 * Serializable response carrying one labelled JsonArticle and a list of JsonSection collections
 * whose entries may be null.
 */
package fr.telrobex.common.data.article.models

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonSection
import kotlinx.serialization.Serializable

@Serializable
data class JsonArticleResponse(
    val label: String,
    val item: JsonItem.JsonArticle,
    val collections: List<JsonSection?>
)
