/*
 * Builds the Material dark palette from PlayerColors tokens and defines the default custom colors,
 * which reach composables through a static composition local that PlayerTheme provides.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.SolidColor

/**
 * Foreground tokens fill the main slots and Background tokens fill the matching on- slots.
 */
val PlayerDarkColors: Colors = darkColors(
    primary = PlayerColors.Foreground.primary,
    secondary = PlayerColors.Foreground.secondary,
    background = PlayerColors.Foreground.primaryReverse,
    onPrimary = PlayerColors.Background.primary,
    onSecondary = PlayerColors.Background.secondary,
    onBackground = PlayerColors.Background.primaryReverse
)

val DefaultCustomColors = PlayerCustomColors(
    backgroundBrush = SolidColor(PlayerColors.Background.primary)
)

/**
 * Readers outside any provider get DefaultCustomColors.
 */
val LocalCustomColors: ProvidableCompositionLocal<PlayerCustomColors> =
    staticCompositionLocalOf { DefaultCustomColors }
