/*
 * Sealed set of tunnel tracking actions; only CLICK is public, and the others are internal to the
 * module.
 */
package fr.telrobex.player.tracking.tracker

sealed class TunnelAction {
    internal data object ENABLED : TunnelAction()
    internal data object SCROLL : TunnelAction()
    data object CLICK : TunnelAction()
    internal class AUTO_PLAY_CLICK(val enabled: Boolean) : TunnelAction()
    internal data object EXPANDED : TunnelAction()
}
