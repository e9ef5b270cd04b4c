/*
 * Defines the two icon button sizes, each fixing outer size, icon size, padding and border
 * measurements. Values come from FtvTheme tokens, except the literal sizes, which are passed
 * through tvDs.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Only size is a constructor argument, and every subtype must override the other five values.
 */
sealed class ButtonIconSize(val size: Dp) {
    abstract val iconSize: Dp
    abstract val padding: PaddingValues
    abstract val outerBorderInnerPadding: Dp
    abstract val outerBorderWidth: Dp
    abstract val innerBorderWidth: Dp

    /**
     * Medium and ExtraLarge share border widths and the 8.dp outer border padding, and differ only
     * in size, icon size and padding.
     */
    data object Medium : ButtonIconSize(size = 72.dp.tvDs) {
        override val iconSize = FtvTheme.sizing.iconWidthSm
        override val padding = PaddingValues(all = FtvTheme.spacings.aroundCompSm)
        override val innerBorderWidth = FtvTheme.borders.width4xs
        override val outerBorderWidth = FtvTheme.borders.width3xs
        override val outerBorderInnerPadding = 8.dp.tvDs
    }

    data object ExtraLarge : ButtonIconSize(size = 300.dp.tvDs) {
        override val iconSize = FtvTheme.sizing.iconWidth2xl
        override val padding = PaddingValues(all = FtvTheme.spacings.aroundComp5xl)
        override val innerBorderWidth = FtvTheme.borders.width4xs
        override val outerBorderWidth = FtvTheme.borders.width3xs
        override val outerBorderInnerPadding = 8.dp.tvDs
    }
}
