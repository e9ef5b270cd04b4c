/*
 * Arranges a fixed number of items into a grid of equal-width columns using Compose's lazy-layout
 * APIs. CustomLazyGridLayout wraps the item count and content lambda in an item provider and
 * passes it, with padding and spacing, to a remembered measure policy. Each measure pass derives
 * one column width, composes and measures every index row by row, adds the row heights into a
 * content height, then places the rows from top to bottom. Measuring, height calculation and
 * placement all group items with chunked(columns), so they agree on which items share a row.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.grid

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

@Composable
fun CustomLazyGridLayout(
    contentPadding: PaddingValues,
    horizontalArrangementSpacing: Dp,
    verticalArrangementSpacing: Dp,
    itemCount: Int,
    columns: Int,
    modifier: Modifier = Modifier,
    itemContent: @Composable (Int) -> Unit,
) {
    // Fails with IllegalArgumentException before anything is composed when the count is negative.
    require(itemCount >= 0) { "itemCount must be non-negative" }

    // Rebuilt only when the count or the content lambda changes; a new provider also yields a new
    // measure policy through that policy's remember keys.
    val itemProvider: LazyLayoutItemProvider = remember(itemCount, itemContent) {
        buildItemProvider(itemCount = itemCount, itemContent = itemContent)
    }

    val measurePolicy = rememberCustomLazyGridMeasurePolicy(
        columns = columns,
        itemProvider = itemProvider,
        contentPadding = contentPadding,
        hArrangement = horizontalArrangementSpacing,
        vArrangement = verticalArrangementSpacing,
    )

    LazyLayout(
        itemProvider = { itemProvider },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

private fun buildItemProvider(
    itemCount: Int,
    itemContent: @Composable (Int) -> Unit,
) = object : LazyLayoutItemProvider {
    // Captured once at construction, so a new count needs the rebuild keyed above.
    override val itemCount: Int = itemCount

    @Composable
    override fun Item(index: Int, key: Any) = itemContent(index)

    // Keys are plain positions, so inserting or removing an item shifts the key of every later
    // item.
    override fun getKey(index: Int) = index
}

@Composable
fun rememberCustomLazyGridMeasurePolicy(
    columns: Int,
    itemProvider: LazyLayoutItemProvider,
    contentPadding: PaddingValues,
    hArrangement: Dp,
    vArrangement: Dp,
): LazyLayoutMeasurePolicy = remember(columns, itemProvider, contentPadding, hArrangement, vArrangement) {
    // A new policy object is created whenever columns, the provider, the padding or either spacing
    // changes.
    object : LazyLayoutMeasurePolicy {
        override fun LazyLayoutMeasureScope.measure(constraints: Constraints): MeasureResult {
            val horizontalSpacingPx = with(this) { hArrangement.roundToPx() }
            val verticalSpacingPx = with(this) { vArrangement.roundToPx() }

            // Start and end resolve against the layout direction, so in right-to-left layouts
            // paddingStart is the right-hand padding.
            val paddingStart = contentPadding.calculateStartPadding(layoutDirection).roundToPx()
            val paddingEnd = contentPadding.calculateEndPadding(layoutDirection).roundToPx()
            val paddingTop = contentPadding.calculateTopPadding().roundToPx()
            val paddingBottom = contentPadding.calculateBottomPadding().roundToPx()

            val columnWidth = calculateColumnWidth(
                maxWidth = constraints.maxWidth,
                paddingStart = paddingStart,
                paddingEnd = paddingEnd,
                hSpacingPx = horizontalSpacingPx,
                columns = columns,
            )

            // Every item is composed and measured on each pass, not only the ones inside the
            // viewport.
            val measuredItems = measureItems(
                scope = this,
                provider = itemProvider,
                columns = columns,
                columnWidth = columnWidth,
                hSpacingPx = horizontalSpacingPx,
            )

            val contentHeight = calculateContentHeight(
                measuredItems = measuredItems,
                columns = columns,
                vSpacingPx = verticalSpacingPx,
                paddingTop = paddingTop,
                paddingBottom = paddingBottom,
            )

            // The width always equals maxWidth, which already lies within the constraints.
            val layoutWidth = constraints.maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            // A grid taller than maxHeight reports maxHeight, and rows below that edge are still
            // placed.
            val layoutHeight = contentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)

            return layout(layoutWidth, layoutHeight) {
                placeItems(
                    measuredItems = measuredItems,
                    columns = columns,
                    vSpacingPx = verticalSpacingPx,
                    paddingStart = paddingStart,
                    paddingTop = paddingTop,
                    scope = this,
                )
            }
        }
    }
}

private fun calculateColumnWidth(
    maxWidth: Int,
    paddingStart: Int,
    paddingEnd: Int,
    hSpacingPx: Int,
    columns: Int,
): Int {
    // Example: maxWidth 1000, padding 20 on each side, spacing 10 and 4 columns give 1000 - 40 -
    // 30 = 930, and 930 / 4 = 232. Integer division leaves 2 px unused at the end, and a negative
    // available width yields zero-width columns.
    val totalHorizontalSpacing = hSpacingPx * (columns - 1)
    val availableWidth = maxWidth - paddingStart - paddingEnd - totalHorizontalSpacing
    return availableWidth.coerceAtLeast(0) / columns
}

// Measures every item at the column width and records its horizontal offset within its row.
private fun measureItems(
    scope: LazyLayoutMeasureScope,
    provider: LazyLayoutItemProvider,
    columns: Int,
    columnWidth: Int,
    hSpacingPx: Int,
): List<MeasuredItem> {
    return (0 until provider.itemCount)
        .chunked(columns)
        .flatMap { rowIndices ->
            val rowPlaceables = rowIndices.map { index ->
                scope.compose(index)
                    .map { it.measure(Constraints.fixedWidth(columnWidth)) }
                    .first()
            }
            rowPlaceables.mapIndexed { colIndex, placeable ->
                MeasuredItem(
                    index = rowIndices[colIndex],
                    placeable = placeable,
                    offset = colIndex * (columnWidth + hSpacingPx),
                )
            }
        }
}

private fun calculateContentHeight(
    measuredItems: List<MeasuredItem>,
    columns: Int,
    vSpacingPx: Int,
    paddingTop: Int,
    paddingBottom: Int,
): Int {
    // Returning early avoids rows.size - 1 = -1, which would subtract one spacing from an empty
    // grid.
    if (measuredItems.isEmpty()) return paddingTop + paddingBottom
    val rows = measuredItems.chunked(columns)
    // Example: rows 100 and 120 tall with spacing 16 and padding 8 + 8 give 220 + 16 + 16 = 252.
    val rowsHeight = rows.sumOf { row -> row.maxOf { it.placeable.height } }
    val verticalSpacingTotal = vSpacingPx * (rows.size - 1)
    return rowsHeight + verticalSpacingTotal + paddingTop + paddingBottom
}

// Each row is as tall as its tallest item.
private fun placeItems(
    scope: Placeable.PlacementScope,
    measuredItems: List<MeasuredItem>,
    columns: Int,
    vSpacingPx: Int,
    paddingStart: Int,
    paddingTop: Int,
) {
    var currentY = paddingTop
    measuredItems.chunked(columns).forEach { row ->
        val rowHeight = row.maxOf { it.placeable.height }
        row.forEach { item ->
            with(scope) {
                // placeRelative mirrors x in right-to-left layouts, so column 0 appears at the
                // right edge.
                item.placeable.placeRelative(x = item.offset + paddingStart, y = currentY)
            }
        }
        // Spacing is also added after the last row, but currentY is not read once the loop ends.
        currentY += rowHeight + vSpacingPx
    }
}
