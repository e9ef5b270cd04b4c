/*
 * Defines the corner shapes a MEA card can take as a sealed set of four singletons. Each holds a
 * RoundedCornerShape built from FtvTheme border radii.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Because the class is sealed, a when expression over it can cover all four objects without an
 * else branch.
 */
sealed class CardMeaShape {
    /**
     * Each object computes this once, when the object is first initialized. The radii read from
     * FtvTheme.borders at that moment are kept from then on.
     */
    abstract val shape: Shape

    /**
     * All four corners use radius3xl.
     */
    data object Normal : CardMeaShape() {
        override val shape: Shape =
            RoundedCornerShape(
                topStart = FtvTheme.borders.radius3xl,
                topEnd = FtvTheme.borders.radius3xl,
                bottomStart = FtvTheme.borders.radius3xl,
                bottomEnd = FtvTheme.borders.radius3xl,
            )
    }

    /**
     * All four corners use radiusRound.
     */
    data object Rounded : CardMeaShape() {
        override val shape: Shape =
            RoundedCornerShape(
                topStart = FtvTheme.borders.radiusRound,
                topEnd = FtvTheme.borders.radiusRound,
                bottomStart = FtvTheme.borders.radiusRound,
                bottomEnd = FtvTheme.borders.radiusRound,
            )
    }

    /**
     * Same as Normal, except that the bottom end corner uses radius7xl.
     */
    data object BottomEnd : CardMeaShape() {
        override val shape: Shape =
            RoundedCornerShape(
                topStart = FtvTheme.borders.radius3xl,
                topEnd = FtvTheme.borders.radius3xl,
                bottomStart = FtvTheme.borders.radius3xl,
                bottomEnd = FtvTheme.borders.radius7xl,
            )
    }

    /**
     * Same as Normal, except that the top end corner uses radius7xl.
     */
    data object TopEnd : CardMeaShape() {
        override val shape: Shape =
            RoundedCornerShape(
                topStart = FtvTheme.borders.radius3xl,
                topEnd = FtvTheme.borders.radius7xl,
                bottomStart = FtvTheme.borders.radius3xl,
                bottomEnd = FtvTheme.borders.radius3xl,
            )
    }
}
