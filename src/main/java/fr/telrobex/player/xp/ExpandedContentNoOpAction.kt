/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package fr.telrobex.player.xp

internal object ExpandedContentNoOpAction : Function0<Unit> {
    override fun invoke() {
        // Do nothing.
    }
}
