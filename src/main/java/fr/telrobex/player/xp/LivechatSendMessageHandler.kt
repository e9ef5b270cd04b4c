/*
 * Exposes the player's onSendLivechatMessage as a no-argument function value.
 */
package fr.telrobex.player.xp

internal class LivechatSendMessageHandler(private val player: XpFtvPlayerImpl): () -> Unit {
    override fun invoke() {
        player.onSendLivechatMessage()
    }
}
