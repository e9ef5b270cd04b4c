/*
 * Holds a button's look: a fixed shape and sizes, plus colors and a scale that depend on focus and
 * that ButtonLabel resolves from its focus state.
 */
package fr.telrobex.login.tv.design.label

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

import fr.telrobex.login.tv.design.model.ViewState

/**
 * scale is the only nullable ViewState, yet ButtonLabel still resolves it, passing 1f as the other
 * argument.
 */
data class ButtonLabelType(
    val shape: Shape,
    val minWidth: Dp,
    val backgroundColorState: ViewState<Color>,
    val innerBorderWidth: Dp,
    val innerBorderColorState: ViewState<Color>,
    val outerBorderColorState: ViewState<Color>,
    val outerBorderWidth: Dp,
    val gapBetweenBorders: Dp,
    val textColorState: ViewState<Color>,
    val padding: PaddingValues,
    val scale: ViewState<Float>?,
)
