/*
 * Passes a highlight chosen in the UI unchanged to the player's onSelectHighlight.
 */
package fr.telrobex.player.xp

import fr.telrobex.player.webservice.model.highlights.Highlight

internal class HighlightSelectedHandler(private val player: XpFtvPlayerImpl): (Highlight) -> Unit {
    override fun invoke(highlight: Highlight) {
        player.onSelectHighlight(highlight)
    }
}
