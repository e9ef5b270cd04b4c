/*
 * Gathers the design-system token objects for color, typography, spacing, border and sizing behind
 * one theme object. Each public getter returns its matching private field, and that field holds
 * the token object itself.
 */
package fr.telrobex.yatta.design.mobile.theme

import fr.telrobex.ds.tokens.Border
import fr.telrobex.ds.tokens.Color
import fr.telrobex.ds.tokens.Sizing
import fr.telrobex.ds.tokens.Spacing
import fr.telrobex.ds.tokens.TextStyles

data object FtvTheme {
    private val colorTokens: Color = Color
    private val typographyTokens: TextStyles = TextStyles
    private val spacingTokens: Spacing = Spacing
    private val borderTokens: Border = Border
    private val sizingTokens: Sizing = Sizing

    val borders: Border
        get() = borderTokens

    val colors: Color
        get() = colorTokens

    val sizing: Sizing
        get() = sizingTokens

    val spacings: Spacing
        get() = spacingTokens

    val typography: TextStyles
        get() = typographyTokens
}
