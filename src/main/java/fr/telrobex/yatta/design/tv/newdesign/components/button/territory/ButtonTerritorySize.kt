/*
 * Holds the fixed button dimensions, scaled through tvDs, and a label padding built from theme
 * spacings.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.territory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

data object ButtonTerritorySize {
    /**
     * Width and height are applied last in ButtonTerritory's modifier chain, so they size the
     * inner area.
     */
    val width = 318.dp.tvDs
    val height = 152.dp.tvDs
    val padding: PaddingValues = PaddingValues(
        horizontal = FtvTheme.spacings.aroundCompLg,
        vertical = FtvTheme.spacings.aroundCompXl,
    )
}
