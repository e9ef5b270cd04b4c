/*
 * Provides fixed dimensions for an icon button in four sizes. Each size is a data object built on
 * one sealed base. Its background width and height are DpState values with separate default,
 * active and disabled entries, and its icon size, paddings and border widths are plain Dp values.
 * Values come from FtvTheme tokens or literal dp, and each object reads them once, on its first
 * access.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.model.DpState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * In every size, disabled equals default, so only the active state changes the background.
 */
sealed class ButtonIconSize(
    val backgroundWidth: DpState,
    val backgroundHeight: DpState
) {
    /**
     * Icon dimensions are separate from the background, so the icon keeps its size while the
     * background changes between states.
     */
    abstract val iconWidth: Dp
    abstract val iconHeight: Dp
    /**
     * Each size sets horizontal and vertical padding to the same spacing token.
     */
    abstract val horizontalPadding: Dp
    abstract val verticalPadding: Dp
    /**
     * All four sizes use width4xs for both borders and 8.dp for outerBorderInnerPadding.
     */
    abstract val innerBorderWidth: Dp
    abstract val outerBorderWidth: Dp
    abstract val outerBorderInnerPadding: Dp

    /**
     * Active is a literal 40.dp, while default and disabled use the iconWidth4xl and iconHeight4xl
     * tokens.
     */
    data object Large : ButtonIconSize(
        backgroundWidth = DpState(
            default = FtvTheme.sizing.iconWidth4xl,
            active = 40.dp,
            disabled = FtvTheme.sizing.iconWidth4xl
        ),
        backgroundHeight = DpState(
            default = FtvTheme.sizing.iconHeight4xl,
            active = 40.dp,
            disabled = FtvTheme.sizing.iconHeight4xl
        )
    ) {
        override val iconWidth: Dp = FtvTheme.sizing.iconWidthXl
        override val iconHeight: Dp = FtvTheme.sizing.iconHeightXl
        override val horizontalPadding: Dp = FtvTheme.spacings.aroundCompLg
        override val verticalPadding: Dp = FtvTheme.spacings.aroundCompLg
        override val innerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderInnerPadding: Dp = 8.dp
    }

    /**
     * The background goes from 40.dp to 32.dp when active, 8dp smaller on each side.
     */
    data object Medium : ButtonIconSize(
        backgroundWidth = DpState(
            default = 40.dp,
            active = 32.dp,
            disabled = 40.dp
        ),
        backgroundHeight = DpState(
            default = 40.dp,
            active = 32.dp,
            disabled = 40.dp
        )
    ) {
        override val iconWidth: Dp = FtvTheme.sizing.iconWidthMd
        override val iconHeight: Dp = FtvTheme.sizing.iconHeightMd
        override val horizontalPadding: Dp = FtvTheme.spacings.aroundCompLg
        override val verticalPadding: Dp = FtvTheme.spacings.aroundCompLg
        override val innerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderInnerPadding: Dp = 8.dp
    }

    /**
     * The background goes from 32.dp to 28.dp when active, and the paddings use the smaller
     * aroundCompSm token.
     */
    data object Small : ButtonIconSize(
        backgroundWidth = DpState(
            default = 32.dp,
            active = 28.dp,
            disabled = 32.dp
        ),
        backgroundHeight = DpState(
            default = 32.dp,
            active = 28.dp,
            disabled = 32.dp
        )
    ) {
        override val iconWidth: Dp = FtvTheme.sizing.iconWidthMd
        override val iconHeight: Dp = FtvTheme.sizing.iconHeightMd
        override val horizontalPadding: Dp = FtvTheme.spacings.aroundCompSm
        override val verticalPadding: Dp = FtvTheme.spacings.aroundCompSm
        override val innerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderInnerPadding: Dp = 8.dp
    }

    /**
     * Active uses the 4xl tokens that Large uses for its default, and default and disabled are
     * 56.dp.
     */
    data object ExtraLarge : ButtonIconSize(
        backgroundWidth = DpState(
            default = 56.dp,
            active = FtvTheme.sizing.iconWidth4xl,
            disabled = 56.dp
        ),
        backgroundHeight = DpState(
            default = 56.dp,
            active = FtvTheme.sizing.iconHeight4xl,
            disabled = 56.dp
        )
    ) {
        override val iconWidth: Dp = FtvTheme.sizing.iconWidthXl
        override val iconHeight: Dp = FtvTheme.sizing.iconHeightXl
        override val horizontalPadding: Dp = FtvTheme.spacings.aroundCompXl
        override val verticalPadding: Dp = FtvTheme.spacings.aroundCompXl
        override val innerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderWidth: Dp = FtvTheme.borders.width4xs
        override val outerBorderInnerPadding: Dp = 8.dp
    }
}
