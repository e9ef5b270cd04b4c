/*
 * Forwards the tab and only the selected item's player session to the player's
 * onZapetteItemSelected handler.
 */
package fr.telrobex.player.xp

import fr.telrobex.player.xp.options.live.zapette.ZapetteItem

internal class ZapetteItemSelectedAction(
    private val player: XpFtvPlayerImpl,
) : Function2<String, ZapetteItem, Unit> {
    override fun invoke(tab: String, item: ZapetteItem) {
        player.onZapetteItemSelected(tab, item.playerSession)
    }
}
