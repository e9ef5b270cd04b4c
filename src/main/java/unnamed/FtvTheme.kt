/*
 * Bridges the app's design tokens into Material 3. The FtvTheme object gives composables read-only
 * access to the shared color, text style, border and spacing token sets. The FtvTheme composable
 * converts AppTheme radii, text styles and colors into Material Shapes, Typography and a dark
 * color scheme. It then wraps its content in MaterialTheme, so Material components below it draw
 * with those tokens.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme

data object FtvTheme {

    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = Colors

    val typography: TextStyles
        @Composable
        @ReadOnlyComposable
        get() = TextStyles

    val borders: Borders
        @Composable
        @ReadOnlyComposable
        get() = Borders

    val spacings: SpacingDimens
        @Composable
        @ReadOnlyComposable
        get() = SpacingDimens
}

/**
 * Only content composed inside this call sees the Material values built here, so it belongs near
 * the root of the UI tree.
 */
@Composable
fun FtvTheme(
    content: @Composable () -> Unit
) {
    // Material's three shape sizes are built as rounded corners from AppTheme radius tokens.
    val shapes = with(AppTheme) {
        Shapes(
            small = RoundedCornerShape(radius().small()),
            medium = RoundedCornerShape(radius().medium()),
            large = RoundedCornerShape(radius().medium())
        )
    }
    // AppTheme typography is copied into Material's fifteen Typography slots, so Text without an
    // explicit style follows the app tokens.
    val typest = with(AppTheme) {
        Typography(
            displayLarge = typography().displayLarge(),
            displayMedium = typography().displayMedium(),
            displaySmall = typography().displaySmall(),
            headlineLarge = typography().headlineLarge(),
            headlineMedium = typography().headlineMedium(),
            headlineSmall = typography().headlineSmall(),
            titleLarge = typography().titleLarge(),
            titleMedium = typography().titleMedium(),
            titleSmall = typography().titleSmall(),
            bodyLarge = typography().displayLarge(),
            bodyMedium = typography().displayMedium(),
            bodySmall = typography().displaySmall(),
            labelLarge = typography().labelLarge(),
            labelMedium = typography().labelMedium(),
            labelSmall = typography().labelSmall(),
        )
    }

    // darkColorScheme produces a dark palette. Each role passed here is filled from an AppTheme
    // color token, and several roles share one token.
    val colorScheme = with(AppTheme) {
        darkColorScheme(
            primary = colors().primary(), onPrimary = colors().onPrimary(),
            primaryContainer = colors().primaryContainer(), onPrimaryContainer = colors().onPrimary(),
            inversePrimary = colors().inversePrimary(), secondary = colors().secondary(),
            onSecondary = colors().onSecondary(), secondaryContainer = colors().secondary(),
            onSecondaryContainer = colors().onSecondary(), tertiary = colors().tertiary(),
            onTertiary = colors().onTertiary(), tertiaryContainer = colors().tertiary(),
            onTertiaryContainer = colors().onTertiary(), background = colors().background(),
            onBackground = colors().onBackground(), surface = colors().surface(),
            onSurface = colors().onSurface(), surfaceVariant = colors().surface(),
            onSurfaceVariant = colors().onSurface(), surfaceTint = colors().onBackground(),
            inverseSurface = colors().inversePrimary(), inverseOnSurface = colors().inverseOnSurface(),
            error = colors().error(), onError = colors().onError(),
            errorContainer = colors().error(), onErrorContainer = colors().onError(),
            outline = colors().outline(), outlineVariant = colors().background(),
            scrim = colors().scrim(), surfaceBright = colors().surfaceBright(),
            surfaceContainer = colors().surfaceContainer(), surfaceContainerHigh = colors().surfaceContainerHigh(),
            surfaceContainerHighest = colors().surfaceBright(), surfaceContainerLow = colors().surfaceContainerLow(),
            surfaceContainerLowest = colors().surfaceContainerLowest(), surfaceDim = colors().surface()
        )
    }
    // MaterialTheme provides these values to content. MaterialTheme.colorScheme, shapes and
    // typography read inside it resolve to the values built above.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = shapes,
        typography = typest,
        content = content
    )
}
