/*
 * Holds width and height as composable lambdas, so each Dp is resolved during composition.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

data class SizeDp(
    val width: @Composable () -> Dp,
    val height: @Composable () -> Dp,
)
