/*
 * Models four progress bar styles as a sealed hierarchy of Default and Live families, each in
 * HalfSquare and Round variants. All four share the theme's neutral background. The family fixes
 * the progression and indicator colors, and the variant fixes the corner radius.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class ProgressBarType(
    val backgroundColor: Color = FtvTheme.colors.bgNeutralStrongerStatic,
    val progressionColor: Color,
    open val indicatorColor: Color?,
    open val borderRadius: Dp?,
) {
    /**
     * Default passes a null indicator color, so only Live types carry one.
     */
    sealed class Default(
        override val borderRadius: Dp?
    ) : ProgressBarType(progressionColor = defaultProgressionColor, indicatorColor = null, borderRadius = borderRadius) {
        /**
         * HalfSquare variants pass a null radius, while Round variants take the theme's round
         * radius.
         */
        data object HalfSquare : Default(borderRadius = null)
        data object Round : Default(borderRadius = FtvTheme.borders.radiusRound)
    }

    sealed class Live(
        override val borderRadius: Dp?
    ) : ProgressBarType(progressionColor = liveProgressionColor, indicatorColor = liveIndicatorColor, borderRadius = borderRadius) {
        data object HalfSquare : Live(borderRadius = null)
        data object Round : Live(borderRadius = FtvTheme.borders.radiusRound)
    }
}
