/*
 * Adapts an item list into an index-to-content function by looking up the item at each index and
 * forwarding both to content.
 */
package fr.telrobex.androidtv.article.presentation

class ArticleLeftColumnItemAdapter(
    private val items: List<ArticleUiStateItem>,
    private val content: (index: Int, item: ArticleUiStateItem) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int) = content(index, items[index])
}
