/*
 * Gives composables read access to the current colour scheme, typography, spacings and borders,
 * each taken from its matching composition local.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppTheme {
    /**
     * Read-only composable getters must be called during composition and return the value set by
     * the nearest provider above.
     */
    val colorScheme: LoginColorScheme
        @Composable
        @ReadOnlyComposable
        get() = localLoginColorScheme.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = localLoginTypography.current

    val spacings: Spacings
        @Composable
        @ReadOnlyComposable
        get() = localLoginSpacings.current

    val borders: Borders
        @Composable
        @ReadOnlyComposable
        get() = localLoginBorders.current
}
