/*
 * Defines three corner presets for the card, each a sealed subclass passing four corner radii
 * taken from FtvTheme borders. From those radii the base class builds an inner border shape and an
 * outer border shape. Each corner of the outer shape is widened by betweenBorderWidth, so an
 * outline drawn that far outside the inner one keeps the same spacing around the curves. The three
 * border widths are the same for every preset.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.mea

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class CardMeaShape(
    private val topStartRadius: Dp,
    private val topEndRadius: Dp,
    private val bottomStartRadius: Dp,
    private val bottomEndRadius: Dp,
) {
    data object Round : CardMeaShape(
        topStartRadius = FtvTheme.borders.radiusRound,
        topEndRadius = FtvTheme.borders.radiusRound,
        bottomStartRadius = FtvTheme.borders.radiusRound,
        bottomEndRadius = FtvTheme.borders.radiusRound,
    )

    data object Square : CardMeaShape(
        topStartRadius = FtvTheme.borders.radiusMd,
        topEndRadius = FtvTheme.borders.radiusMd,
        bottomStartRadius = FtvTheme.borders.radiusMd,
        bottomEndRadius = FtvTheme.borders.radiusMd,
    )

    /**
     * Same as Square except for the bottom-end corner, which takes radius8xl.
     */
    data object HalfSquare : CardMeaShape(
        topStartRadius = FtvTheme.borders.radiusMd,
        topEndRadius = FtvTheme.borders.radiusMd,
        bottomStartRadius = FtvTheme.borders.radiusMd,
        bottomEndRadius = FtvTheme.borders.radius8xl,
    )

    val innerBorderWidth: Dp = FtvTheme.borders.widthLg

    val outerBorderWidth: Dp = FtvTheme.borders.width3xs

    val betweenBorderWidth: Dp = FtvTheme.borders.widthXs

    val innerBorderShape: Shape = RoundedCornerShape(
        topStart = topStartRadius,
        topEnd = topEndRadius,
        bottomEnd = bottomEndRadius,
        bottomStart = bottomStartRadius,
    )

    /**
     * Each corner adds betweenBorderWidth to the inner radius. This only works while
     * betweenBorderWidth is declared above this property, because class-body properties are
     * initialized in order.
     */
    val outerBorderShape: Shape = RoundedCornerShape(
        topStart = topStartRadius + betweenBorderWidth,
        topEnd = topEndRadius + betweenBorderWidth,
        bottomEnd = bottomEndRadius + betweenBorderWidth,
        bottomStart = bottomStartRadius + betweenBorderWidth,
    )
}
