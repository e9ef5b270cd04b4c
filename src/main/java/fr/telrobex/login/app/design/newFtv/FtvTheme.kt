/*
 * Gives composables one entry point to the design tokens, with each getter returning the matching
 * token object. The overrides give this object value-style equality and a readable name.
 */
package fr.telrobex.login.app.design.newFtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

public object FtvTheme {
    public val colors: Color
        @Composable @ReadOnlyComposable get() = Color

    public val borders: Border
        @Composable @ReadOnlyComposable get() = Border

    public val spacings: Spacing
        @Composable @ReadOnlyComposable get() = Spacing

    public val typography: TextStyles
        @Composable @ReadOnlyComposable get() = TextStyles

    @Suppress("ConvertObjectToDataObject")
    override fun equals(other: Any?): Boolean = other is FtvTheme

    /**
     * A fixed constant, which stays consistent with equals because equals treats every FtvTheme
     * reference as equal.
     */
    override fun hashCode(): Int = 707244568

    override fun toString(): String = "FtvTheme"
}
