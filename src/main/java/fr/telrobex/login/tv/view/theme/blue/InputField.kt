package fr.telrobex.login.tv.view.theme.blue

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.design.inputfield.InputTextFieldColors
import fr.telrobex.login.tv.design.inputfield.InputTextFieldState
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.login.tv.view.theme.properties.ColorTokens

/**
 * Borders of invalid fields show only when focused, and the placeholder hides on focus, so an
 * unfocused field shows placeholder text without a border.
 */
private val blueInputTextFieldColors =
    InputTextFieldColors(
        TextColor = ViewState(
            enabled = ColorTokens.white,
            focused = ColorTokens.white
        ),
        BorderColor = ColorTokens.white,
        BorderColorInvalid = ViewState(
            enabled = Color.Transparent,
            focused = ColorTokens.white
        ),
        BorderColorError = ColorTokens.boxError,
        BorderColorSucceed = ColorTokens.action,
        PlaceHolderColor = ViewState(
            enabled = ColorTokens.fallbackLight,
            focused = Color.Transparent
        ),
        LabelColor = ViewState(
            enabled = ColorTokens.greyWithOpacity,
            focused = ColorTokens.greyWithOpacity
        )
    )

/**
 * The two trailing ViewState arguments are positional, so their order must match
 * InputTextFieldState; in both, focused is 1.1 times enabled.
 */
val blueInputTextFieldState = InputTextFieldState(
    Colors = blueInputTextFieldColors,
    ShowLabel = true,
    Shape = RoundedCornerShape(44.dp),
    ViewState(
        enabled = 1f,
        focused = 1.1f
    ),
    ViewState(
        enabled = 1f,
        focused = 1.1f
    )
)
