package fr.telrobex.androidtv.login.presentation.purple

import androidx.compose.foundation.shape.RoundedCornerShape
import fr.telrobex.login.tv.design.inputfield.InputTextFieldColors
import fr.telrobex.login.tv.design.inputfield.InputTextFieldState
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Each two-value ViewState gives one colour per view state; the placeholder repeats the same
 * colour, so it looks the same in both states. Values are read once, when this top-level property
 * is initialised.
 */
val loginInputTextFieldColors = InputTextFieldColors(
    textColor = ViewState(FtvTheme.colors.fgNeutralStrongestStatic),
    errorTextColor = FtvTheme.colors.fgErrorStrongStatic,
    borderColor = ViewState(
        FtvTheme.colors.innerBorderNeutralStrongestEnabled,
        FtvTheme.colors.innerBorderInteractionStrongActivated,
    ),
    errorBorderColor = FtvTheme.colors.innerBorderErrorStrongerEnabled,
    cursorColor = FtvTheme.colors.fgNeutralStrongestStatic,
    containerColor = ViewState(
        FtvTheme.colors.fgNeutralWeakEnabled,
        FtvTheme.colors.fgNeutralWeakEnabled,
    ),
    placeholderColor = ViewState(
        FtvTheme.colors.bgNeutralWeakEnabled,
        FtvTheme.colors.bgNeutralWeakEnabled,
    ),
)

/**
 * The single-value ViewState(1f) keeps the field at its size in every state.
 */
val loginInputTextFieldState = InputTextFieldState(
    colors = loginInputTextFieldColors,
    useFocusStateWhenFieldIsFilled = false,
    shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
    scaleX = ViewState(1f),
    scaleY = ViewState(1f)

)
