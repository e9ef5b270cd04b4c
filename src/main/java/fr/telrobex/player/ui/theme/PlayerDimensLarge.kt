/*
 * Larger dimension set that only raises panel item top padding to 16dp.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.ui.unit.dp

object PlayerDimensLarge : PlayerBaseDimens() {
    override val panelItemPaddingTop = 16.dp
}
