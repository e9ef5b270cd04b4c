/*
 * kotlinx.serialization model of one article element; every property has a default, so a missing
 * key decodes to null or UNKNOWN instead of failing.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonArticleItem(
    @SerialName(value = "component") val component: String? = null,
    @SerialName(value = "type") val type: JsonArticleItemType = JsonArticleItemType.UNKNOWN,
    @SerialName(value = "content") val content: String? = null,
    @SerialName(value = "media") val media: JsonArticleItemMedia? = null,
    @SerialName(value = "url")  val url: String? = null
)
