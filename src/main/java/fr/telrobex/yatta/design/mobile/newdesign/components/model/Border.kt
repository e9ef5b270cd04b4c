/*
 * Describes how a component border is drawn: width, shape, and a colour for each state, all
 * defaulting to an invisible, square-cornered border.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The disabled colour default comes from FtvTheme.colors each time a Border is built, while every
 * other default is fixed; as a plain class it compares by identity.
 */
class Border(
    val width: Dp = 0.dp,
    val color: Color = Color.Transparent,
    val colorActivated: Color = Color.Transparent,
    val colorDisabled: Color = FtvTheme.colors.bgDisabled,
    val colorDecoration: Color = Color.Transparent,
    val shape: Shape = RoundedCornerShape(0.dp),
)
