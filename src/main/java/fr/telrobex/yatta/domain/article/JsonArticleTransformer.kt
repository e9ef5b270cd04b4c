/*
 * Contract for turning JSON article payloads and body item lists into the domain ArticleItem,
 * AllArticlesResponse and ArticleResponse models.
 */
package fr.telrobex.yatta.domain.article

import fr.telrobex.common.data.article.models.JsonAllArticles
import fr.telrobex.common.data.article.models.JsonArticleResponse
import fr.telrobex.common.domain.ArticleBodyItem

interface JsonArticleTransformer {
    fun getArticleBody(articleBodyItem: List<ArticleBodyItem>): List<ArticleItem>
    /**
     * The event id is passed separately rather than read from the payload.
     */
    fun getAllArticlesResponse(eventId: String, articles: JsonAllArticles): AllArticlesResponse
    fun getArticleResponse(response: JsonArticleResponse): ArticleResponse
}
