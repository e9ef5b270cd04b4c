/*
 * Notifies the player through onTunnelDisplayed when invoked.
 */
package fr.telrobex.player.xp

internal class TunnelDisplayedAction(
    private val player: XpFtvPlayerImpl,
) : Function0<Unit> {
    override fun invoke() {
        player.onTunnelDisplayed()
    }
}
