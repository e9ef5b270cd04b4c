/*
 * Animates a tab row's ScrollState so the selected tab sits in the middle of the visible area.
 * onLaidOut receives the tab positions after layout. Only when the selected index changes does it
 * compute an offset with calculateScrollTarget and launch a 250 ms animation in the supplied
 * scope.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the scroll state of a scrollable tab row and animates it so that the selected tab is centered.
 */
internal class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Null until the first layout, so the first pass always scrolls; afterwards repeated layouts
     * with the same selection do nothing.
     */
    private var lastSelectedTab: Int? = null

    private fun calculateScrollTarget(
        tab: TabPosition,
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>
    ): Int = density.run {
        val totalTabRowWidth = tabPositions.last().right.roundToPx() + edgeOffset
        // Example: a row 1000 px wide with maxValue 600 shows 400 px; a tab at left 500 and width
        // 100 gives 500 - (200 - 50) = 350, inside the range 0 to 600.
        val visibleWidth = totalTabRowWidth - scrollState.maxValue

        // Offset that places the tab in the middle of the visible area
        val scrollTarget = (tab.left.roundToPx() - (visibleWidth / 2 - tab.width.roundToPx() / 2))
            .coerceIn(0, (totalTabRowWidth - visibleWidth).coerceAtLeast(0))
        return scrollTarget
    }

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int,
    ) {
        if (lastSelectedTab == null || lastSelectedTab != selectedTab) {
            lastSelectedTab = selectedTab

            // An out-of-range index skips scrolling, but that index is still recorded, so it is
            // not retried.
            tabPositions.getOrNull(selectedTab)?.let { tabPosition ->
                val target = calculateScrollTarget(tabPosition, density, edgeOffset, tabPositions)

                if (scrollState.value != target) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(
                            target,
                            tween(durationMillis = 250, easing = FastOutSlowInEasing)
                        )
                    }
                }
            }
        }
    }
}
