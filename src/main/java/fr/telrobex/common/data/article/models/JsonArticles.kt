/*
 * Gson model of an article response: the article item itself, its label, and the related sections
 * parsed as JsonSection values.
 */
package fr.telrobex.common.data.article.models

import com.google.gson.annotations.SerializedName
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonSection

data class JsonArticles(
    @SerializedName("label") private val label: String,
    @SerializedName("item") val item: JsonItem.JsonArticle,
    @SerializedName("collections") val collections: List<JsonSection>
)
