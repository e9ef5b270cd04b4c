/*
 * Marks the menu as selected and records the pick, so MenuItemClosedHandler skips reporting a
 * recommendation close on the next close.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState

internal class MenuItemSelectedHandler(private val isMenuItemSelected: MutableState<Boolean>, private val playerHasSelectedMenuItem: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        isMenuItemSelected.value = true
        playerHasSelectedMenuItem.value = true
    }
}
