/*
 * Defines four icon size presets. Each preset sets background width and height as DpPaddingValues
 * and seven Dp measurements. Most measurements are read from AppTheme colors, dimens and shapes.
 * Each preset is an object, so those reads happen once, when the object is first accessed, and the
 * values stay fixed after that. In every preset indicatorBorder equals indicatorSize,
 * containerBorder equals containerPadding, and spacing is 8.dp.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class IconSize(
    val backgroundWidth: DpPaddingValues,
    val backgroundHeight: DpPaddingValues
) {

    abstract val indicatorSize: Dp
    abstract val indicatorPadding: Dp
    abstract val containerSize: Dp
    abstract val containerPadding: Dp
    abstract val spacing: Dp
    abstract val containerBorder: Dp
    abstract val indicatorBorder: Dp

    /**
     * Width and height use the same values here: start 32, end 28, padding 32.
     */
    data object Small : IconSize(
        backgroundWidth = DpPaddingValues(
            start = 32.dp,
            end = 28.dp,
            padding = 32.dp
        ),
        backgroundHeight = DpPaddingValues(
            start = 32.dp,
            end = 28.dp,
            padding = 32.dp
        )

    ) {
        override val containerSize = AppTheme.colors.smallContainerSize()
        override val indicatorPadding = AppTheme.colors.smallIndicatorPadding()
        override val indicatorSize = AppTheme.dimens.smallIndicatorSize()
        /**
         * Border values call the same theme functions as the matching size or padding, so changing
         * one changes both.
         */
        override val indicatorBorder = AppTheme.dimens.smallIndicatorSize()
        override val containerPadding = AppTheme.shapes.containerPadding()
        override val containerBorder = AppTheme.shapes.containerPadding()
        override val spacing = 8.dp

    }

    /**
     * Height is named before width, but both get identical values (40, 32, 40), so the order has
     * no effect.
     */
    data object Medium : IconSize(
        backgroundHeight = DpPaddingValues(
            start = 40.dp,
            end = 32.dp,
            padding = 40.dp
        ),
        backgroundWidth = DpPaddingValues(
            start = 40.dp,
            end = 32.dp,
            padding = 40.dp
        )
    ) {
        /**
         * Container size and indicator padding reuse the small calls; of the theme values, only
         * the indicator size differs from Small.
         */
        override val containerSize = AppTheme.colors.smallContainerSize()
        override val indicatorPadding = AppTheme.colors.smallIndicatorPadding()
        override val indicatorSize = AppTheme.dimens.mediumIndicatorSize()
        override val indicatorBorder = AppTheme.dimens.mediumIndicatorSize()
        override val containerPadding = AppTheme.shapes.containerPadding()
        override val containerBorder = AppTheme.shapes.containerPadding()
        override val spacing = 8.dp
    }

    /**
     * Start and padding come from the theme, and end is fixed at 40.dp.
     */
    data object Large : IconSize(
        backgroundWidth = DpPaddingValues(
            start = AppTheme.colors.largeBackgroundWidth(),
            end = 40.dp,
            padding = AppTheme.colors.largeBackgroundWidth()
        ),
        backgroundHeight = DpPaddingValues(
            start = AppTheme.colors.largeBackgroundHeight(),
            end = 40.dp,
            padding = AppTheme.colors.largeBackgroundHeight()
        )
    ) {
        override val containerSize = AppTheme.colors.largeContainerSize()
        override val indicatorPadding = AppTheme.colors.largeIndicatorPadding()
        override val indicatorSize = AppTheme.dimens.mediumIndicatorSize()
        override val indicatorBorder = AppTheme.dimens.mediumIndicatorSize()
        override val containerPadding = AppTheme.shapes.containerPadding()
        override val containerBorder = AppTheme.shapes.containerPadding()
        override val spacing = 8.dp
    }

    /**
     * The opposite of Large: start and padding are fixed at 56.dp, and end comes from the theme.
     */
    data object ExtraLarge : IconSize(
        backgroundWidth = DpPaddingValues(
            start = 56.dp,
            end = AppTheme.colors.largeBackgroundWidth(),
            padding = 56.dp
        ),
        backgroundHeight = DpPaddingValues(
            start = 56.dp,
            end = AppTheme.colors.largeBackgroundHeight(),
            padding = 56.dp
        )
    ) {
        override val containerSize = AppTheme.colors.largeContainerSize()
        override val indicatorPadding = AppTheme.colors.largeIndicatorPadding()
        /**
         * Only the indicator measurements differ from Large; the container values are the same.
         */
        override val indicatorSize = AppTheme.dimens.extraLargeIndicatorSize()
        override val indicatorBorder = AppTheme.dimens.extraLargeIndicatorSize()
        override val containerPadding = AppTheme.shapes.containerPadding()
        override val containerBorder = AppTheme.shapes.containerPadding()
        override val spacing = 8.dp

    }
}
