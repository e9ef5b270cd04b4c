/*
 * Tracks paging state. Each updatePage call advances the page counter and sets isLastPage from the
 * size of the batch just fetched.
 */
package fr.telrobex.yatta.domain.internal.interactor

class Cursor @JvmOverloads constructor(var size: Int = DEFAULT_SIZE) {
    var page = 0

    var isLastPage = false

    /**
     * With size 20, a batch of 20 or 40 keeps paging, while a batch of 13 or an empty batch marks
     * the last page.
     */
    private fun <T> computeLastPage(collection: Collection<T>) =
        collection.isEmpty() || collection.size.rem(size) != 0

    fun <T> updatePage(collection: Collection<T>) {
        isLastPage = computeLastPage(collection)
        page ++
    }

    companion object {
        const val DEFAULT_SIZE = 20
    }
}
