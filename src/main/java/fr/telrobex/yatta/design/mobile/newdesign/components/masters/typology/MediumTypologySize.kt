/*
 * Gives the medium typology size, with extra-large icon dimensions from the theme.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Icon sizes are composable lambdas, so they can only be read inside a composition;
 * horizontalSpacing must be given.
 */
data class MediumTypologySize(
    override val iconWidth: @Composable () -> Dp = { FtvTheme.sizing.iconWidthXl },
    override val iconHeight: @Composable () -> Dp = { FtvTheme.sizing.iconHeightXl },
    override val horizontalSpacing: Dp
) : TypologySize()
