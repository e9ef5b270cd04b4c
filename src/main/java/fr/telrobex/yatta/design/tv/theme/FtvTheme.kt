/*
 * Gathers the design-system token holders under one name, so theme code reads colors, typography,
 * spacings, borders and sizing from FtvTheme.
 */
package fr.telrobex.yatta.design.tv.theme

import fr.telrobex.ds.tokens.Border
import fr.telrobex.ds.tokens.Color
import fr.telrobex.ds.tokens.Sizing
import fr.telrobex.ds.tokens.Spacing
import fr.telrobex.ds.tokens.TextStyles

data object FtvTheme {
    val colors = Color
    val typography = TextStyles
    val spacings = Spacing
    val borders = Border
    val sizing = Sizing
}
