/*
 * Gives the item list background, text and border colours, each a ViewState pairing two theme
 * colours, the second being a focus colour.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.itemlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

class ItemListType {
    val background: ViewState<Color>
        /**
         * This getter is Composable because it reads FtvTheme.colors, and it builds a new
         * ViewState on every read.
         */
        @Composable get() = ViewState(
            FtvTheme.colors.bgNeutralWeakEnabled,
            FtvTheme.colors.bgNeutralWeakFocus,
        )

    val textColor: ViewState<Color>
        @Composable get() = ViewState(
            FtvTheme.colors.fgNeutralStrongestStatic,
            FtvTheme.colors.fgNeutralStrongestFocus,
        )

    /**
     * The first slot is transparent, so only the second state shows a visible border.
     */
    val border: ViewState<Color>
        @Composable get() = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerFocus,
        )
}
