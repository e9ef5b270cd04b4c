/*
 * Holds a season's name and numeric id, plus styling values from FtvTheme for a select trigger and
 * its items. Only the constructor fields count toward equality and copy. The color, border width
 * and radius members are getters, so each read builds a new value from the theme in effect at that
 * moment.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import java.util.UUID

data class SeasonUiState(
    val name: String,
    val id: Int,
    val uid: UUID = UUID.randomUUID()
) {
    val triggerColorState: ViewState<Color>
        get() = ViewState(
            FtvTheme.colors.fgNeutralStrongestEnabled,
            FtvTheme.colors.fgNeutralStrongestPress,
            null
        )

    val itemColorState: ViewState<Color>
        get() = ViewState(
            FtvTheme.colors.fgNeutralWeakEnabled,
            FtvTheme.colors.fgNeutralWeakActivated,
            null
        )

    val outerBorderWith: Dp
        get() = FtvTheme.borders.width4xs

    val innerBorderWith: Dp
        get() = FtvTheme.borders.width4xs

    val outerColorState: ViewState<Color>
        get() = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress,
            null
        )

    val innerColorState: ViewState<Color>
        get() = ViewState(
            FtvTheme.colors.innerBorderNeutralStrongerPress,
            FtvTheme.colors.innerBorderNeutralStrongerPress,
            null
        )

    val innerBorderRadius: Dp
        get() = FtvTheme.borders.radiusMd

    val outerBorderRadius: Dp
        get() = FtvTheme.borders.radiusLg
}
