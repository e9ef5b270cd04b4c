/*
 * Defines the blue theme's styling for text input fields: a private colour set feeds the one
 * public field state. Each ViewState pairs an enabled value with a focused value.
 */
package fr.telrobex.login.tv.view.theme.blue

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.design.inputfield.InputTextFieldColors
import fr.telrobex.login.tv.design.inputfield.InputTextFieldState
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.login.tv.view.theme.properties.ColorTokens

/**
 * Kept private, so it is reached only through blueInputTextFieldState. Error text and error border
 * share ColorTokens.boxError. The placeholder colour becomes Transparent when focused.
 */
private val blueInputTextFieldColors =
    InputTextFieldColors(
        textColor = ViewState(
            enabled = ColorTokens.white,
            focused = ColorTokens.white
        ),
        errorTextColor = ColorTokens.boxError,
        borderColor = ViewState(
            enabled = Color.Transparent,
            focused = ColorTokens.white
        ),
        errorBorderColor = ColorTokens.boxError,
        cursorColor = ColorTokens.white,
        containerColor = ViewState(
            enabled = ColorTokens.greyWithOpacity,
            focused = ColorTokens.greyWithOpacity
        ),
        placeholderColor = ViewState(
            enabled = ColorTokens.fallbackLight,
            focused = Color.Transparent
        )
    )

/**
 * Scale is 1.1 when focused and 1.0 when enabled, on both axes, so a focused field is 10% larger
 * each way. Corners use a 44 dp radius.
 */
val blueInputTextFieldState = InputTextFieldState(
    colors = blueInputTextFieldColors,
    useFocusStateWhenFieldIsFilled = true,
    shape = RoundedCornerShape(44.dp),
    scaleX = ViewState(
        enabled = 1f,
        focused = 1.1f
    ),
    scaleY = ViewState(
        enabled = 1f,
        focused = 1.1f
    )
)
