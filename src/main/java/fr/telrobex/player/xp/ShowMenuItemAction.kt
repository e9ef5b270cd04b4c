/*
 * Marks the menu item selected by setting the shared state to true.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState

internal class ShowMenuItemAction(
    private val menuItemSelected: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        menuItemSelected.value = true
    }
}
