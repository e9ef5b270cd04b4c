/*
 * Holds an ArticleRepository privately; nothing in the class reads or exposes it.
 */
package unnamed

import fr.telrobex.androidtv.article.data.ArticleRepository

class ArticleRepositoryHolder(
    private val articleRepository: ArticleRepository
)
