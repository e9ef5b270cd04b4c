/*
 * Loads one article by numeric id and succeeds only if it exists and has at least one item, in
 * which case its isValidSubtag flag is recomputed from its subtags. Every other outcome becomes a
 * failed Result carrying GetArticlesException.
 */
package fr.telrobex.yatta.domain.article.usecase

import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.article.repository.ArticleRepository

class GetArticlesUseCase(
    private val articleRepository: ArticleRepository,
    private val playerReplayPageRepository: PlayerReplayPageRepository,
) {
    suspend fun fetchArticles(articleId: String): Result<ArticleResponse> =
        articleRepository
            .getArticle(articleId.toInt())
            .takeIf {
                it != null &&
                    it.items.isNotEmpty()
            }?.let {
                it.copy(
                    isValidSubtag = it.isValidSubtag(),
                )
            }
            ?.let {
                Result.success(it)
            } ?: Result.failure(
            GetArticlesException("Empty list"),
        )

    /**
     * This is true only when the first subtag has a non-empty label, so an empty subtag list or a
     * null label gives false.
     */
    private fun ArticleResponse.isValidSubtag(): Boolean =
        subtag.firstOrNull()?.label?.isNotEmpty() == true

    data class GetArticlesException(
        private val msg: String,
    ) : Throwable(msg)
}
