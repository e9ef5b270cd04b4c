/*
 * Immutable set of a width, four colours and a shape; defaults are zero width, transparent colours
 * and square corners, except colorDisabled.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class StableColorSpec(
    val width: Dp = 0.dp,
    val color: Color = Color.Transparent,
    val colorActivated: Color = Color.Transparent,
    val colorDisabled: Color = AppTheme.colors().disabled(),
    val colorDecoration: Color = Color.Transparent,
    val shape: Shape = RoundedCornerShape(0.dp),
)
