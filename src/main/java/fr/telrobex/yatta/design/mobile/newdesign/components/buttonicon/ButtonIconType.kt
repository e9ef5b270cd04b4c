/*
 * Defines the colors and shape of round icon buttons as a closed hierarchy. Each leaf type pairs
 * an icon with four color states: background, icon, inner border and outer border. Each state
 * holds a base color plus active and disabled entries. The Primary, Secondary and Tertiary
 * families decide which layers stay transparent, and their leaves only choose a palette. Every
 * color is read from FtvTheme.colors when the instance is built, so an instance keeps the colors
 * it saw at that moment.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

// Icon colors shared by the secondary and tertiary buttons
private val neutralStrongestColorState =
    ViewState(
        FtvTheme.colors.fgNeutralStrongestEnabled,
        active = FtvTheme.colors.fgNeutralStrongestPress,
        disabled = FtvTheme.colors.fgNeutralStrongestDisabled
    )

/**
 * Sealed, so a when over the leaf types can be exhaustive within this module. The icon is carried
 * unchanged, and only the color states vary by subtype.
 */
sealed class ButtonIconType(
    val icon: Icon
) {

    // Every subtype gets the same round corner radius, read from the theme when the instance is
    // constructed.
    val radius = FtvTheme.borders.radiusRound

    abstract val backgroundColorState: ViewState<Color>
    abstract val iconColorState: ViewState<Color>
    abstract val innerBorderColorState: ViewState<Color>
    // Unlike the other three states, this one is nullable, so readers must still handle null even
    // though every subclass here sets a value.
    abstract val outerBorderColorState: ViewState<Color>?

    sealed class Primary(
        icon: Icon,
        private val backgroundColor: ViewState<Color>,
        private val iconColor: ViewState<Color>,
    ) : ButtonIconType(icon) {

        override val backgroundColorState = backgroundColor
        override val iconColorState = iconColor
        // Primary buttons draw no inner border: the base is transparent, and active and disabled
        // are left null.
        override val innerBorderColorState: ViewState<Color> = ViewState(
            Color.Transparent,
            active = null,
            disabled = null
        )
        // The outer border stays transparent until pressed, when the interaction outline color
        // appears. Secondary and Tertiary use the same theme color for their press outline.
        override val outerBorderColorState = ViewState(
            Color.Transparent,
            active = FtvTheme.colors.outerBorderInteractionStrongerPress,
            disabled = null
        )

        // The Primary leaves differ only in the background and icon palettes they pass up. Regular
        // uses the accent tones.
        class Regular(icon: Icon) : Primary(
            icon = icon,
            backgroundColor = ViewState(
                FtvTheme.colors.bgAccentStrongerEnabled,
                active = FtvTheme.colors.bgAccentStrongerPress,
                disabled = FtvTheme.colors.bgAccentStrongerDisabled
            ),
            iconColor = ViewState(
                FtvTheme.colors.fgAccentStrongestEnabled,
                active = FtvTheme.colors.fgAccentStrongestPress,
                disabled = FtvTheme.colors.fgAccentStrongestDisabled
            )
        )

        // Unlike Regular and Error, the icon here uses the Stronger foreground tones rather than
        // the Strongest ones.
        class Warning(icon: Icon) : Primary(
            icon = icon,
            backgroundColor = ViewState(
                FtvTheme.colors.bgWarningStrongerEnabled,
                active = FtvTheme.colors.bgWarningStrongerPress,
                disabled = FtvTheme.colors.bgWarningStrongerDisabled,
            ),
            iconColor = ViewState(
                FtvTheme.colors.fgWarningStrongerEnabled,
                active = FtvTheme.colors.fgWarningStrongerPress,
                disabled = FtvTheme.colors.fgWarningStrongerDisabled
            )
        )

        class Error(icon: Icon) : Primary(
            icon = icon,
            backgroundColor = ViewState(
                FtvTheme.colors.bgErrorStrongerEnabled,
                active = FtvTheme.colors.bgErrorStrongerPress,
                disabled = FtvTheme.colors.bgErrorStrongerDisabled
            ),
            iconColor = ViewState(
                FtvTheme.colors.fgErrorStrongestEnabled,
                active = FtvTheme.colors.fgErrorStrongestPress,
                disabled = FtvTheme.colors.fgErrorStrongestDisabled
            )
        )

        // Like Warning, the icon uses the Stronger foreground tones, while the background uses the
        // matching success palette.
        class Success(icon: Icon) : Primary(
            icon = icon,
            backgroundColor = ViewState(
                FtvTheme.colors.bgSuccessStrongerEnabled,
                active = FtvTheme.colors.bgSuccessStrongerPress,
                disabled = FtvTheme.colors.bgSuccessStrongerDisabled,
            ),
            iconColor = ViewState(
                FtvTheme.colors.fgSuccessStrongerEnabled,
                active = FtvTheme.colors.fgSuccessStrongerPress,
                disabled = FtvTheme.colors.fgSuccessStrongerDisabled
            )
        )
    }

    // Secondary buttons share the neutral icon colors and show a colored inner border. The press
    // outline arrives as a plain Color and is wrapped below with a transparent base and a null
    // disabled entry.
    sealed class Secondary(
        icon: Icon,
        private val innerBorderColor: ViewState<Color>,
        private val activeOuterBorderColor: Color,
        private val backgroundColor: ViewState<Color>? = null,
    ) : ButtonIconType(icon) {

        /**
         * With no background passed, all three states are transparent. That is the case for Error,
         * Success and Warning; only Regular supplies a fill.
         */
        override val backgroundColorState = backgroundColor ?: ViewState(
            Color.Transparent,
            active = Color.Transparent,
            disabled = Color.Transparent
        )
        /**
         * This is the same file-level instance that Tertiary uses, so both families share one set
         * of icon colors.
         */
        override val iconColorState = neutralStrongestColorState
        override val innerBorderColorState = innerBorderColor
        override val outerBorderColorState = ViewState(
            Color.Transparent,
            active = activeOuterBorderColor,
            disabled = null
        )

        /**
         * The neutral fill turns transparent when disabled, so a disabled Regular keeps only its
         * border and icon colors.
         */
        class Regular(icon: Icon) : Secondary(
            icon = icon,
            innerBorderColor = ViewState(
                FtvTheme.colors.innerBorderNeutralStrongerEnabled,
                active = FtvTheme.colors.innerBorderNeutralStrongerPress,
                disabled = FtvTheme.colors.innerBorderNeutralStrongerDisabled
            ),
            activeOuterBorderColor = FtvTheme.colors.outerBorderInteractionStrongerPress,
            backgroundColor = ViewState(
                FtvTheme.colors.bgNeutralStrongEnabled,
                active = FtvTheme.colors.bgNeutralStrongPress,
                disabled = Color.Transparent
            )
        )

        class Error(icon: Icon) : Secondary(
            icon = icon,
            innerBorderColor = ViewState(
                FtvTheme.colors.innerBorderErrorStrongerEnabled,
                active = FtvTheme.colors.innerBorderErrorStrongerPress,
                disabled = FtvTheme.colors.innerBorderErrorStrongerDisabled
            ),
            activeOuterBorderColor = FtvTheme.colors.outerBorderInteractionStrongerPress,
        )

        class Success(icon: Icon) : Secondary(
            icon = icon,
            innerBorderColor = ViewState(
                FtvTheme.colors.innerBorderSuccessStrongerEnabled,
                active = FtvTheme.colors.innerBorderSuccessStrongerPress,
                disabled = FtvTheme.colors.innerBorderSuccessStrongerDisabled
            ),
            activeOuterBorderColor = FtvTheme.colors.outerBorderInteractionStrongerPress,
        )

        class Warning(icon: Icon) : Secondary(
            icon = icon,
            innerBorderColor = ViewState(
                FtvTheme.colors.innerBorderWarningStrongerEnabled,
                active = FtvTheme.colors.innerBorderWarningStrongerPress,
                disabled = FtvTheme.colors.innerBorderWarningStrongerDisabled,
            ),
            activeOuterBorderColor = FtvTheme.colors.outerBorderInteractionStrongerPress,
        )
    }

    // Tertiary buttons have no fill and a transparent inner border. Only the outer border can show
    // a color, and only in the active state. Note that the color parameter comes before icon here;
    // the leaves pass both by name.
    sealed class Tertiary(
        private val color: Color,
        icon: Icon
    ) : ButtonIconType(icon) {
        override val backgroundColorState = ViewState(
            Color.Transparent,
            active = null,
            disabled = null
        )
        override val iconColorState = neutralStrongestColorState
        /**
         * Here active is set explicitly to transparent, while the background above leaves active
         * null.
         */
        override val innerBorderColorState: ViewState<Color> = ViewState(
            Color.Transparent,
            active = Color.Transparent,
            disabled = null
        )
        override val outerBorderColorState = ViewState(
            Color.Transparent,
            active = color,
            disabled = null
        )

        /**
         * The only Tertiary leaf. It passes the same press outline color that the Primary and
         * Secondary families use.
         */
        class Regular(icon: Icon) : Tertiary(
            color = FtvTheme.colors.outerBorderInteractionStrongerPress,
            icon = icon
        )
    }
}
