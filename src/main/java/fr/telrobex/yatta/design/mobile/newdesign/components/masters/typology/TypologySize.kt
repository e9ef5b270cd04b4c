/*
 * Selects spacing and icon-size values for the typology row according to whether the current
 * context reports isTablet.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

sealed class TypologySize {
    abstract val horizontalSpacing: Dp
    /**
     * Icon dimensions are composable lambdas, so callers invoke them inside composition, as
     * Typology does.
     */
    abstract val iconWidth: @Composable () -> Dp
    abstract val iconHeight: @Composable () -> Dp

    companion object {
        @Composable
        fun getTypologySize(): TypologySize = if (LocalContext.current.isTablet) {
            MediumTypologySize(
                horizontalSpacing = FtvTheme.spacings.betweenCompMd
            )
        } else {
            SmallTypologySize(
                horizontalSpacing = FtvTheme.spacings.betweenCompSm
            )
        }
    }
}
