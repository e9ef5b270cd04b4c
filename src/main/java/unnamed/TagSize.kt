/*
 * Defines four tag size presets, XLarge, Large, Medium and Small, each supplying a height, icon
 * width and height, padding and a label text style. Every value is a composable lambda or
 * composable getter, so it is read from AppTheme during composition rather than fixed when the
 * object is created. Callers pick a preset and read its members inside a composable.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes are composable lambdas rather than plain Dp so a preset can mix fixed values, such as
 * XLarge's 36.dp, with theme values, such as Small's height.
 */
internal sealed class TagSize(
    val height: @Composable () -> Dp,
    @Suppress("unused")
    val iconWidth: @Composable () -> Dp,
    @Suppress("unused")
    val iconHeight: @Composable () -> Dp
) {
    /**
     * Every preset applies the same theme spacing on both axes, so horizontal and vertical padding
     * always match.
     */
    abstract val padding: PaddingValues
        @Composable get

    abstract val textStyle: TextStyle
        @Composable get

    /**
     * XLarge and Large share the large label style and large icon dimensions, differing only in
     * height (36 versus 32 dp) and in spacing.
     */
    data object XLarge : TagSize(
        height = { 36.dp },
        iconWidth = { AppTheme.theme.dimensions().largeIconWidth() },
        iconHeight = { AppTheme.theme.dimensions().largeIconHeight() }
    ) {
        override val padding: PaddingValues
            @Composable get() = PaddingValues(
                horizontal = AppTheme.theme.spacings().largeSpacing(),
                vertical = AppTheme.theme.spacings().largeSpacing()
            )

        override val textStyle: TextStyle
            @Composable get() = AppTheme.theme.typography().largeLabel()
    }

    data object Large : TagSize(
        height = { 32.dp },
        iconWidth = { AppTheme.theme.dimensions().largeIconWidth() },
        iconHeight = { AppTheme.theme.dimensions().largeIconHeight() }
    ) {
        override val padding: PaddingValues
            @Composable get() = PaddingValues(
                horizontal = AppTheme.theme.spacings().mediumSpacing(),
                vertical = AppTheme.theme.spacings().mediumSpacing()
            )

        override val textStyle: TextStyle
            @Composable get() = AppTheme.theme.typography().largeLabel()
    }

    data object Medium : TagSize(
        height = { 28.dp },
        iconWidth = { AppTheme.theme.dimensions().smallIconWidth() },
        iconHeight = { AppTheme.theme.dimensions().smallIconHeight() }
    ) {
        override val padding: PaddingValues
            @Composable get() = PaddingValues(
                horizontal = AppTheme.theme.spacings().mediumSpacing(),
                vertical = AppTheme.theme.spacings().mediumSpacing()
            )

        override val textStyle: TextStyle
            @Composable get() = AppTheme.theme.typography().smallLabel()
    }

    /**
     * Small is the only preset whose height comes from the theme instead of a fixed dp value.
     */
    data object Small : TagSize(
        height = { AppTheme.theme.dimensions().smallTagHeight() },
        iconWidth = { AppTheme.theme.dimensions().smallIconWidth() },
        iconHeight = { AppTheme.theme.dimensions().smallIconHeight() }
    ) {
        override val padding: PaddingValues
            @Composable get() = PaddingValues(
                horizontal = AppTheme.theme.spacings().smallSpacing(),
                vertical = AppTheme.theme.spacings().smallSpacing()
            )

        override val textStyle: TextStyle
            @Composable get() = AppTheme.theme.typography().smallLabel()

    }

}
