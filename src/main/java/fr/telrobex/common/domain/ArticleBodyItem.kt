/*
 * Describes one article-body block by component and type; content, media and url default to null,
 * so a block sets only the fields it needs.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.models.ArticleTextMedia
import fr.telrobex.common.domain.models.ArticleTextType

data class ArticleBodyItem(
    val component: String?,
    val type: ArticleTextType?,
    val content: String? = null,
    val media: ArticleTextMedia? = null,
    val url: String? = null
)
