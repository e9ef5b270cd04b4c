/*
 * Holds the dimensions of a bordered icon button and derives its full footprint from them.
 */
package fr.telrobex.login.tv.design.icon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

data class ButtonIconSize(
    val size: Dp,
    val iconSize: Dp,
    val padding: PaddingValues,
    val innerBorderWidth: Dp,
    val outerBorderWidth: Dp,
    val outerBorderInnerPadding: Dp,
) {
    /**
     * Counts both borders and the gap between them, so the purple preset gives 36dp plus both
     * border widths plus 4dp.
     */
    val maxSize: Dp = size + outerBorderWidth + innerBorderWidth + outerBorderInnerPadding
}
