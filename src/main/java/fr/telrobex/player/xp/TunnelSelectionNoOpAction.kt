/*
 * Empty no-argument callback passed when selecting a tunnel item.
 */
package fr.telrobex.player.xp

internal object TunnelSelectionNoOpAction : Function0<Unit> {
    override fun invoke() {
        // Do nothing.
    }
}
