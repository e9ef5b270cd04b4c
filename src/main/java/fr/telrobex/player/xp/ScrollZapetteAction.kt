/*
 * Forwards a tab name and scroll flag unchanged to the player's onScrollZapette handler.
 */
package fr.telrobex.player.xp

internal class ScrollZapetteAction(
    private val player: XpFtvPlayerImpl,
) : Function2<String, Boolean, Unit> {
    override fun invoke(tab: String, scroll: Boolean) {
        player.onScrollZapette(tab, scroll)
    }
}
