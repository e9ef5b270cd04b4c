/*
 * Loads an article by id from the repository and wraps it in a Result. An optional video reference
 * is resolved through the proxy item transformer.
 */
package unnamed

public class GetArticleUseCase(
    private val articleRepository: ArticleRepository,
    private val proxyItemTransformer: ProxyItemTransformer
) {
    public suspend operator fun invoke(articleId: Int): Result<Article> {
        val article = articleRepository.getArticle(articleId)
        // A missing article, or one whose items are null or empty, yields failure. For example,
        // items = [] fails even when every other field is set.
        return if (article == null || article.items().isNullOrEmpty()) {
            Result.failure(IllegalStateException("No article items"))
        } else {
            val videoId = article.video()
            val video = if (videoId != null) {
                // A mapped value that is not a Video2 becomes null, so the article is still
                // returned, just without a video.
                proxyItemTransformer.mapVideoContent(videoId) as? Video2
            } else {
                null
            }

            val result = Article(
                articleId = article.id(),
                title = article.title(),
                description = article.description(),
                items = article.items(),
                author = article.author(),
                date = article.date(),
                tags = article.tags(),
                summary = article.summary(),
                video = video,
                url = article.url()
            )

            Result.success(result)
        }

    }
}
