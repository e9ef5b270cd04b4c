/*
 * Fetches an article from the API for the configured platform and converts it with
 * ArticleTransformer. A failed call is logged and turned into null, so callers get null instead of
 * an exception.
 */
package fr.telrobex.androidtv.article.domain

import fr.telrobex.androidtv.article.data.ArticleRepository
import fr.telrobex.androidtv.article.data.ArticleTransformer
import fr.telrobex.androidtv.article.model.ArticleResponse
import fr.telrobex.common.data.article.ArticleApiService
import fr.telrobex.common.domain.models.Either
import timber.log.Timber

class ArticleRepositoryImpl(private val api: ArticleApiService,private val platform: String,private val articleTransformer: ArticleTransformer) : ArticleRepository {

    override suspend fun getArticle(articleId: Int): ArticleResponse? {

        val articleResponse = when (val response = api.getArticle(articleId,platform)){

            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }

        }

        // Transformation runs only when a value is present, and a null value makes the method
        // return null.
        return articleResponse?.let {
            articleTransformer.transformArticle(it)
        }

    }

}
