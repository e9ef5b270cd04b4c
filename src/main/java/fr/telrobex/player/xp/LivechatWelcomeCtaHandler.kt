/*
 * Exposes the player's onClickOnCtaLivechatWelcome as a no-argument function value.
 */
package fr.telrobex.player.xp

internal class LivechatWelcomeCtaHandler(private val player: XpFtvPlayerImpl): () -> Unit {
    override fun invoke() {
        player.onClickOnCtaLivechatWelcome()
    }
}
