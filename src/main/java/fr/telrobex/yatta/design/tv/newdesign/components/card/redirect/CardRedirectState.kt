/*
 * Describes how a redirect card looks and what it does, as a sealed hierarchy. The base class
 * fixes the border radii, widths and outer-border colors from FtvTheme, and each subclass supplies
 * a title, an action and its own text, background and inner-border colors as enabled/focused
 * ViewState pairs. Category takes its title and colors from a CategoryUiState. Channel is the only
 * subclass that passes a logo or lets the caller turn showAction off.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class CardRedirectState(
    @DrawableRes open val channelLogo: Int? = null,
    val showIcon: Boolean = false,
    open val action: String?,
    open val showAction: Boolean = true
) {
    /**
     * These theme-derived values are read once per instance, so every subclass shares the same
     * border geometry.
     */
    val innerBorderRadius = FtvTheme.borders.radiusMd
    val outerBorderRadius: Dp = FtvTheme.borders.radiusXl
    /**
     * The outer border is transparent when enabled, so it only becomes visible in the focused
     * state.
     */
    val outerBorderColorState: ViewState<Color> = ViewState(
        enabled = Color.Transparent,
        focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
    )
    val outerBorderWidth: Dp = FtvTheme.borders.width3xs
    val innerBorderWidth: Dp = FtvTheme.borders.width2xs

    /**
     * These members are nullable so a subclass can leave out a color, as Channel and Live do with
     * the inner border.
     */
    abstract val textColorState: ViewState<Color>?
    abstract val backgroundColorState: ViewState<Color>?
    abstract val innerBorderColorState: ViewState<Color>?
    abstract val title: String?

    data class Perso(override val title: String, override val action: String) :
        CardRedirectState(action = action) {

        override val textColorState: ViewState<Color> = ViewState(
            enabled = FtvTheme.colors.fgNeutralStrongestEnabled,
            focused = FtvTheme.colors.fgNeutralStrongestFocus
        )

        override val backgroundColorState: ViewState<Color> = ViewState(
            enabled = FtvTheme.colors.bgAccentWeakerEnabled,
            focused = FtvTheme.colors.bgAccentWeakerFocus
        )

        override val innerBorderColorState: ViewState<Color> = ViewState(
            enabled = FtvTheme.colors.innerBorderAccentStrongEnabled,
            focused = FtvTheme.colors.innerBorderAccentStrongFocus
        )

    }

    data class Category(val item: CategoryUiState, override val action: String) :
        CardRedirectState(action = action) {

        /**
         * The title mirrors the category's text, so it is null whenever item.text is null.
         */
        override val title: String? = item.text

        /**
         * All three colors come from item.type, so a category card is styled exactly like the
         * category it wraps.
         */
        override val textColorState: ViewState<Color> = item.type.textColorState

        override val backgroundColorState: ViewState<Color> = item.type.backgroundColorState

        override val innerBorderColorState: ViewState<Color> = item.type.innerBorderColorState
    }

    /**
     * showAction defaults to true, and the value given here is forwarded to the base constructor
     * along with the logo.
     */
    data class Channel(override val title: String, override val channelLogo:Int?, override val action: String, override val showAction: Boolean = true) :
        CardRedirectState(channelLogo = channelLogo, action = action, showAction = showAction) {

        override val textColorState: ViewState<Color> = ViewState(
            enabled = FtvTheme.colors.fgNeutralStrongestEnabled,
            focused = FtvTheme.colors.fgNeutralStrongestFocus
        )
        override val backgroundColorState: ViewState<Color> = ViewState(
            enabled = FtvTheme.colors.bgNeutralWeakEnabled,
            focused = FtvTheme.colors.bgNeutralWeakFocus
        )
        /**
         * Channel cards provide no inner-border color, unlike Perso and Category.
         */
        override val innerBorderColorState: ViewState<Color>? = null

    }

    /**
     * Live uses the live background colors and, like Channel, has no inner-border color.
     */
    data class Live(override val title: String, override val action: String) :
        CardRedirectState(action = action) {

        override val textColorState: ViewState<Color> = ViewState(
            enabled = FtvTheme.colors.fgNeutralStrongestEnabled,
            focused = FtvTheme.colors.fgNeutralStrongestFocus
        )

        override val backgroundColorState: ViewState<Color> = ViewState(
            enabled = FtvTheme.colors.bgLiveWeakerEnabled,
            focused = FtvTheme.colors.bgLiveWeakerFocus,
        )

        override val innerBorderColorState: ViewState<Color>? = null

    }
}
