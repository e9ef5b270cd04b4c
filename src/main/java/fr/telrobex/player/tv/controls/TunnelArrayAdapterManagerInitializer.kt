/*
 * Supplies a fresh TvTunnelAdapterManager on each call, as a parameterless factory function.
 */
package fr.telrobex.player.tv.controls

import fr.telrobex.player.tv.rows.TvTunnelAdapterManager

internal object TunnelArrayAdapterManagerInitializer : () -> TvTunnelAdapterManager {
    override fun invoke(): TvTunnelAdapterManager = TvTunnelAdapterManager()
}
