/*
 * No-argument callback that forwards to the player's onDisplayHighlight handler.
 */
package fr.telrobex.player.xp

internal class DisplayHighlightAction(
    private val player: XpFtvPlayerImpl,
) : Function0<Unit> {
    override fun invoke() {
        player.onDisplayHighlight()
    }
}
