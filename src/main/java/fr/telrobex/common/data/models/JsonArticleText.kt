/*
 * Serializable model of one article body block, where every field has a default, so a block with
 * no type becomes UNKNOWN.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonArticleText(
    val component: String? = null,
    val type: JsonArticleTextType = JsonArticleTextType.UNKNOWN,
    val content: String? = null,
    val media: JsonArticleTextMedia? = null,
    val url: String? = null
)
