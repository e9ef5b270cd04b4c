package fr.telrobex.ds.tokens

object Color {

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textPrimary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFFFFF)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textPrimaryReverse: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF000000)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSecondary: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFEEEEEE)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentStronger: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFE168)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentStrong: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFC700)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentBase: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFECA800)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentWeak: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFB17F00)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentWeaker: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF835E01)

    /**
     * Compose reads the Long as 0xAARRGGBB. The subtle tokens share white RGB and differ only in
     * alpha: 0x80, 0xB3, 0xCC and 0xE6 give about 50%, 70%, 80% and 90% opacity.
     * textSubtleStronger is fully opaque grey instead.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleWeaker: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x80FFFFFF)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleWeak: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xB3FFFFFF)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleBase: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xCCFFFFFF)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleStrong: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xE6FFFFFF)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleStronger: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFEEEEEE)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textAccent: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF66B5FF)

    /**
     * Alpha 0xAA is 170/255, about 67% white.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textDisabled: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xAAFFFFFF)

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textActive: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF66B5FF)

    /**
     * Alpha 0x40 is 64/255, about 25% white.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textInactive: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x40FFFFFF)

    /**
     * Must stay below every val it lists. Object properties initialise top to bottom, so moving
     * this list up would capture values not yet set. Entries follow declaration order, not
     * brightness.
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

    val outerBorderInteractionStrongerFocus: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    /**
     * White at alpha 0x66, about 40%. Press below uses 0x28, about 16%. Focus is opaque.
     */
    val outerBorderInteractionStrongerHover: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x66FFFFFF)
    val outerBorderInteractionStrongerPress: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0x28FFFFFF)
}
