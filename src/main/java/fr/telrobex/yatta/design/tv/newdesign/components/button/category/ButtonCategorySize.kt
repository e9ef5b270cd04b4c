/*
 * Holds the fixed dimensions for the category button: a minimum width, plus padding and border
 * widths taken from FtvTheme tokens.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.category

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

data object ButtonCategorySize {
    /**
     * The only literal value here, passed through tvDs rather than read from a theme token.
     */
    val minWidth = 310.dp.tvDs
    val padding = PaddingValues(
        vertical = FtvTheme.spacings.aroundComp3xl,
        horizontal = FtvTheme.spacings.aroundCompLg
    )
    val innerBorderWidth = FtvTheme.borders.width2xs
    val outerBorderWidth = FtvTheme.borders.width3xs
    /**
     * Uses the same width3xs token as outerBorderWidth.
     */
    val outerBorderInnerPadding = FtvTheme.borders.width3xs
}
