package fr.telrobex.player.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Base class to exposed common dimens
 */
open class PlayerBaseDimens {
    /**
     * Open so size variants such as PlayerDimensLarge can override it.
     */
    val iconButtonSize = 48.dp
    val panelPadding = 16.dp
    open val panelItemPaddingTop = 14.dp
}
