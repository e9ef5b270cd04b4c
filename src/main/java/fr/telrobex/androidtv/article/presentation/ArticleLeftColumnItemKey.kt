/*
 * Derives a row key from the simple runtime class name of the item at that index.
 */
package fr.telrobex.androidtv.article.presentation

class ArticleLeftColumnItemKey(private val items: List<ArticleUiStateItem>) : (Int) -> Any {
    override fun invoke(index: Int) = items[index].javaClass.simpleName
}
