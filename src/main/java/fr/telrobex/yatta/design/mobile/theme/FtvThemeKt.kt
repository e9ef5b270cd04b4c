/*
 * Wraps content in a MaterialTheme whose color scheme, shapes and typography are all filled from
 * the FtvTheme token object, so Material3 components inside it render with design-system values.
 * The composable takes only content, so every caller gets the same dark scheme. Changing a token
 * in FtvTheme changes every Material role mapped to it.
 */
@file:JvmName("FtvThemeKt")

package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Internal, so only this module can apply it. Sharing its name with the FtvTheme object causes no
 * clash, because qualified reads such as FtvTheme.colors resolve to the object.
 */
@Composable
internal fun FtvTheme(
    content: @Composable () -> Unit,
) {
    // Several Material roles share one token: each container pair repeats its base pair, so
    // secondaryContainer and secondary both use bgSecondary, and surfaceVariant matches surface.
    // Small shapes use the round radius, while medium and large use radiusNone, so components
    // drawing from those get square corners; extraSmall and extraLarge are not passed and keep the
    // Shapes defaults. The display styles reuse the body styles, so displayLarge and bodyLarge
    // render the same.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = FtvTheme.colors.bgAccent,
            onPrimary = FtvTheme.colors.fgPrimary,
            primaryContainer = FtvTheme.colors.bgPrimary,
            onPrimaryContainer = FtvTheme.colors.fgPrimary,
            inversePrimary = FtvTheme.colors.bgPrimaryReverse,
            secondary = FtvTheme.colors.bgSecondary,
            onSecondary = FtvTheme.colors.fgSecondary,
            secondaryContainer = FtvTheme.colors.bgSecondary,
            onSecondaryContainer = FtvTheme.colors.fgSecondary,
            tertiary = FtvTheme.colors.bgTertiary,
            onTertiary = FtvTheme.colors.fgTertiary,
            tertiaryContainer = FtvTheme.colors.bgTertiary,
            onTertiaryContainer = FtvTheme.colors.fgTertiary,
            background = FtvTheme.colors.bgSubtleBase,
            onBackground = FtvTheme.colors.fgSubtleBase,
            surface = FtvTheme.colors.bgSubtleWeaker,
            onSurface = FtvTheme.colors.fgProminentBase,
            surfaceVariant = FtvTheme.colors.bgSubtleWeaker,
            onSurfaceVariant = FtvTheme.colors.fgProminentBase,
            surfaceTint = FtvTheme.colors.fgSubtleBase,
            inverseSurface = FtvTheme.colors.bgPrimaryReverse,
            inverseOnSurface = FtvTheme.colors.fgPrimaryReverse,
            error = FtvTheme.colors.bgError,
            onError = FtvTheme.colors.fgError,
            errorContainer = FtvTheme.colors.bgError,
            onErrorContainer = FtvTheme.colors.fgError,
            outline = FtvTheme.colors.bgSubtleStronger,
            outlineVariant = FtvTheme.colors.bgSubtleBase,
            scrim = FtvTheme.colors.bgDisabled,
            surfaceBright = FtvTheme.colors.bgProminentStronger,
            surfaceContainer = FtvTheme.colors.bgProminentBase,
            surfaceContainerHigh = FtvTheme.colors.bgProminentStrong,
            surfaceContainerHighest = FtvTheme.colors.bgProminentStronger,
            surfaceContainerLow = FtvTheme.colors.bgProminentWeak,
            surfaceContainerLowest = FtvTheme.colors.bgProminentWeaker,
            surfaceDim = FtvTheme.colors.bgSubtleWeaker,
        ),
        shapes = Shapes(
            small = RoundedCornerShape(FtvTheme.borders.radiusRound),
            medium = RoundedCornerShape(FtvTheme.borders.radiusNone),
            large = RoundedCornerShape(FtvTheme.borders.radiusNone)
        ),
        typography = Typography(
            displayLarge = FtvTheme.typography.bodyLargeRegular,
            displayMedium = FtvTheme.typography.bodyMediumRegular,
            displaySmall = FtvTheme.typography.bodySmallRegular,

            headlineLarge = FtvTheme.typography.headlineTitle1,
            headlineMedium = FtvTheme.typography.headlineTitle2,
            headlineSmall = FtvTheme.typography.headlineTitle3,

            titleLarge = FtvTheme.typography.headingH1,
            titleMedium = FtvTheme.typography.headingH2,
            titleSmall = FtvTheme.typography.headingH3,

            bodyLarge = FtvTheme.typography.bodyLargeRegular,
            bodyMedium = FtvTheme.typography.bodyMediumRegular,
            bodySmall = FtvTheme.typography.bodySmallRegular,

            labelLarge = FtvTheme.typography.labelLargeRegular,
            labelMedium = FtvTheme.typography.labelMediumRegular,
            labelSmall = FtvTheme.typography.labelSmallRegular,

            ),
        content = content
    )
}
