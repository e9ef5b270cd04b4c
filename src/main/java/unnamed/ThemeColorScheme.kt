/*
 * Defines two fixed theme variants, Overseas and Region, each supplying start/end colour pairs for
 * background, text and accent. The default colours and dimensions live in the base class, so both
 * variants return the same values for them. Every value is read from AppTheme once, when the
 * object is first initialized, and is not re-read later.
 */
package unnamed

import androidx.compose.ui.graphics.Color

sealed class ThemeColorScheme {

    abstract val backgroundColors: ColorState<Color>
    abstract val textColors: ColorState<Color>
    abstract val accentColors: ColorState<Color>

    /**
     * Fades from transparent to the default background, the same pair for every variant.
     */
    val defaultColors: ColorState<Color> = ColorState(
        start = Color.Transparent,
        end = AppTheme.colors.defaultBackground
    )

    val horizontalPadding = AppTheme.dimensions.horizontalPadding
    val verticalPadding = AppTheme.dimensions.verticalPadding

    val cornerRadius = AppTheme.dimensions.cornerRadius

    val elevation = AppTheme.dimensions.elevation

    /**
     * Each variant overrides all three abstract pairs; a new concrete variant must do the same to
     * compile.
     */
    data object Overseas : ThemeColorScheme() {
        override val backgroundColors: ColorState<Color> = ColorState(
            start = AppTheme.colors.overseasBackgroundStart,
            end = AppTheme.colors.overseasBackgroundEnd
        )
        override val textColors: ColorState<Color> = ColorState(
            start = AppTheme.colors.overseasTextPrimary,
            end = AppTheme.colors.overseasTextSecondary
        )
        override val accentColors: ColorState<Color> = ColorState(
            start = AppTheme.colors.overseasAccent,
            end = AppTheme.colors.overseasAccentSecondary
        )
    }

    data object Region : ThemeColorScheme() {
        override val backgroundColors: ColorState<Color> = ColorState(
            start = AppTheme.colors.regionBackgroundStart,
            end = AppTheme.colors.regionBackgroundEnd
        )
        override val textColors: ColorState<Color> = ColorState(
            start = AppTheme.colors.regionTextPrimary,
            end = AppTheme.colors.regionTextSecondary
        )
        override val accentColors: ColorState<Color> = ColorState(
            start = AppTheme.colors.regionAccent,
            end = AppTheme.colors.regionAccentSecondary
        )
    }
}
