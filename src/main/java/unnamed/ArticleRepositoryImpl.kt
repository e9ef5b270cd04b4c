/*
 * Fetches one article for the configured platform through the API service. On success it converts
 * the response with the transformer. On failure it logs the throwable and returns null.
 */
package unnamed

import fr.telrobex.common.data.article.ArticleApiService
import fr.telrobex.common.domain.models.Either

class ArticleRepositoryImpl(
    private val api: ArticleApiService,
    private val platform: String,
    private val articleTransformer: ArticleTransformer
) : ArticleRepository {

    override suspend fun getArticle(articleId: Int): Article? {

        val articleResponse = when (val response = api.fetchArticle(articleId, platform)) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Logger.d(response.throwable)
                null
            }
        }

        return articleResponse?.let(articleTransformer::transform)
    }
}
