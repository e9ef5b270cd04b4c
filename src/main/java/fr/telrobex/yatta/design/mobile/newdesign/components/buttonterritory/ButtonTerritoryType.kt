/*
 * Defines the two colour schemes for territory buttons, Region and Overseas, as singletons. Each
 * one supplies background, text and inner border colours as ViewState values built from the
 * theme's Enabled colour followed by its Press colour. The outer border colour and every border
 * width and radius sit in the sealed base, so both variants share them and differ only in the
 * three abstract colour states.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Because the class is sealed, a when over a ButtonTerritoryType only needs branches for Region
 * and Overseas.
 */
sealed class ButtonTerritoryType {

    abstract val backgroundColorState: ViewState<Color>

    abstract val textColorState: ViewState<Color>

    abstract val innerBorderColorState: ViewState<Color>

    /**
     * The first value is transparent, so only the second, press-named colour draws a visible outer
     * border, and it is the same for every subtype.
     */
    val outerBorderColorState: ViewState<Color> = ViewState(
        Color.Transparent,
        FtvTheme.colors.outerBorderInteractionStrongerPress
    )

    val innerBorderWidth = FtvTheme.borders.width3xs

    val innerBorderRadius = FtvTheme.borders.radiusMd

    val outerBorderWidth = FtvTheme.borders.width4xs

    val outerBorderRadius = FtvTheme.borders.radiusXl

    /**
     * A data object is created once, so these theme lookups and the base-class ones run on first
     * access and are reused after that.
     */
    data object Region : ButtonTerritoryType() {
        override val backgroundColorState: ViewState<Color> = ViewState(
            FtvTheme.colors.bgRegionWeakEnabled,
            FtvTheme.colors.bgRegionWeakPress
        )

        override val textColorState: ViewState<Color> = ViewState(
            FtvTheme.colors.fgRegionStrongestEnabled,
            FtvTheme.colors.fgRegionStrongestPress
        )

        override val innerBorderColorState: ViewState<Color> = ViewState(
            FtvTheme.colors.innerBorderRegionStrongEnabled,
            FtvTheme.colors.innerBorderRegionStrongPress
        )
    }

    data object Overseas : ButtonTerritoryType() {
        override val backgroundColorState: ViewState<Color> = ViewState(
            FtvTheme.colors.bgOverseasWeakEnabled,
            FtvTheme.colors.bgOverseasWeakPress
        )

        override val textColorState: ViewState<Color> = ViewState(
            FtvTheme.colors.fgOverseasStrongestEnabled,
            FtvTheme.colors.fgOverseasStrongestPress
        )

        override val innerBorderColorState: ViewState<Color> = ViewState(
            FtvTheme.colors.innerBorderOverseasStrongEnabled,
            FtvTheme.colors.innerBorderOverseasStrongPress
        )
    }
}
