/*
 * Defines the four tag sizes as singletons of a sealed type, each pairing a height, icon
 * dimensions, padding and a text style. Every value is read inside composition, either by invoking
 * a constructor lambda or through a composable getter, so most values come from FtvTheme at the
 * call site rather than being fixed when the object is created. Only the Medium, Large and XLarge
 * heights are fixed dp constants.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Heights and icon sizes are passed as composable lambdas rather than Dp values, so a caller must
 * invoke them, for example size.height(), from composable code for the theme lookups to work.
 */
sealed class TagSize(
    /**
     * Tag height
     */
    val height: @Composable () -> Dp,
    /**
     * Tag icon width
     */
    val iconWidth: @Composable () -> Dp,
    /**
     * Tag icon height
     */
    val iconHeight: @Composable () -> Dp
) {
    /**
     * Tag padding.
     */
    @get:Composable
    abstract val padding: PaddingValues

    @get:Composable
    /**
     * Tag text style
     */
    abstract val textStyle: TextStyle

    /**
     * Medium shares its icon sizes and label style with Small and differs only in its fixed 28 dp
     * height and its Sm rather than Xs padding.
     */
    data object Medium : TagSize(
        height = { 28.dp },
        iconWidth = { FtvTheme.sizing.iconWidthMd },
        iconHeight = { FtvTheme.sizing.iconHeightMd }
    ) {
        override val padding: PaddingValues
            @Composable
            get() {
                return PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompSm, vertical = FtvTheme.spacings.aroundCompSm
                )
            }

        override val textStyle: TextStyle
            @Composable
            get() {
                return FtvTheme.typography.labelSmallBold
            }
    }

    /**
     * Small is the only size whose height is read from the theme, using the Xl icon height token.
     */
    data object Small : TagSize(
        height = { FtvTheme.sizing.iconHeightXl },
        iconWidth = { FtvTheme.sizing.iconWidthMd },
        iconHeight = { FtvTheme.sizing.iconHeightMd }
    ) {
        override val padding: PaddingValues
            @Composable
            get() {
                return PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompXs,
                    vertical = FtvTheme.spacings.aroundCompXs
                )
            }

        override val textStyle: TextStyle
            @Composable
            get() {
                return FtvTheme.typography.labelSmallBold
            }
    }

    /**
     * Large keeps Medium's Sm padding but moves to a 32 dp height, the large icon tokens and the
     * large label style.
     */
    data object Large  : TagSize(
        height = { 32.dp },
        iconWidth = { FtvTheme.sizing.iconWidthLg },
        iconHeight = { FtvTheme.sizing.iconHeightLg }
    ) {
        override val padding: PaddingValues
            @Composable
            get() {
                return PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompSm,
                    vertical = FtvTheme.spacings.aroundCompSm
                )
            }

        override val textStyle: androidx.compose.ui.text.TextStyle
            @Composable
            get() {
                return FtvTheme.typography.labelLargeBold
            }
    }

    /**
     * XLarge differs from Large only in its 36 dp height and its Md padding.
     */
    data object XLarge : TagSize(
        height = { 36.dp },
        iconWidth = { FtvTheme.sizing.iconWidthLg },
        iconHeight = { FtvTheme.sizing.iconHeightLg }
    ) {
        override val padding: PaddingValues
            @Composable
            get() {
                return PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompMd,
                    vertical = FtvTheme.spacings.aroundCompMd
                )
            }

        override val textStyle: androidx.compose.ui.text.TextStyle
            @Composable
            get() {
                return FtvTheme.typography.labelLargeBold
            }
    }
}
