/*
 * Wraps the article API for the domain layer. Each method calls the service with the injected
 * platform string and unwraps the Either result. A Failure has its throwable logged and becomes
 * null; only a Success payload is passed to the transformer to build the domain response.
 */
package fr.telrobex.yatta.data.article

import fr.telrobex.common.data.article.ArticleApiService
import fr.telrobex.common.domain.models.Either
import fr.telrobex.yatta.domain.article.AllArticlesResponse
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.article.JsonArticleTransformer
import fr.telrobex.yatta.domain.article.repository.ArticleRepository

import timber.log.Timber

class ArticleRepositoryImpl(private val api: ArticleApiService,
                            private val platform: String,
                            private val articleTransformer: JsonArticleTransformer) : ArticleRepository {
    override suspend fun getAllArticles(eventId: String): AllArticlesResponse? {
        // The list request always asks for podcast entries. The event id is passed on to the
        // transformer as well, so the built response keeps it.
        return when (val either = api.getAllArticles(eventId, platform, podcast = true)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }?.let { articleTransformer.getAllArticlesResponse(eventId, it) }
    }

    override suspend fun getArticle(articleId: Int): ArticleResponse? {
        return when (val either = api.getArticle(articleId, platform)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }?.let { articleTransformer.getArticleResponse(it) }
    }
}
