/*
 * Describes how an icon button is drawn: colors that change with view state for its layers, plus
 * its outline shape.
 */
package fr.telrobex.login.tv.design.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import fr.telrobex.login.tv.design.model.ViewState

/**
 * Background and both border colors may be null, while an icon color must always be given.
 */
data class ButtonIconType(
    val backgroundColorState: ViewState<Color>?,
    val iconColorState: ViewState<Color>,
    val innerBorderColorState: ViewState<Color>?,
    val outerBorderColorState: ViewState<Color>?,
    val shape: Shape,
)
