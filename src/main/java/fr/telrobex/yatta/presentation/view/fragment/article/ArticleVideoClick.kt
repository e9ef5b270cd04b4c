package fr.telrobex.yatta.presentation.view.fragment.article

import fr.telrobex.yatta.domain.article.ArticleItem

/**
 * ArticleVideoClick (Lambda)
 * Rôle : Gère le clic sur un média vidéo.
 *
 * Elle transmet l'identifiant siId (ou une chaîne vide) à openPlayerPageArticle du fragment.
 * */
class ArticleVideoClick(
    private val fragment: ArticlePageFragment,
    private val item: ArticleItem
) : () -> Unit {
    override operator fun invoke() {
        // The cast throws unless item is a MediaVideo; a null siId is passed on as an empty
        // string.
        fragment.openPlayerPageArticle((item as ArticleItem.MediaVideo).siId ?: "")
    }
}
