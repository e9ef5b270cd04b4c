/*
 * Holds the colors for the toggle switch. By default the track is green when checked, and the
 * thumb and border are grey when unchecked. A theme focus color replaces either border while the
 * switch has focus.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.switch_

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.toggleDisabledGrey
import fr.telrobex.yatta.design.toggleEnabledGreen

/**
 * The checked border has no field of its own: when the switch is not focused, ToggleButton draws
 * it with checkedTrackColor, so it blends into the track.
 */
data class ToggleStateColors(
    val checkedThumbColor: Color = Color.White,
    val checkedIconColor: Color = toggleEnabledGreen,
    val checkedTrackColor: Color = toggleEnabledGreen,
    val uncheckedThumbColor: Color = toggleDisabledGrey,
    val uncheckedTrackColor: Color = Color.White,
    val uncheckedIconColor: Color = toggleDisabledGrey,
    val uncheckedBorderColor: Color = toggleDisabledGrey,
    val focusableBorderColor: Color = FtvTheme.colors.outerBorderInteractionStrongerFocus,
)
