/*
 * Reports the displayed recommendation items to the player only when the data and its item list
 * are present and hold at least one item. Null or empty input does nothing.
 */
package fr.telrobex.player.xp

import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData

internal class RecommendationDisplayHandler(private val recommendationUiData: RecommendationUiData?, private val player: XpFtvPlayerImpl): () -> Unit  {
    override fun invoke() {
        recommendationUiData?.items?.let { items ->
            if (items.isNotEmpty()) {
                player.onRecommendationDisplayed(items)
            }
        }

    }
}
