/*
 * Copies font sizes from playerTypography, never playerTypographyLarge, whatever the screen size.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.ui.unit.TextUnit

object PlayerFontSizes {
    val label: TextUnit = playerTypography.body2.fontSize
    val recoItemTitle: TextUnit = playerTypography.body1.fontSize
    val recoItemSubtitle: TextUnit = playerTypography.body2.fontSize
}
