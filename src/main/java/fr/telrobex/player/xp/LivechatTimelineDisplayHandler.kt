/*
 * Exposes the player's onDisplayLivechatTimeline as a no-argument function value.
 */
package fr.telrobex.player.xp

internal class LivechatTimelineDisplayHandler(private val player: XpFtvPlayerImpl): () -> Unit {
    override fun invoke() {
        player.onDisplayLivechatTimeline()
    }
}
