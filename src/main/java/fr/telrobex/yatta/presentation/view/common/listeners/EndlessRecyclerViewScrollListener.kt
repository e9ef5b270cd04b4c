/*
 * Calls onLoadMore when the user scrolls near the end of a list, then stays blocked until the item
 * count grows past the last recorded total. onScrolled reads the counts from the layout manager,
 * and checkScrollState applies the threshold and tracks the loading flag.
 */
package fr.telrobex.yatta.presentation.view.common.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    /**
     * Starts true, so the first non-zero item count is recorded before any load can be requested.
     */
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // When there is no layout manager, nothing happens; a manager that is not a
        // LinearLayoutManager makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            val visibleItemCount = recyclerView.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            checkScrollState(visibleItemCount, totalItemCount, firstVisibleItem)
        }
    }

    private fun checkScrollState(
        visibleItemCount: Int,
        totalItemCount: Int,
        firstVisibleItem: Int
    ) {
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // Example: with 40 items, 10 visible and a threshold of 6, loading fires once the first
        // visible position reaches 24, since 40-10 <= 24+6.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            onLoadMore()
            loading = true
        }
    }

    abstract fun onLoadMore()

    companion object {
        private const val VISIBLE_THRESHOLD = 6
    }
}
