/*
 * The menu is either visible or hidden; hidden carries its exit-animation duration.
 */
package fr.telrobex.player.xp.options

internal sealed class OptionsMenuState {
    data object VISIBLE : OptionsMenuState()
    data class HIDDEN(val exitAnimationDuration: Long) : OptionsMenuState()
}
