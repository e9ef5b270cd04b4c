/*
 * Draws a horizontally scrollable row of tabs with a divider and an indicator, plus a modifier
 * that slides an indicator to a chosen tab. CustomScrollableTabRow wraps TabRowContent in a
 * Surface and owns the scroll state. TabRowContent measures every tab in a SubcomposeLayout, lays
 * them out side by side between two edge paddings, and builds a TabPosition list. The divider and
 * the indicator are composed only after that, so the indicator lambda receives the finished
 * positions. The same positions and the selected index then go to a ScrollableTabData kept across
 * recompositions.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastForEachIndexed

/**
 * The scroll state is created inside this function rather than passed in, so callers cannot read
 * or drive the scroll position themselves.
 */
@Composable
fun CustomScrollableTabRow(
    selectedTabIndex: Int,
    containerColor: Color,
    contentColor: Color,
    edgePadding: Dp,
    indicator: @Composable (List<TabPosition>) -> Unit,
    modifier: Modifier = Modifier,
    divider: @Composable () -> Unit = {},
    alignment: Alignment = Alignment.CenterStart,
    tabMinWidth: Dp = 90.dp,
    tabs: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
    ) {
        TabRowContent(
            state = scrollState,
            alignment = alignment,
            edgePadding = edgePadding,
            tabs = tabs,
            tabMinWidth = tabMinWidth,
            divider = divider,
            indicator = indicator,
            selectedTabIndex = selectedTabIndex
        )
    }
}

@Composable
private fun TabRowContent(
    state: ScrollState,
    alignment: Alignment,
    edgePadding: Dp,
    tabs: @Composable () -> Unit,
    tabMinWidth: Dp,
    divider: @Composable () -> Unit,
    indicator: @Composable (List<TabPosition>) -> Unit,
    selectedTabIndex: Int,
) {
    val scope = rememberCoroutineScope()
    // Keyed on the scroll state and the coroutine scope, so a new ScrollableTabData is built only
    // when one of them changes.
    val tabRowState = remember(state, scope) {
        ScrollableTabData(scrollState = state, coroutineScope = scope)
    }
    SubcomposeLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(alignment)
            .horizontalScroll(state = state)
            .selectableGroup()
            .clipToBounds()
    ) { constraints ->
        val edgePaddingPx = edgePadding.roundToPx()

        // Measure tabs
        val tabMeasurables = subcompose(slotId = ResetFormSection.Tabs, content = tabs)
        // Every tab is given the tallest tab's max intrinsic height, so all tabs and the row share
        // a single height.
        var tabHeight = 0
        tabMeasurables.forEach { tab ->
            tabHeight = maxOf(tabHeight, tab.maxIntrinsicHeight(Constraints.Infinity))
        }

        val tabRowWidth: Int
        val tabRowHeight = tabHeight

        val tabOffsets: MutableList<Dp>
        val tabPlaceables: MutableList<Placeable>

        // The parent's max width is kept; the min width makes each tab at least tabMinWidth, and
        // the height is fixed to tabHeight.
        val layoutConstraints = constraints.copy(
            minWidth = tabMinWidth.roundToPx(),
            minHeight = tabHeight,
            maxHeight = tabHeight,
        )
        tabPlaceables = mutableListOf()
        tabOffsets = mutableListOf()
        tabMeasurables.fastForEach { tab ->
            val tabPlaceable = tab.measure(layoutConstraints)
            // The content width is the smaller of the tab's intrinsic width and its measured
            // width, minus 32dp. For example, at density 1 a tab measured at 120px with an
            // intrinsic width of 100px gives 100dp - 32dp = 68dp.
            val tabOffset = minOf(tab.maxIntrinsicWidth(tabPlaceable.height), tabPlaceable.width).toDp() - (16.dp * 2)
            tabPlaceables.add(tabPlaceable)
            tabOffsets.add(tabOffset)
        }
        // Row width is the edge padding on both sides plus every tab width. For example, with 16px
        // padding and tabs of 90px and 120px, this gives 32 + 210 = 242px.
        var rowWidth = edgePaddingPx * 2
        tabPlaceables.fastForEach { tab -> rowWidth += tab.width }
        tabRowWidth = rowWidth

        //Header (tabs + divider)
        layout(
            width = tabRowWidth,
            height = tabRowHeight,
        ) {
            // Position the tabs one after the other, starting after the edge padding
            val tabPositions = mutableListOf<TabPosition>()
            // Tabs start after the leading edge padding. With the numbers above, the first tab
            // sits at 16px and the second at 106px.
            var left = edgePaddingPx
            tabPlaceables.fastForEachIndexed { index, placeable ->
                placeable.placeRelative(left, 0)

                tabPositions.add(
                    TabPosition(
                        left = left.toDp(),
                        width = placeable.width.toDp(),
                        contentWidth = tabOffsets[index],
                    ),
                )
                left += placeable.width
            }

            // Position the divider at the bottom of the row, across its whole width
            subcompose(slotId = ResetFormSection.Divider, content = divider).fastForEach { divider ->
                val dividerPlaceable = divider.measure(
                    constraints.copy(
                        minWidth = tabRowWidth,
                        maxWidth = tabRowWidth,
                        minHeight = 0,
                    )
                )
                // With min height 0 the divider keeps its own height, and it is placed flush with
                // the row's bottom edge.
                dividerPlaceable.placeRelative(0, tabRowHeight - dividerPlaceable.height)
            }

            // Position the indicator over the whole row
            subcompose(slotId = ResetFormSection.Indicator, content = { indicator(tabPositions) }).fastForEach { indicatorMeasurable ->
                indicatorMeasurable.measure(Constraints.fixed(tabRowWidth, tabRowHeight)).placeRelative(0, 0)
            }

            // Called only after all placement, so onLaidOut sees the positions from this layout
            // pass and the current selected index.
            tabRowState.onLaidOut(this@SubcomposeLayout, edgePaddingPx, tabPositions, selectedTabIndex)
        }
    }
}

@Composable
private fun Modifier.tabIndicatorOffsetModifier(
    currentTabPosition: TabPosition
): Modifier {
    // Width and offset use the same 250ms tween, so the indicator's size and position change
    // together when the selected tab changes.
    val indicatorWidth by animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing,
        ),
    )
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing,
        ),
    )
    // The indicator is pinned to the bottom-start corner of the full width, then shifted by the
    // animated left offset and sized to the animated width.
    return fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(indicatorWidth)
}

/**
 * Built with composed so each modified element keeps its own animation state, and it reports the
 * tab position to the inspector.
 */
fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    tabIndicatorOffsetModifier(currentTabPosition)
}
