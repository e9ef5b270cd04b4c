/*
 * Groups articles with an optional event id and type.
 */
package fr.telrobex.yatta.domain.article

data class AllArticlesResponse(
    val eventId: String?,
    val type: String?,
    val articles: List<Article>
)
