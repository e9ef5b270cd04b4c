/*
 * Callback that clears the menu-item selection state by setting it to false.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState

internal class HideMenuItemAction(
    private val menuItemSelected: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        menuItemSelected.value = false
    }
}
