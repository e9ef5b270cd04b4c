/*
 * Defines the two progress bar sizes: Small is 6 dp tall and Medium is 12 dp, and both use a 2 dp
 * indicator width.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.progressbar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class ProgressBarSize constructor(val height: Dp, val indicatorWidth: Dp) {
    data object Small : ProgressBarSize(height = 6.dp, indicatorWidth = 2.dp)
    data object Medium : ProgressBarSize(height = 12.dp, indicatorWidth = 2.dp)
}
