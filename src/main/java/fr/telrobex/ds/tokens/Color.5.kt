/*
 * Declares one object of design-token colours as Compose Color values built from 32-bit ARGB
 * literals, whose top byte is alpha. The text tokens are also gathered into textEntries in
 * declaration order, and the three outer-border interaction tokens sit outside that list.
 */
package fr.telrobex.ds.tokens

object Color {

    val textPrimary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFFFFF)

    val textPrimaryReverse: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF000000)

    val textSecondary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFEEEEEE)

    val textProminentStronger: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFE168)

    val textProminentStrong: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFC700)

    val textProminentBase: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFECA800)

    val textProminentWeak: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFB17F00)

    val textProminentWeaker: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF835E01)

    /**
     * The leading byte sets opacity over white: 0x80 is 128/255, about 50%, rising through 0xB3,
     * 0xCC and 0xE6 to about 90% for the stronger steps.
     */
    val textSubtleWeaker: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x80FFFFFF)

    val textSubtleWeak: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xB3FFFFFF)

    val textSubtleBase: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xCCFFFFFF)

    val textSubtleStrong: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xE6FFFFFF)

    /**
     * Fully opaque and the same value as textSecondary, so the subtle scale ends at a solid grey
     * rather than a translucent white.
     */
    val textSubtleStronger: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFEEEEEE)

    val textAccent: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF66B5FF)

    val textDisabled: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xAAFFFFFF)

    /**
     * Same value as textAccent, but a separate property, so changing one does not change the
     * other.
     */
    val textActive: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF66B5FF)

    val textInactive: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x40FFFFFF)

    /**
     * Lists the seventeen text tokens in declaration order. It must stay below them because object
     * properties initialise top to bottom, so an earlier reference would read an uninitialised
     * value.
     */
    val textEntries: List<androidx.compose.ui.graphics.Color> = listOf(
        textPrimary,
        textPrimaryReverse,
        textSecondary,
        textProminentStronger,
        textProminentStrong,
        textProminentBase,
        textProminentWeak,
        textProminentWeaker,
        textSubtleWeaker,
        textSubtleWeak,
        textSubtleBase,
        textSubtleStrong,
        textSubtleStronger,
        textAccent,
        textDisabled,
        textActive,
        textInactive,
    )

    /**
     * Focus is opaque white, while hover and press are translucent at 0x66 (40%) and 0x28 (about
     * 16%).
     */
    val outerBorderInteractionStrongerFocus: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    val outerBorderInteractionStrongerHover: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x66FFFFFF)
    val outerBorderInteractionStrongerPress: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x28FFFFFF)
}
