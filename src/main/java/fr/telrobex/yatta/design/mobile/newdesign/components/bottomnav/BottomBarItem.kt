/*
 * Draws one bottom navigation entry as a clickable, equally weighted cell in a row. A shared
 * interaction source feeds the click ripple and the pressed flag. ItemNavView then receives the
 * item, the press state and the selection state.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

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
    item: BottomBarItemUiState,
    selected: Boolean,
    click: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The source is remembered so that the clickable and the pressed-state collector watch the
    // same instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // weight(1F) gives each item an equal share of the row's free width, so four items each take a
    // quarter.
    Box(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    onClick = click,
                )
                .weight(1F),
        contentAlignment = Alignment.Center,
    ) {
        ItemNavView(
            item = item,
            pressed = isPressed,
            selected = selected,
        )
    }
}
