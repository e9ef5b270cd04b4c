/*
 * Paging helpers move a lazy list or a plain scroll container by one visible page and suspend
 * until the animation finishes.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.controllers

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max

suspend fun LazyListState.animateScrollToNextPage() {
    val itemsToScroll = if (layoutInfo.visibleItemsInfo.isNotEmpty()) layoutInfo.visibleItemsInfo.size else 0
    // With items 4 to 7 visible, the target is item 8; with nothing visible, the target stays at
    // the first index.
    val scrollTo = firstVisibleItemIndex + itemsToScroll
    animateScrollToItem(scrollTo)
}

suspend fun LazyListState.animateScrollToPreviousPage() {
    val itemsToScroll = if (layoutInfo.visibleItemsInfo.isNotEmpty()) layoutInfo.visibleItemsInfo.size else 0
    // The +1 keeps the current first item on screen, so first index 8 with 4 visible gives 5.
    val scrollTo: Int = max(0, firstVisibleItemIndex - itemsToScroll + 1)
    val offset = if (scrollTo == 0) 0 else firstVisibleItemScrollOffset
    animateScrollToItem(scrollTo, offset)
}

suspend fun ScrollState.animateScrollToNextPage(isLeftToRight: Boolean) {
    val amount = if (isLeftToRight) 1f else -1f
    // Right-to-left layouts flip the sign of this viewport-sized step.
    animateScrollBy(amount * viewportSize)
}

suspend fun ScrollState.animateScrollToPreviousPage(isLeftToRight: Boolean) {
    val amount = if (isLeftToRight) -1f else 1f
    animateScrollBy(amount * viewportSize)
}
