/*
 * Defines the four corner radii of a card as a closed set of shapes, each taking its radii from
 * FtvTheme.borders. The data objects read the theme once, when first initialized.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card

import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

sealed class CardShape(
    val topStart: Dp,
    val topEnd: Dp,
    val bottomStart: Dp,
    val bottomEnd: Dp,
) {
    /**
     * All four corners use radiusXl.
     */
    data object Default : CardShape(
        topStart = FtvTheme.borders.radiusXl,
        topEnd = FtvTheme.borders.radiusXl,
        bottomEnd = FtvTheme.borders.radiusXl,
        bottomStart = FtvTheme.borders.radiusXl
    )

    /**
     * Same as Default except the top-end corner, whose radius can be passed in and defaults to
     * radius7xl.
     */
    data class TopRight(
        val topEndRadius: Dp = FtvTheme.borders.radius7xl,
    ) : CardShape(
        topStart = FtvTheme.borders.radiusXl,
        topEnd = topEndRadius,
        bottomEnd = FtvTheme.borders.radiusXl,
        bottomStart = FtvTheme.borders.radiusXl
    )

    /**
     * Fixed counterpart with the larger radius7xl on the bottom-end corner instead.
     */
    data object BottomRight : CardShape(
        topStart = FtvTheme.borders.radiusXl,
        topEnd = FtvTheme.borders.radiusXl,
        bottomEnd = FtvTheme.borders.radius7xl,
        bottomStart = FtvTheme.borders.radiusXl
    )

    /**
     * Every corner uses radiusRound.
     */
    data object Rounded : CardShape(
        topStart = FtvTheme.borders.radiusRound,
        topEnd = FtvTheme.borders.radiusRound,
        bottomEnd = FtvTheme.borders.radiusRound,
        bottomStart = FtvTheme.borders.radiusRound
    )
}
