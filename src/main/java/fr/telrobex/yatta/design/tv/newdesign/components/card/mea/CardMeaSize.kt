/*
 * Card dimensions that default to 488 by 648 dp passed through tvDs; callers can override either
 * one.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.mea

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs

data class CardMeaSize(
    val width: Dp = 488.dp.tvDs,
    val height: Dp = 648.dp.tvDs,
)
