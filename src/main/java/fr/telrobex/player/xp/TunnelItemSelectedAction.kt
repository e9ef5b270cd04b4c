/*
 * Passes a selected tunnel item's session to onSelectTunnelItem with the tunnel view origin.
 */
package fr.telrobex.player.xp

import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem

internal class TunnelItemSelectedAction(
    private val player: XpFtvPlayerImpl,
) : Function1<TunnelItem, Unit> {
    override fun invoke(tunnelItem: TunnelItem) {
        // The last argument is the shared no-op callback.
        player.onSelectTunnelItem(
            tunnelItem.playerSession,
            PlayOrigin.TUNNEL_VIEW,
            TunnelSelectionNoOpAction,
        )
    }
}
