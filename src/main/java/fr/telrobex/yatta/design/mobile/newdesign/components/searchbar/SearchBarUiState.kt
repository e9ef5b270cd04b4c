/*
 * Holds the search bar's query and the screen name used for accessibility, and derives its colour
 * sets for each interaction state. Each colour property builds a new ViewState at every access by
 * reading FtvTheme.colors, so colours follow the current theme rather than being stored.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.searchbar

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

class SearchBarUiState(
    val query: String = "",
    val fromScreenForAccessibility: String = "",
) {
    
    /**
     * Default and active share one colour, so only the disabled state changes the background, to
     * transparent.
     */
    val backgroundColorState: ViewState<Color>
        get() = ViewState(
            default = FtvTheme.colors.bgNeutralWeakEnabled,
            active = FtvTheme.colors.bgNeutralWeakEnabled,
            disabled = Color.Transparent
        )
    
    val iconColorState: ViewState<Color>
        get() = ViewState(
            default = FtvTheme.colors.fgNeutralStrongestEnabled,
            active = FtvTheme.colors.fgNeutralStrongestEnabled,
            disabled = Color.Transparent,
        )
    
    /**
     * A border shows only in the active state; default and disabled both stay transparent.
     */
    val outerBorderColorState: ViewState<Color>
        get() = ViewState(
            default = Color.Transparent,
            active = FtvTheme.colors.outerBorderInteractionStrongerFocus,
            disabled = Color.Transparent,
        )
}
