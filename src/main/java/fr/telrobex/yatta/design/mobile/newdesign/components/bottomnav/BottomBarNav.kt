/*
 * Draws a bottom navigation bar: a row of items with a line indicator over the bar's top edge that
 * slides under the item at the selected index. The caller owns the selection. A tap reports the
 * item's screen and index through the callback, and the indicator moves only when the caller
 * passes a new index back in. The indicator's position and width come from the measured width, the
 * item count and a width ratio, and its position is animated.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Used as the preview group name below.
 */
internal const val COMPONENT_NAME = "Bottom Bar v.1.1.1"
private const val VERSION = "1.1.1"

@Version(VERSION)
@Composable
fun BottomBarNav(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    backgroundColor: Color = FtvTheme.colors.bgNeutralWeakerStatic,
    containerColor: Color = FtvTheme.colors.bgNeutralWeakerStatic,
    indicatorColor: Color = FtvTheme.colors.innerBorderInteractionStrongActivated,
    indicatorHeight: Dp = 4.dp,
    indicatorRatio: Float = .8f,
    items: ImmutableList<BottomBarItemUiState> = persistentListOf(),
    onItemSelected: (Any, Int) -> Unit = { _, _ -> },
) {
    // Children stack in order, so the Surface holding the indicator is drawn after the item row
    // and lies over it, pinned to the top start corner.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val horizontalPadding = 4.dp
        // Half the row padding (2dp), never updated, so it acts as a fixed inset on each side of
        // the indicator area.
        val indicatorStart by remember { mutableStateOf(horizontalPadding / 2) }

        Row(
            modifier = Modifier
                .background(backgroundColor)
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Selection is matched by position in the list, not by item identity.
            items.forEachIndexed { index, item ->
                val isSelected = index == selectedIndex
                BottomBarItem(
                    item = item,
                    selected = isSelected,
                    click = {
                        onItemSelected(item.screen, index)
                    },
                )
            }
        }

        Surface(modifier = Modifier, shape = shape) {
            BoxWithConstraints(
                modifier = Modifier.background(containerColor)
                    .fillMaxWidth()
                    .padding(horizontal = indicatorStart),
            ) {
                // Each item gets an equal slot of maxWidth / count and the indicator is centred in
                // its slot; for 360dp, 5 items, ratio 0.8 and index 2, the slot is 72dp and the
                // start is 72 × (1 − 0.8 + 4) / 2 = 151.2dp, the 144dp slot start plus a 7.2dp
                // margin.
                val indicatorOffset = calculateIndicatorStart(maxWidth, items.size, selectedIndex, indicatorRatio)
                // A fraction of the available width, e.g. 1/5 × 0.8 = 0.16 for five items.
                val indicatorWidth = 1f / items.size * indicatorRatio

                // Holds the animated start offset, which eases to the new target whenever the
                // index, width or count changes it.
                val indicatorSize: Dp by animateDpAsState(
                    targetValue = indicatorOffset,
                    label = "indicator",
                )

                LineIndicator(
                    offset = indicatorSize,
                    fraction = indicatorWidth,
                    color = indicatorColor,
                    thickness = indicatorHeight,
                    modifier = Modifier.align(Alignment.TopStart),
                )
            }
        }
    }
}

@Composable
@Preview(
    group = COMPONENT_NAME,
    name = "Bottom bar",
)
fun PreviewBottomNavBar() {
    val items = persistentListOf(
        BottomBarItemUiState.Home(1),
        BottomBarItemUiState.Lives(2),
        BottomBarItemUiState.Channels(3),
        BottomBarItemUiState.Categories(4),
        BottomBarItemUiState.MySpace(5),
    )
    // Keeps the selection locally and writes back the tapped index so the preview reacts to
    // clicks.
    var selectedIndex by remember { mutableIntStateOf(0) }

    BottomBarNav(
        selectedIndex = selectedIndex,
        items = items,
    ) { _, index ->
        selectedIndex = index
    }
}

// Start offset that centers an indicator of the given width ratio under the selected item.
private fun calculateIndicatorStart(maxWidth: Dp, itemSize: Int, selectedIndex: Int, ratio: Float): Dp =
    (maxWidth / itemSize) * (1 - ratio + (selectedIndex * 2)) / 2
