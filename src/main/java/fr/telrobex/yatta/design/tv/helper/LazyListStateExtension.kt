/*
 * Scrolls to an index only when no visible item, even a partly shown one, has that index.
 */
package fr.telrobex.yatta.design.tv.helper

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.scrollToItemIfNotVisible(index: Int) {
    val visibleItems = layoutInfo.visibleItemsInfo
    if (visibleItems.none { it.index == index }) {
        scrollToItem(index)
    }
}
