package fr.telrobex.androidtv.login.presentation.purple

import androidx.compose.foundation.shape.RoundedCornerShape
import fr.telrobex.login.tv.design.inputfield.InputTextFieldColors
import fr.telrobex.login.tv.design.inputfield.InputTextFieldState
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Each two-value ViewState gives one colour per view state; placeholder and helper repeat the same
 * colour, so they look the same in both states. Values are read once, when this top-level property
 * is initialised.
 */
val loginInputTextFieldColors = InputTextFieldColors(
    background = ViewState(
        FtvTheme.colors.fgNeutralWeakEnabled,
        FtvTheme.colors.fgNeutralStrongestStatic,
    ),
    cursor = FtvTheme.colors.fgNeutralStrongestStatic,
    border = ViewState(
        FtvTheme.colors.innerBorderNeutralStrongestEnabled,
        FtvTheme.colors.innerBorderInteractionStrongActivated,
    ),
    errorBorder = FtvTheme.colors.innerBorderErrorStrongerEnabled,
    text = FtvTheme.colors.fgNeutralStrongestStatic,
    placeholder = ViewState(
        FtvTheme.colors.bgNeutralWeakEnabled,
        FtvTheme.colors.bgNeutralWeakEnabled,
    ),
    helper = ViewState(
        FtvTheme.colors.fgNeutralWeakEnabled,
        FtvTheme.colors.fgNeutralWeakEnabled,
    )
)

/**
 * This default is never in error, and the single-value ViewState(1f) keeps the field and
 * placeholder fully opaque.
 */
val loginInputTextFieldState = InputTextFieldState(
    colors = loginInputTextFieldColors,
    isError = false,
    shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
    alpha = ViewState(1f),
    placeholderAlpha = ViewState(1f)

)
