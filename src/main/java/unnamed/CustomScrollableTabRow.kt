/*
 * Lays out a horizontally scrollable row of tabs, with a full-width divider along its bottom and
 * an indicator drawn over it. customScrollableTabRow only adds a Surface and a remembered scroll
 * state, then hands everything to tabRowContent. tabRowContent subcomposes the tabs, the divider
 * and the indicator, in that order, inside one SubcomposeLayout. Measuring the tabs yields
 * TabPosition2 values, which go both to the indicator lambda and to ScrollableTabData so that the
 * scroll can follow the selected tab. tabIndicatorOffset is for use inside indicator content: it
 * turns one TabPosition2 into an animated offset and width.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastForEachIndexed

@Composable
fun customScrollableTabRow(
    selectedTabIndex: Int,
    containerColor: Color,
    contentColor: Color,
    edgePadding: Dp,
    indicator: @Composable (tabPositions: List<TabPosition2>) -> Unit,
    modifier: Modifier = Modifier,
    divider: @Composable () -> Unit = {
        HorizontalDivider(thickness = 16.dp, color = AppTheme.colors.secondary)
    },
    alignment: Alignment = Alignment.CenterStart,
    minTabWidth: Dp = 90.dp,
    tabs: @Composable () -> Unit
) {
    // Remembered here so the same state drives the horizontalScroll modifier and ScrollableTabData
    // across recompositions.
    val scrollState = rememberScrollState()
    Surface(modifier = modifier, color = containerColor, contentColor = contentColor) {
        tabRowContent(
            scrollState,
            alignment,
            edgePadding,
            tabs,
            minTabWidth,
            divider,
            indicator,
            selectedTabIndex
        )
    }
}

@Composable
private fun tabRowContent(
    scrollState: ScrollState,
    alignment: Alignment,
    edgePadding: Dp,
    tabs: @Composable (() -> Unit),
    minTabWidth: Dp,
    divider: @Composable (() -> Unit),
    indicator: @Composable ((tabPositions: List<TabPosition2>) -> Unit),
    selectedTabIndex: Int
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on both values, so a new ScrollableTabData is built only when the scroll state or the
    // coroutine scope changes.
    val scrollableTabData = remember(scrollState, coroutineScope) {
        ScrollableTabData(
            scrollState = scrollState,
            coroutineScope = coroutineScope
        )
    }
    // fillMaxWidth followed by wrapContentSize lets a row narrower than the parent sit at the
    // given alignment, while horizontalScroll lets a wider row scroll and clipToBounds hides
    // whatever lies outside.
    SubcomposeLayout(
        Modifier
            .fillMaxWidth()
            .wrapContentSize(alignment)
            .horizontalScroll(scrollState)
            .selectableGroup()
            .clipToBounds()
    ) { constraints ->
        val edgePaddingPx = edgePadding.roundToPx()

        val tabMeasurables = subcompose(ResetFormSection.Tabs, tabs)
        // Every tab gets the height of the tallest tab, measured as max intrinsic height at
        // unbounded width; with no tabs the row height stays 0.
        var tabRowHeight = 0
        tabMeasurables.fastForEach {
            tabRowHeight = maxOf(tabRowHeight, it.maxIntrinsicHeight(Constraints.Infinity))
        }

        // Keeps the incoming max width but forces each tab to be at least minTabWidth wide and
        // exactly the row height tall.
        val tabConstraints = constraints.copy(
            minWidth = minTabWidth.roundToPx(),
            minHeight = tabRowHeight,
            maxHeight = tabRowHeight
        )
        val tabPlaceables = mutableListOf<Placeable>()
        val tabRealWidths = mutableListOf<Dp>()
        tabMeasurables.fastForEach {
            val placeable = it.measure(tabConstraints)
            // For example, a label with an intrinsic width of 70.dp is stretched to 90.dp by
            // minTabWidth, so realTabWidth = min(70, 90) - 32 = 38.dp.
            val intrinsicTabWidth = it.maxIntrinsicWidth(placeable.height)
            // Content width without the 16.dp horizontal padding on each side
            val realTabWidth =
                intrinsicTabWidth.coerceAtMost(placeable.width).toDp() - 32.dp
            tabPlaceables += placeable
            tabRealWidths += realTabWidth
        }

        // Sums both edge paddings and every tab width; for example, 16px of padding and tabs of
        // 100px and 150px give 282px.
        var layoutWidth = edgePaddingPx * 2
        tabPlaceables.fastForEach {
            layoutWidth += it.width
        }

        layout(layoutWidth, tabRowHeight) {
            val tabPositions = mutableListOf<TabPosition2>()
            // Tabs are placed left to right, starting after the leading edge padding, and each
            // offset is recorded in dp for the indicator.
            var left = edgePaddingPx
            tabPlaceables.fastForEachIndexed { index, placeable ->
                placeable.placeRelative(left, 0)
                tabPositions += TabPosition2(
                    left = left.toDp(),
                    width = placeable.width.toDp(),
                    realWidth = tabRealWidths[index]
                )
                left += placeable.width
            }

            // Subcomposed after the tabs because its width depends on layoutWidth; it is stretched
            // to the full row and bottom-aligned, so it overlaps the bottom of the tabs, and
            // minHeight 0 lets it keep its own thickness.
            val dividerMeasurables = subcompose(ResetFormSection.Divider, divider)
            dividerMeasurables.fastForEach {
                val placeable =
                    it.measure(
                        constraints.copy(
                            minWidth = layoutWidth,
                            maxWidth = layoutWidth,
                            minHeight = 0
                        )
                    )
                placeable.placeRelative(0, tabRowHeight - placeable.height)
            }

            // Subcomposed during placement because tabPositions only exist once the tabs have been
            // placed.
            val indicatorMeasurables =
                subcompose(ResetFormSection.Indicator) {
                    indicator(tabPositions)
                }
            indicatorMeasurables.fastForEach {
                // Fills the whole row so the indicator can position itself; it is placed last, so
                // it draws above the tabs and the divider.
                it.measure(Constraints.fixed(layoutWidth, tabRowHeight)).placeRelative(0, 0)
            }

            // Lets the scroll state bring the selected tab into view
            scrollableTabData.onLaidOut(
                density = this@SubcomposeLayout,
                edgeOffset = edgePaddingPx,
                tabPositions = tabPositions,
                selectedTab = selectedTabIndex
            )
        }
    }
}

/**
 * Both animations share the same 250 ms easing, so the width and the offset move together;
 * wrapContentSize(BottomStart) pins the indicator to the bottom-left corner before it is shifted
 * by the tab's left edge.
 */
@Composable
fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition2): Modifier {
    val currentTabWidth by animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "TabIndicatorWidth"
    )
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "TabIndicatorOffset"
    )
    return fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}
