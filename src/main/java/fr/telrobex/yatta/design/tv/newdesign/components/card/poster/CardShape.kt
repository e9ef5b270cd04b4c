/*
 * Defines the geometry of the two card shapes. Corner radius and border widths come from the theme
 * borders, and the maximum size in dp is passed through tvDs. Both shapes share the same focused
 * outer border colour.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class CardShape(
    val radius: Dp,
    val innerBorderWidth: Dp,
    val outerBorderWidth: Dp,
    val maxWidth: Dp,
    val maxHeight: Dp,
) {
    data object Rounded : CardShape(
        radius = FtvTheme.borders.radiusMd,
        innerBorderWidth = FtvTheme.borders.width3xs,
        outerBorderWidth = FtvTheme.borders.width3xs,
        maxWidth = 338.dp.tvDs,
        maxHeight = 528.dp.tvDs,
    )

    /**
     * Oval uses the round radius and the wider widthXs inner border, with the same outer width as
     * Rounded. Before tvDs it is 8 dp wider (346 vs 338) and 72 dp shorter (456 vs 528).
     */
    data object Oval : CardShape(
        radius = FtvTheme.borders.radiusRound,
        innerBorderWidth = FtvTheme.borders.widthXs,
        outerBorderWidth = FtvTheme.borders.width3xs,
        maxWidth = 346.dp.tvDs,
        maxHeight = 456.dp.tvDs,
    )

    /**
     * Declared in the base class body rather than as a constructor argument, so every shape reads
     * the same theme colour.
     */
    val outerBorderColorFocus: Color =
        FtvTheme.colors.outerBorderInteractionStrongerFocus
}
