/*
 * Relays a configuration change to the player's onConfigurationChanged.
 */
package fr.telrobex.player.xp

internal fun configurationChangedEffect(player: XpFtvPlayerImpl) {
    player.onConfigurationChanged()
}
