/*
 * Forwards the tab and both flags unchanged, in order, to the player's onDisplayZapette handler.
 */
package fr.telrobex.player.xp

internal class DisplayZapetteAction(
    private val player: XpFtvPlayerImpl,
) : Function3<String, Boolean, Boolean, Unit> {
    override fun invoke(tab: String, isZapetteClick: Boolean, optionsAutoFocus: Boolean) {
        player.onDisplayZapette(tab, isZapetteClick, optionsAutoFocus)
    }
}
