package fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * [ButtonTerritorySize] is an object that provides the size values for the [ButtonTerritory] component.
 *
 * @property padding [PaddingValues] defines this button's padding values.
 * @property width [Dp] defines this button's width size.
 *
 */
public data object ButtonTerritorySize {
    /**
     * This getter is composable because it reads theme spacings, so it can only be read inside
     * composition and is rebuilt on each access.
     */
    public val padding: PaddingValues
        @Composable
        get() = PaddingValues(horizontal = FtvTheme.spacings.aroundComp2xl, vertical = FtvTheme.spacings.aroundCompLg)
    public val width: Dp = 200.dp
}
