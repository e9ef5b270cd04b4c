/*
 * Draws one bottom navigation slot that fills an equal share of its row and handles taps. It sends
 * live pressed and selected flags to the item's own view, so that view can style itself for touch
 * feedback.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RowScope.BottomBarItem(
    item: BottomNavItem,
    selected: Boolean,
    click: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition. The click handler and the
    // pressed-state observer must share it for isPressed to track touches.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // With weight(1f) on every item, N items each get 1/N of the row width.
    Box(
        modifier = modifier
            .clickable(interactionSource = interactionSource,
                indication = LocalIndication.current, onClick = click)
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        item.itemNavView(isPressed = isPressed, selected = selected)
    }
}
