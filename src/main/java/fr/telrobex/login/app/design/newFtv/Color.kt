/*
 * Defines the color palette as opaque ARGB values, with one constant per token. The names follow a
 * pattern of layer (foreground, background, inner or outer border), then tone, strength and state.
 * FtvTheme.colors returns this object, so composables reach these values through the theme. Every
 * value is fixed and nothing here changes at runtime.
 */
package fr.telrobex.login.app.design.newFtv

import androidx.compose.ui.graphics.Color

public object Color {
    /**
     * Every literal starts with alpha byte FF, so all colors are fully opaque, and the remaining
     * six hex digits give red, green and blue. The type is written fully qualified so it names the
     * Compose color class, not this object of the same name.
     */
    public val fgNeutralStrongStatic: androidx.compose.ui.graphics.Color = Color(0xFFCCCCCC)

    /**
     * Same value as fgNeutralStrongStatic, but a separate constant, so changing one leaves the
     * other as it is.
     */
    public val fgNeutralStrongEnabled: androidx.compose.ui.graphics.Color = Color(0xFFCCCCCC)

    public val fgNeutralWeakActivated: androidx.compose.ui.graphics.Color = Color(0xFFFFFFFF)

    public val fgNeutralWeakEnabled: androidx.compose.ui.graphics.Color = Color(0xFFB5B5B5)

    public val fgNeutralStrongestStatic: androidx.compose.ui.graphics.Color =
            Color(0xFFFFFFFF)

    public val fgNeutralStrongestEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFFFFFFFF)

    public val fgAccentNeutralStrongerStatic: androidx.compose.ui.graphics.Color =
            Color(0xFF202020)

    public val fgAccentStrongestEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFFFFFFFF)

    public val fgSuccessStrongStatic: androidx.compose.ui.graphics.Color =
            Color(0xFF18A730)

    public val fgWarningStrongerEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFF202020)

    public val bgNeutralWeakStatic: androidx.compose.ui.graphics.Color = Color(0xFF202020)

    public val bgNeutralWeakFocus: androidx.compose.ui.graphics.Color = Color(0xFF202020)

    public val bgNeutralWeakerEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFF0D0D0D)

    public val bgInfoWeakerStatic: androidx.compose.ui.graphics.Color =
            Color(0xFF141414)

    public val bgAccentStrongerEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFFB748AB)

    /**
     * Enabled and activated accent backgrounds share one value, so switching between these two
     * states shows no color change.
     */
    public val bgAccentStrongerActivated: androidx.compose.ui.graphics.Color =
            Color(0xFFB748AB)

    public val bgWarningStrongerEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFFFFA51F)

    public val bgMessageBoxWarning: androidx.compose.ui.graphics.Color =
            Color(0xFF332106)

    public val innerBorderNeutralStrongEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFF5C5C5C)

    public val innerBorderNeutralStrongerDisabled: androidx.compose.ui.graphics.Color =
            Color(0xFF595959)

    /**
     * Same value as bgWarningStrongerEnabled, so a border in this color does not stand out against
     * a background of that color.
     */
    public val innerBorderWarningStrongerEnabled: androidx.compose.ui.graphics.Color =
            Color(0xFFFFA51F)

    public val outerBorderInteractionStrongerFocus: androidx.compose.ui.graphics.Color =
            Color(0xFF678EE8)
}
