/*
 * Holds an input text field's colors: text, border, container and placeholder vary by ViewState,
 * while error and cursor colors stay fixed.
 */
package fr.telrobex.login.tv.design.inputfield

import androidx.compose.ui.graphics.Color
import fr.telrobex.login.tv.design.model.ViewState

data class InputTextFieldColors(
    val textColor: ViewState<Color>,
    val errorTextColor: Color,
    val borderColor: ViewState<Color>,
    val errorBorderColor: Color,
    val cursorColor: Color,
    val containerColor: ViewState<Color>,
    val placeholderColor: ViewState<Color>
)
