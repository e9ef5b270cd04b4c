/*
 * Exposes the player's onDisplayLivechat as a no-argument function value.
 */
package fr.telrobex.player.xp

internal class LivechatDisplayHandler(private val player: XpFtvPlayerImpl): () -> Unit {
    override fun invoke() {
        player.onDisplayLivechat()
    }
}
