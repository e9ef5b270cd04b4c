/*
 * Holds progress bar dimensions. The only size, Default, is a 12 dp bar with a 2 dp indicator, and
 * both values pass through tvDs.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs

sealed class ProgressBarSize(
    val height: Dp,
    val indicatorWidth: Dp
) {
    data object Default : ProgressBarSize(height = 12.dp.tvDs, indicatorWidth = 2.dp.tvDs)
}
