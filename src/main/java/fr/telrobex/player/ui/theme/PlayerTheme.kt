/*
 * Wraps content in the player theme. It provides custom colors through LocalCustomColors, using
 * DefaultCustomColors when none are passed. It then applies the dark palette, the player shapes
 * and a typography chosen by screen size.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun PlayerTheme(
    colors: PlayerCustomColors? = null,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalCustomColors provides (colors ?: DefaultCustomColors)
    ) {
        MaterialTheme(
            colors = PlayerDarkColors,
            typography = if (isTablet()) playerTypographyLarge else playerTypography,
            shapes = PlayerShapes,
            content = content
        )
    }
}

@Composable
fun isTablet(): Boolean {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // A screen counts as a tablet when its smallest width is at least 600 dp or when both current
    // dimensions are. For example, a 640x360 screen is not a tablet, while a 960x600 screen is.
    return configuration.smallestScreenWidthDp >= 600 || (screenWidthDp >= 600 && screenHeightDp >= 600)
}
