/*
 * Exposes the fragment's displayUnderTag rendering as lazy list item content, passing the article
 * response and the shared modifier given at construction.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.article.ArticleResponse

/**
 * ArticleUnderTagItem
 * Rôle : Affiche le contenu sous le tag de l'article.
 * */
class ArticleUnderTagItem(
    private val fragment: ArticlePageFragment,
    private val articleResponse: ArticleResponse,
    private val commonModifier: Modifier
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        fragment.displayUnderTag(articleResponse, commonModifier)
    }
}
