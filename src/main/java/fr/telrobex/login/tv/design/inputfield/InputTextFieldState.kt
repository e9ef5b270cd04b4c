package fr.telrobex.login.tv.design.inputfield

import androidx.compose.ui.graphics.Shape
import fr.telrobex.login.tv.design.model.ViewState

/**
 * Represents the visual state of an input text field (TV).
 *
 * Use [ViewState] to provide per-interaction values for supported properties.
 */
 data class InputTextFieldState(
    val colors: InputTextFieldColors,
    val useFocusStateWhenFieldIsFilled: Boolean,
    val shape: Shape,
    val scaleX: ViewState<Float>,
    val scaleY: ViewState<Float>
)
