/*
 * Holds the colour set that ToggleButton passes to SwitchDefaults.colors. By default a checked
 * switch has a white thumb on a green track and icon, and an unchecked switch has grey thumb, icon
 * and border on white.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.toggleDisabledGrey
import fr.telrobex.yatta.design.toggleEnabledGreen

data class ToggleStateColors(
    val checkedThumbColor: Color = Color.White,
    val checkedIconColor: Color = toggleEnabledGreen,
    val checkedTrackColor: Color = toggleEnabledGreen,

    val uncheckedThumbColor: Color = toggleDisabledGrey,
    val uncheckedTrackColor: Color = Color.White,
    val uncheckedIconColor: Color = toggleDisabledGrey,
    val uncheckedBorderColor: Color = toggleDisabledGrey,
)
