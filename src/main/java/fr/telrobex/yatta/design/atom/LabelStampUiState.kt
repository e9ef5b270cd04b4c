/*
 * Holds everything LabelStampCompose needs to draw one stamp. The defaults give a visible,
 * DEFAULT-coloured stamp with no icon and 4 dp drawable padding and corner radius.
 */
package fr.telrobex.yatta.design.atom

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

data class LabelStampUiState(
    val isVisible: Boolean = true,
    val text: String = "",
    val type: LabelStamp.LabelStampType = LabelStamp.LabelStampType.DEFAULT,
    val fontSize: TextUnit? = null,
    val drawablePadding: Dp = 4.dp,
    val backgroundRadius: Dp = 4.dp,
    @DrawableRes val drawableStartRes: Int? = null,
)
