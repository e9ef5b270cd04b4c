/*
 * Describes the styling of a territory button as a closed set of variants. Each variant pairs
 * enabled and focused colors for its text, background and inner border. The shared base class
 * supplies the outer border colors and all border widths and radii, so these are the same for
 * every variant. Placeholder makes all three of its own color states transparent.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.territory

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Subclasses supply only the three color states, and every other property is fixed here.
 */
sealed class ButtonTerritoryType(
    val textColorState: ViewState<Color>,
    val backgroundColorState: ViewState<Color>,
    val innerBorderColorState: ViewState<Color>,
) {
    /**
     * The outer border is transparent in the enabled state and takes a theme color only when
     * focused.
     */
    val outerBorderColorState: ViewState<Color> = ViewState(
        enabled = Color.Transparent,
        focused = FtvTheme.colors.outerBorderInteractionStrongerFocus,
    )
    /**
     * Border widths and radii come from theme tokens and do not vary between variants.
     */
    val innerBorderWidth = FtvTheme.borders.width2xs
    val innerBorderRadius = FtvTheme.borders.radiusMd
    val outerBorderWidth = FtvTheme.borders.width3xs
    val outerBorderRadius = FtvTheme.borders.radiusXl

    data object Region : ButtonTerritoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgRegionStrongestEnabled,
            focused = FtvTheme.colors.fgRegionStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgRegionWeakEnabled,
            focused = FtvTheme.colors.bgRegionWeakFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderRegionStrongEnabled,
            focused = FtvTheme.colors.innerBorderRegionStrongFocus
        )
    )

    data object Overseas : ButtonTerritoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgOverseasStrongestEnabled,
            focused = FtvTheme.colors.fgOverseasStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgOverseasWeakEnabled,
            focused = FtvTheme.colors.bgOverseasWeakFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderOverseasStrongEnabled,
            focused = FtvTheme.colors.innerBorderOverseasStrongFocus
        )
    )

    /**
     * Each color state is built from a single transparent value, so none of this variant's own
     * colors are visible.
     */
    data object Placeholder : ButtonTerritoryType(
        textColorState = ViewState(Color.Transparent),
        backgroundColorState = ViewState(Color.Transparent),
        innerBorderColorState = ViewState(Color.Transparent)
    )
}
