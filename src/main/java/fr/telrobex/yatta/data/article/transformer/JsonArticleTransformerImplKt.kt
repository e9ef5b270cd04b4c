package fr.telrobex.yatta.data.article.transformer

import fr.telrobex.yatta.domain.article.ArticleItem

/**
 * Only a Text item's text is tested. The item itself is never null.
 */
fun MutableList<ArticleItem>.addIfNotNull(item: ArticleItem) {
    val mergedText = (item as? ArticleItem.Text)?.text

    // Text items are only added when they carry some text; other items are always added
    if (item !is ArticleItem.Text || mergedText.isNullOrEmpty().not()) {
        this.add(item)
    }
}
