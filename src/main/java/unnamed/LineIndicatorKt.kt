/*
 * Draws a horizontal divider across a fraction of the available width, shifted sideways by a Dp
 * offset.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun LineIndicator(
    offsetX: Dp,
    fraction: Float,
    color: Color,
    thickness: Dp,
    modifier: Modifier = Modifier
) {
    // Offset follows sizing, so the line moves without its measured width changing.
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(fraction).offset(x = offsetX),
        thickness = thickness,
        color = color
    )
}
