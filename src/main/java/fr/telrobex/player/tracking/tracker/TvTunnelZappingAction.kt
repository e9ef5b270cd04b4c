/*
 * TV tunnel zapping tracking actions; only CLICK carries data, an optional row title and program
 * transition.
 */
package fr.telrobex.player.tracking.tracker

sealed class TvTunnelZappingAction {
    internal data object SHOW : TvTunnelZappingAction()
    internal data object SCROLL : TvTunnelZappingAction()
    class CLICK(
        val rowTitle: String? = null,
        val programTransition: String? = null,
    ) : TvTunnelZappingAction()
}
