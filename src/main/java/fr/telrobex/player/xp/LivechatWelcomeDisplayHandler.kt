/*
 * Exposes the player's onDisplayLivechatWelcome as a no-argument function value.
 */
package fr.telrobex.player.xp

internal class LivechatWelcomeDisplayHandler(private val player: XpFtvPlayerImpl): () -> Unit {
    override fun invoke() {
        player.onDisplayLivechatWelcome()
    }
}
