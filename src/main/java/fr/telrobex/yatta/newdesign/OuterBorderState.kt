package fr.telrobex.yatta.newdesign

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Color, stroke width, corner radius and padding of a border drawn outside a component's bounds.
 */
class OuterBorderState(
    val color: Color,
    val width: Dp,
    val cornerRadius: Dp,
    val padding: Dp = width * 2,
)
