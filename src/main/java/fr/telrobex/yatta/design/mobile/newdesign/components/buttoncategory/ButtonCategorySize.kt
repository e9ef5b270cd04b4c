/*
 * Holds the button category's dimensions: fixed dp minimums for width and height, plus padding and
 * border values taken from the theme.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.theme.FtvTheme

internal data object ButtonCategorySize {
    val minWidth = 72.dp
    val defaultMinHeight = 44.dp
    val largeMinHeight = 56.dp

    val padding: PaddingValues
        @Composable @JvmName("getPadding") get() = PaddingValues(
            FtvTheme.spacings.aroundCompXl,
        )

    val outerBorderWidth: Dp
        @Composable @JvmName("getOuterBorderWidth") get() = FtvTheme.borders.width4xs

    val outerBorderPadding: Dp
        @Composable @JvmName("getOuterBorderPadding") get() = FtvTheme.spacings.aroundCompXs

    val innerBorderWidth: Dp
        @Composable @JvmName("getInnerBorderWidth") get() = FtvTheme.borders.width3xs
}
