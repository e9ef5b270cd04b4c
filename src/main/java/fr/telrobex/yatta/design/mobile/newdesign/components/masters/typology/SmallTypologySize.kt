/*
 * Gives the small typology size, with large icon dimensions from the theme.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The icon lambdas read theme sizing only inside a composition; horizontalSpacing has no default,
 * so callers must supply it.
 */
data class SmallTypologySize(
    override val iconWidth: @Composable () -> Dp = { FtvTheme.sizing.iconWidthLg },
    override val iconHeight: @Composable () -> Dp = { FtvTheme.sizing.iconHeightLg },
    override val horizontalSpacing: Dp,
) : TypologySize()
