/*
 * Converts design-system tokens into Material 3 theme objects: colors become a dark ColorScheme,
 * border radii become Shapes and text styles become Typography. FtvTheme calls all three when it
 * builds its MaterialTheme. Each function is a fixed mapping with no branching, so moving a token
 * to another slot here changes every Material component that reads that slot.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import fr.telrobex.ds.tokens.Border
import fr.telrobex.ds.tokens.Color
import fr.telrobex.ds.tokens.TextStyles

/**
 * Built on darkColorScheme, so any role not listed keeps its dark default. Several roles share one
 * token: secondary and secondaryContainer both use bgSecondary, and error and errorContainer both
 * use bgError, so each container matches its base color.
 */
fun Color.toMaterial(): ColorScheme = darkColorScheme(
    primary = bgAccent,
    onPrimary = fgPrimary,
    primaryContainer = bgPrimary,
    onPrimaryContainer = fgPrimary,
    inversePrimary = bgPrimaryReverse,
    secondary = bgSecondary,
    onSecondary = fgSecondary,
    secondaryContainer = bgSecondary,
    onSecondaryContainer = fgSecondary,
    tertiary = bgTertiary,
    onTertiary = fgTertiary,
    tertiaryContainer = bgTertiary,
    onTertiaryContainer = fgTertiary,
    background = bgSubtleBase,
    onBackground = fgSubtleBase,
    surface = bgSubtleWeaker,
    onSurface = fgProminentBase,
    surfaceVariant = bgSubtleWeaker,
    onSurfaceVariant = fgProminentBase,
    surfaceTint = fgSubtleBase,
    inverseSurface = bgPrimaryReverse,
    inverseOnSurface = fgPrimaryReverse,
    error = bgError,
    onError = fgError,
    errorContainer = bgError,
    onErrorContainer = fgError,
    outline = bgSubtleStronger,
    outlineVariant = bgSubtleBase,
    scrim = bgDisabled,
    surfaceBright = bgProminentStronger,
    surfaceContainer = bgProminentBase,
    surfaceContainerHigh = bgProminentStrong,
    surfaceContainerHighest = bgProminentStronger,
    surfaceContainerLow = bgProminentWeak,
    surfaceContainerLowest = bgProminentWeaker,
    surfaceDim = bgSubtleWeaker
)



/**
 * Only small gets radiusRound; medium and large both use radiusNone, and extraSmall and extraLarge
 * keep Material's defaults.
 */
fun Border.toMaterialShapes(): Shapes = Shapes(
    small = RoundedCornerShape(radiusRound),
    medium = RoundedCornerShape(radiusNone),
    large = RoundedCornerShape(radiusNone)
)

/**
 * The display roles reuse the body styles, so displayLarge draws exactly like bodyLarge. Headline
 * roles map to the headlineTitle tokens and title roles to the headingH tokens, each from 1 for
 * Large to 3 for Small.
 */
fun TextStyles.toMaterial(): Typography =
    Typography(
        displayLarge = bodyLargeRegular,
        displayMedium = bodyMediumRegular,
        displaySmall = bodySmallRegular,
        headlineLarge = headlineTitle1,
        headlineMedium = headlineTitle2,
        headlineSmall = headlineTitle3,
        titleLarge = headingH1,
        titleMedium = headingH2,
        titleSmall = headingH3,
        bodyLarge = bodyLargeRegular,
        bodyMedium = bodyMediumRegular,
        bodySmall = bodySmallRegular,
        labelLarge = labelLargeRegular,
        labelMedium = labelMediumRegular,
        labelSmall = labelSmallRegular
    )
