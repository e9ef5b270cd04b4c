/*
 * Draws a bottom navigation bar. A Row lays out one item per entry, and a Surface on top of it
 * holds a single line indicator that slides under the selected slot. The bar keeps no selection of
 * its own. A click only reports the item's screen and index through onItemClick, and the caller
 * must pass the new index back in as selectedIndex. The indicator's position comes from the width
 * of the box that holds it, the number of items and alpha. It is animated whenever that target
 * changes.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BottomBarNav(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    backgroundColor: Color = AppTheme.colors.background,
    surfaceColor: Color = AppTheme.colors.background,
    indicatorColor: Color = AppTheme.colors.indicator,
    spacing: Dp = 4.dp,
    alpha: Float = 0.8f,
    items: iu5<BottomBarItem> = wk4.a(),
    onItemClick: (screen: Any, index: Int) -> Unit = { _, _ -> },
) {
    // The Row is placed first and the Surface after it, so both start at the top-left and the
    // indicator is drawn over the items.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Nothing writes this state, so it stays at 2.dp. It becomes the horizontal inset of the
        // indicator box.
        val indicatorPadding by remember { mutableStateOf(2.dp) }
        Row(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                )
                .fillMaxWidth()
                .padding(
                    horizontal = 4.dp,
                    vertical = 0.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A click does not change isSelected directly. The highlight moves only after the
            // caller recomposes with the index it was given.
            items.forEachIndexed { index, tab ->
                BottomBarNavItem(
                    item = tab,
                    isSelected = index == selectedIndex,
                    onClick = {
                        onItemClick.invoke(
                            tab.screen,
                            index,
                        )
                    },
                )
            }
        }
        Surface(
            modifier = Modifier,
            shape = shape,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null,
        ) {
            BottomBarContent(
                color = surfaceColor,
                indicatorPadding = indicatorPadding,
                items = items,
                selectedIndex = selectedIndex,
                alpha = alpha,
                indicatorColor = indicatorColor,
                spacing = spacing,
            )
        }
    }
}

@Composable
private fun BottomBarContent(
    color: Color,
    indicatorPadding: Dp,
    items: iu5<BottomBarItem>,
    selectedIndex: Int,
    alpha: Float,
    indicatorColor: Color,
    spacing: Dp,
) {
    // Padding is part of this modifier, so the maxWidth seen inside already has both
    // indicatorPadding insets taken off.
    BoxWithConstraints(
        modifier = Modifier
            .background(
                color = color,
            )
            .fillMaxWidth()
            .padding(
                horizontal = indicatorPadding,
                vertical = 0.dp,
            ),
    ) {
        BottomBarIndicator(
            items = items,
            selectedIndex = selectedIndex,
            alpha = alpha,
            indicatorColor = indicatorColor,
            spacing = spacing,
            boxWithConstraintsScope = this,
        )
    }
}

@Composable
private fun BottomBarIndicator(
    items: iu5<BottomBarItem>,
    selectedIndex: Int,
    alpha: Float,
    indicatorColor: Color,
    spacing: Dp,
    boxWithConstraintsScope: BoxWithConstraintsScope,
) {
    // Offset that centres an indicator of `alpha` times the slot width within the selected item's slot
    val xPosition = boxWithConstraintsScope.maxWidth / items.size * (1 - alpha + selectedIndex * 2) / 2
    // This is the indicator width as a fraction of the whole width. In the example it is 0.16,
    // which gives 64dp, so the line runs from 168 to 232 inside the slot at 160–240.
    val size = 1f / items.size * alpha
    // This changes smoothly to a new target when selectedIndex or the width changes. On first
    // composition it starts at the target.
    val indicatorOffset by animateDpAsState(
        targetValue = xPosition,
        label = "indicator",
    )
    LineIndicator(
        indicatorOffset = indicatorOffset,
        size = size,
        indicatorColor = indicatorColor,
        spacing = spacing,
        modifier = with(boxWithConstraintsScope) {
            // The alignment is taken from the BoxWithConstraints scope, so the offset is counted
            // from the left edge of the padded content.
            Modifier.align(
                alignment = Alignment.TopStart,
            )
        },
    )
}

@Preview(
    group = "Bottom Bar v.1.1.1",
    name = "Bottom bar",
)
@Composable
fun PreviewBottomNavBar() {
    val bottomBarItems = wk4.b(
        BottomBarItem.HomeTab(1),
        BottomBarItem.LivesTab(2),
        BottomBarItem.ChannelsTab(3),
        BottomBarItem.CategoriesTab(4),
        BottomBarItem.MySpaceTab(5),
    )
    // This holds the preview's selection. onItemClick writes the clicked index here, and that
    // recomposes the bar with the new highlight.
    var selectedIndex by remember {
        mutableIntStateOf(
            0,
        )
    }
    BottomBarNav(
        selectedIndex = selectedIndex,
        items = bottomBarItems,
        onItemClick = { _, index ->
            selectedIndex = index
        },
    )
}
