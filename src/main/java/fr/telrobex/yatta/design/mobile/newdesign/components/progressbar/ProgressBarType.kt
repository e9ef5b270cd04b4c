/*
 * Defines the colors for the two progress bar styles, taken from FtvTheme. Both styles share the
 * default background. Default has no indicator color, while Live adds one.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.progressbar

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Each subtype is a single object, so every theme color here is read once, the first time that
 * object is used.
 */
sealed class ProgressBarType(
    val backgroundColor: Color = FtvTheme.colors.bgNeutralStrongerStatic
) {
    abstract val progressionColor: Color
    /**
     * Null means no indicator color is set, and only Live overrides it.
     */
    open val indicatorColor: Color? = null

    data object Default : ProgressBarType() {
        override val progressionColor: Color = FtvTheme.colors.bgAccentNeutralStrongestStatic
    }

    data object Live : ProgressBarType() {
        override val progressionColor: Color = FtvTheme.colors.bgLiveStrongerStatic
        override val indicatorColor: Color = FtvTheme.colors.bgAccentNeutralStrongestStatic
    }
}
