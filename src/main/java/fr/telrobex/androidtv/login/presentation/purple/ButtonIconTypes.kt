/*
 * Defines the colour and shape styling for the round icon buttons on the login screens, exposed as
 * loginButtonIconTypes. Per-state colour sets (enabled, focused, activated, activated and focused)
 * are built once from the theme. They are combined into two ButtonIconType styles that differ in
 * background and inner border. These top-level values are initialised in source order, so each
 * must stay below the values it reads.
 */
package fr.telrobex.androidtv.login.presentation.purple

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import fr.telrobex.login.tv.design.icon.ButtonIconType
import fr.telrobex.login.tv.design.icon.ButtonIconTypes
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

private val outerBorderState: ViewState<Color> = ViewState(
    enabled = null,
    focused = FtvTheme.colors.outerBorderInteractionStrongerFocus,
    activated = null,
    activatedAndFocus = FtvTheme.colors.outerBorderInteractionStrongerFocus,
)

private val foregroundState = ViewState(
    enabled = FtvTheme.colors.fgNeutralStrongestEnabled,
    focused = FtvTheme.colors.fgNeutralStrongestFocus,
    activated = FtvTheme.colors.fgNeutralStrongestActivated,
    activatedAndFocus = FtvTheme.colors.fgNeutralStrongestFocus,
)

private val backgroundState = ViewState(
    enabled = FtvTheme.colors.bgNeutralWeakEnabled,
    focused = FtvTheme.colors.bgNeutralWeakFocus,
    activated = FtvTheme.colors.bgNeutralWeakActivated,
    activatedAndFocus = FtvTheme.colors.bgNeutralWeakFocus,
)

private val primaryIconType =
    ButtonIconType(
        backgroundColorState = backgroundState,
        iconColorState = foregroundState,
        innerBorderColorState = createInnerBorderState(FtvTheme.colors.innerBorderNeutralStrongestEnabled),
        outerBorderColorState = outerBorderState,
        shape = RoundedCornerShape(size = FtvTheme.borders.radiusRound),
    )

/**
 * Has no background, and createInnerBorderState(null) gives it an inner border only in the two
 * activated states.
 */
private val secondaryIconType =
    ButtonIconType(
        backgroundColorState = null,
        iconColorState = foregroundState,
        innerBorderColorState = createInnerBorderState(null),
        outerBorderColorState = outerBorderState,
        shape = RoundedCornerShape(size = FtvTheme.borders.radiusRound),
    )

/**
 * The filled style goes into the secondary slot and the background-less one into the tertiary
 * slot.
 */
val loginButtonIconTypes = ButtonIconTypes(secondary = primaryIconType, tertiary = secondaryIconType)

/**
 * A null defaultColor leaves both the enabled and focused entries null, as for the secondary
 * style. A non-null one gets the focus colour when focused. Both activated states always get the
 * activated interaction colour.
 */
private fun createInnerBorderState(defaultColor: Color?): ViewState<Color> {
    val innerBorderFocusedColor =
        if (defaultColor != null) FtvTheme.colors.innerBorderNeutralStrongestFocus else null

    return ViewState(
        enabled = defaultColor,
        focused = innerBorderFocusedColor,
        activated = FtvTheme.colors.innerBorderInteractionStrongActivated,
        activatedAndFocus = FtvTheme.colors.innerBorderInteractionStrongActivated,
    )
}
