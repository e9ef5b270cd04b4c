/*
 * Immutable data holder for a media block of article text; id and embed are private.
 */
package fr.telrobex.common.domain.models

import fr.telrobex.common.domain.Images

data class ArticleTextMedia(
    private val id: Int?,
    val title: String?,
    val description: String?,
    val credit: String?,
    val images: Images?,
    val siId: String?,
    private val embed: String?
)
