/*
 * Menu visibility states; hiding carries an exit animation duration, default 200.
 */
package fr.telrobex.player.xp.liveoptions

sealed class LiveOptionsMenuState {
    data class HIDDEN(val exitAnimationDuration: Long = 200) : LiveOptionsMenuState()

    data object VISIBLE : LiveOptionsMenuState()
}
