/*
 * Maps four button size variants to a label style, icon dimensions and padding, all read from
 * AppTheme tokens. Callers pick a variant and call its composable getters during composition.
 * calculatePadding switches to a tighter padding pair only when the button has both a prefix and a
 * suffix. XLarge, Large and Medium share the regular label style and regular icon size and differ
 * only in padding. Small uses the small label style and small icon size.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Sealed, so the set of sizes is closed. Every member is composable because it reads theme values,
 * so it can only be called from composable code.
 */
sealed class ButtonLabelSize {
    @Composable
    abstract fun getTextStyle(): TextStyle

    @Composable
    abstract fun getTextHorizontalPadding(): Dp

    @Composable
    abstract fun getIconWidth(): Dp

    @Composable
    abstract fun getIconHeight(): Dp

    /**
     * The two flags are only tested together, so a lone prefix or a lone suffix gets the same
     * padding as neither.
     */
    @Composable
    abstract fun calculatePadding(
        hasPrefix: Boolean,
        hasSuffix: Boolean,
    ): PaddingValues

    data object XLarge : ButtonLabelSize() {
        @Composable
        override fun getTextStyle(): TextStyle = AppTheme.typography().buttonLabel()

        @Composable
        override fun getTextHorizontalPadding(): Dp = AppTheme.spacing().textPadding()

        @Composable
        override fun getIconWidth(): Dp = AppTheme.iconSizes().regularWidth()

        @Composable
        override fun getIconHeight(): Dp = AppTheme.iconSizes().regularHeight()

        @Composable
        override fun calculatePadding(
            hasPrefix: Boolean,
            hasSuffix: Boolean,
        ): PaddingValues =
            if (hasPrefix && hasSuffix) {
                // With both prefix and suffix, XLarge drops one step on each axis, from xxLarge
                // and large to xLarge and medium.
                PaddingValues(
                    horizontal = AppTheme.spacing().xLarge(),
                    vertical = AppTheme.spacing().medium(),
                )
            } else {
                PaddingValues(
                    horizontal = AppTheme.spacing().xxLarge(),
                    vertical = AppTheme.spacing().large(),
                )
            }
    }

    data object Large : ButtonLabelSize() {
        @Composable
        override fun getTextStyle(): TextStyle = AppTheme.typography().buttonLabel()

        @Composable
        override fun getTextHorizontalPadding(): Dp = AppTheme.spacing().textPadding()

        @Composable
        override fun getIconWidth(): Dp = AppTheme.iconSizes().regularWidth()

        @Composable
        override fun getIconHeight(): Dp = AppTheme.iconSizes().regularHeight()

        @Composable
        override fun calculatePadding(
            hasPrefix: Boolean,
            hasSuffix: Boolean,
        ): PaddingValues =
            if (hasPrefix && hasSuffix) {
                // Large matches XLarge horizontally but sits one spacing step lower vertically:
                // small here, medium in the else branch.
                PaddingValues(
                    horizontal = AppTheme.spacing().xLarge(),
                    vertical = AppTheme.spacing().small(),
                )
            } else {
                PaddingValues(
                    horizontal = AppTheme.spacing().xxLarge(),
                    vertical = AppTheme.spacing().medium(),
                )
            }
    }

    data object Medium : ButtonLabelSize() {
        @Composable
        override fun getTextStyle(): TextStyle = AppTheme.typography().buttonLabel()

        @Composable
        override fun getTextHorizontalPadding(): Dp = AppTheme.spacing().textPadding()

        @Composable
        override fun getIconWidth(): Dp = AppTheme.iconSizes().regularWidth()

        @Composable
        override fun getIconHeight(): Dp = AppTheme.iconSizes().regularHeight()

        @Composable
        override fun calculatePadding(
            hasPrefix: Boolean,
            hasSuffix: Boolean,
        ): PaddingValues =
            if (hasPrefix && hasSuffix) {
                // Example: Medium with prefix and suffix gives medium horizontal and xxSmall
                // vertical padding; with only a prefix it takes the else branch and gets large and
                // small.
                PaddingValues(
                    horizontal = AppTheme.spacing().medium(),
                    vertical = AppTheme.spacing().xxSmall(),
                )
            } else {
                PaddingValues(
                    horizontal = AppTheme.spacing().large(),
                    vertical = AppTheme.spacing().small(),
                )
            }
    }

    data object Small : ButtonLabelSize() {
        /**
         * Small is the only variant with the smaller label style and small icon dimensions; its
         * text padding still uses the shared textPadding token.
         */
        @Composable
        override fun getTextStyle(): TextStyle = AppTheme.typography().buttonLabelSmall()

        @Composable
        override fun getTextHorizontalPadding(): Dp = AppTheme.spacing().textPadding()

        @Composable
        override fun getIconWidth(): Dp = AppTheme.iconSizes().smallWidth()

        @Composable
        override fun getIconHeight(): Dp = AppTheme.iconSizes().smallHeight()

        @Composable
        override fun calculatePadding(
            hasPrefix: Boolean,
            hasSuffix: Boolean,
        ): PaddingValues =
            if (hasPrefix && hasSuffix) {
                // Both-sides case for Small: small horizontal, xxxSmall vertical; otherwise medium
                // and xSmall.
                PaddingValues(
                    horizontal = AppTheme.spacing().small(),
                    vertical = AppTheme.spacing().xxxSmall(),
                )
            } else {
                PaddingValues(
                    horizontal = AppTheme.spacing().medium(),
                    vertical = AppTheme.spacing().xSmall(),
                )
            }
    }
}
