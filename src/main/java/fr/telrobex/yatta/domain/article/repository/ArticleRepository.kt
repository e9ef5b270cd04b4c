/*
 * Suspending source of article lists and single articles; both calls may return null, which the
 * use cases turn into failures.
 */
package fr.telrobex.yatta.domain.article.repository

import fr.telrobex.yatta.domain.article.AllArticlesResponse
import fr.telrobex.yatta.domain.article.ArticleResponse

interface ArticleRepository {
    suspend fun getAllArticles(eventId: String): AllArticlesResponse?
    suspend fun getArticle(articleId: Int): ArticleResponse?
}
