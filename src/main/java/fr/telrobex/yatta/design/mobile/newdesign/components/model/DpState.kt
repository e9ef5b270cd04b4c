/*
 * Groups three sizes, one per component state, each defaulting to zero dp.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class DpState(
    val default: Dp = 0.dp,
    val active: Dp = 0.dp,
    val disabled: Dp = 0.dp
)
