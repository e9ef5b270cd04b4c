/*
 * Two fixed indicator size presets, each pairing a height with an indicator width.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class IndicatorSize(val height: Dp, val indicatorWidth: Dp) {
    data object Medium : IndicatorSize(12.dp, 2.dp)
    data object Small : IndicatorSize(6.dp, 2.dp)
}
