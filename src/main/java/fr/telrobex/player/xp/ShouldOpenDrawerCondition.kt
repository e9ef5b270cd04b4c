/*
 * Combines four UI states into a single yes-or-no answer for opening the drawer.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import fr.telrobex.player.ui.display.DisplayMode

private class ShouldOpenDrawerCondition(
    private val isInPipModeDelegate: State<Boolean?>,
    private val displayModeDelegate: State<DisplayMode?>,
    private val canDisplayOptionsDelegate: State<Boolean?>,
    private val isMenuItemSelectedDelegate: MutableState<Boolean>
) : Function0<Boolean> {

    /**
     * True only when PiP is explicitly false, the mode is Fullscreen, options are explicitly true
     * and a menu item is selected; any null gives false.
     */
    override fun invoke(): Boolean = isInPipModeDelegate.value == false
            && displayModeDelegate.value == DisplayMode.Fullscreen
            && canDisplayOptionsDelegate.value == true
            && isMenuItemSelectedDelegate.value
}
