/*
 * Holds one piece of article text, where every field is nullable, so any part may be absent.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.models.ArticleTextMedia
import fr.telrobex.common.domain.models.ArticleTextType

data class ArticleText(
    val component: String?,
    val type: ArticleTextType?,
    val content: String?,
    val media: ArticleTextMedia?,
    val url: String?
)
