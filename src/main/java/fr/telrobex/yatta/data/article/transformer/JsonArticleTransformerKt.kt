@file:JvmName("JsonArticleTransformerKt")

package fr.telrobex.yatta.data.article.transformer

import fr.telrobex.yatta.domain.article.ArticleItem

/**
 * Add the element to the list if it is not empty
 */
fun MutableList<ArticleItem>.addIfNotNull(item: ArticleItem) {
    // Only Text items with null or empty text and Marker items with a null marker are skipped.
    // Every other item is always added.
    when (item) {
        is ArticleItem.Text -> {
            //Only add if text is not null or empty
            if (!item.text.isNullOrEmpty()) add(item)
        }

        is ArticleItem.Marker -> {
            if (item.marker != null) add(item)
        }

        else -> {
            add(item)
        }
    }
}
