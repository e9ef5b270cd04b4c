/*
 * Maps each of four fixed label sizes to the padding, text style and icon dimensions drawn from
 * FtvTheme. Every value is read inside a composable function or getter, so callers must read it
 * during composition, and the result follows whatever theme is current. A caller picks one of the
 * data objects and reads its style and icon size. It then calls calculatePadding with two flags,
 * which choose between a reduced padding and a default padding.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Sealed with exactly four data objects, so a when over sizes is exhaustive without an else
 * branch.
 */
sealed class ButtonLabelSize {

    /**
     * Each size returns its reduced padding only when both flags are true. Every other combination
     * falls to the default padding, including the case where only one flag is set.
     */
    @Composable
    abstract fun calculatePadding(isLeading: Boolean, isTrailing: Boolean): PaddingValues


    /**
     * Text and icon styling for every size.
     */
    @get:Composable
    abstract val textStyle: TextStyle

    /**
     * Every size returns betweenCompSm here, so changing this spacing token affects all four sizes
     * alike.
     */
    @get:Composable
    abstract val textHorizontalPadding: Dp

    /**
     * Height and width come from separate tokens, and each size pairs them at the same scale step:
     * Xl with Xl, or Lg with Lg.
     */
    @get:Composable
    abstract val iconHeight: Dp

    @get:Composable
    abstract val iconWidth: Dp

    data object XLarge : ButtonLabelSize() {

        @Composable
        override fun calculatePadding(isLeading: Boolean, isTrailing: Boolean) = when {
            // For example, isLeading = true with isTrailing = false skips this branch and yields
            // aroundComp2xl horizontal and aroundCompXl vertical padding.
            isLeading && isTrailing -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.betweenComp2xl,
                    vertical = FtvTheme.spacings.aroundCompLg
                )
            }

            else -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.aroundComp2xl,
                    vertical = FtvTheme.spacings.aroundCompXl
                )
            }
        }

        @get:Composable
        override val textStyle: TextStyle
            get() = FtvTheme.typography.labelLargeBold

        @get:Composable
        override val textHorizontalPadding: Dp
            get() = FtvTheme.spacings.betweenCompSm

        @get:Composable
        override val iconHeight: Dp
            get() = FtvTheme.sizing.iconHeightXl

        @get:Composable
        override val iconWidth: Dp
            get() = FtvTheme.sizing.iconWidthXl
    }

    /**
     * Shares its text style and icon tokens with XLarge. Only the vertical padding differs, one
     * step smaller in each branch: aroundCompMd instead of aroundCompLg, and aroundCompLg instead
     * of aroundCompXl.
     */
    data object Large : ButtonLabelSize() {

        @Composable
        override fun calculatePadding(isLeading: Boolean, isTrailing: Boolean) = when {
            isLeading && isTrailing -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.betweenComp2xl,
                    vertical = FtvTheme.spacings.aroundCompMd
                )
            }

            else -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.aroundComp2xl,
                    vertical = FtvTheme.spacings.aroundCompLg
                )
            }
        }

        @get:Composable
        override val textStyle: TextStyle
            get() = FtvTheme.typography.labelLargeBold

        @get:Composable
        override val textHorizontalPadding: Dp
            get() = FtvTheme.spacings.betweenCompSm

        @get:Composable
        override val iconHeight: Dp
            get() = FtvTheme.sizing.iconHeightXl

        @get:Composable
        override val iconWidth: Dp
            get() = FtvTheme.sizing.iconWidthXl
    }

    /**
     * Keeps the same text style and Xl icons as the larger sizes. Its padding drops to smaller
     * tokens on both axes: aroundCompLg/aroundCompXs when both flags are set,
     * aroundCompXl/aroundCompMd otherwise.
     */
    data object Medium : ButtonLabelSize() {

        @Composable
        override fun calculatePadding(isLeading: Boolean, isTrailing: Boolean) = when {
            isLeading && isTrailing -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompLg,
                    vertical = FtvTheme.spacings.aroundCompXs
                )
            }

            else -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompXl,
                    vertical = FtvTheme.spacings.aroundCompMd
                )
            }
        }

        @get:Composable
        override val textStyle: TextStyle
            get() = FtvTheme.typography.labelLargeBold

        @get:Composable
        override val textHorizontalPadding: Dp
            get() = FtvTheme.spacings.betweenCompSm

        @get:Composable
        override val iconHeight: Dp
            get() = FtvTheme.sizing.iconHeightXl

        @get:Composable
        override val iconWidth: Dp
            get() = FtvTheme.sizing.iconWidthXl
    }

    /**
     * The only size that changes text and icons as well as padding. It uses labelMediumBold and Lg
     * icon tokens, and its padding tokens are the smallest of the four sizes.
     */
    data object Small : ButtonLabelSize() {

        @Composable
        override fun calculatePadding(isLeading: Boolean, isTrailing: Boolean) = when {
            isLeading && isTrailing -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompMd,
                    vertical = FtvTheme.spacings.aroundComp2xs
                )
            }

            else -> {
                PaddingValues(
                    horizontal = FtvTheme.spacings.aroundCompLg,
                    vertical = FtvTheme.spacings.aroundCompSm
                )
            }
        }

        @get:Composable
        override val textStyle: TextStyle
            get() = FtvTheme.typography.labelMediumBold

        @get:Composable
        override val textHorizontalPadding: Dp
            get() = FtvTheme.spacings.betweenCompSm

        @get:Composable
        override val iconHeight: Dp
            get() = FtvTheme.sizing.iconHeightLg

        @get:Composable
        override val iconWidth: Dp
            get() = FtvTheme.sizing.iconWidthLg
    }

}
