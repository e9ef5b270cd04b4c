/*
 * Fetches an event's articles and wraps them in a Result, treating a missing response or a null or
 * empty article list as failure.
 */
package fr.telrobex.yatta.domain.article.usecase

import fr.telrobex.yatta.domain.article.AllArticlesResponse
import fr.telrobex.yatta.domain.article.repository.ArticleRepository

class AllArticlesUseCase(private val articleRepository: ArticleRepository) {

    suspend fun fetchAllArticles(eventId: String): Result<AllArticlesResponse> =
        articleRepository.getAllArticles(eventId)
            .let { articles ->
                if(articles != null && !articles.articles.isNullOrEmpty()) {
                    Result.success(articles)
                } else {
                    // A response with zero articles fails the same way as a null response, both
                    // with this message.
                    Result.failure(ArticlesException("Empty List"))
                }
            }

    /**
     * Extends Throwable so it can be passed to Result.failure.
     */
    data class ArticlesException(val msg: String) : Throwable(msg)
}
