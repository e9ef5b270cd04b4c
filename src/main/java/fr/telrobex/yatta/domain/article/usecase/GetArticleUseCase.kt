/*
 * Loads one article by id, succeeding only when it exists and has at least one item.
 */
package fr.telrobex.yatta.domain.article.usecase

import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.article.repository.ArticleRepository

class GetArticleUseCase(private val articleRepository: ArticleRepository) {

    suspend operator fun invoke(articleId: Int): Result<ArticleResponse> =
        articleRepository.getArticle(articleId)
            .let { article ->
                if (article?.items?.isNotEmpty() == true) Result.success(article)
                else Result.failure(IllegalStateException("No article items"))
            }
}
