/*
 * Exposes the player's onInteractWithLivechatTimeline as a no-argument function value.
 */
package fr.telrobex.player.xp

internal class LivechatTimelineInteractionHandler(private val player: XpFtvPlayerImpl): () -> Unit {
    override fun invoke() {
        player.onInteractWithLivechatTimeline()
    }
}
