/*
 * Works out which replay option sections are usable and passes both flags to the player's
 * onReplayOptionsUpdated.
 */
package fr.telrobex.player.xp

import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

internal class ReplayOptionsUpdateHandler(private val player: XpFtvPlayerImpl, private val recommendationUiData: RecommendationUiData?, private val tunnelUiData: TunnelUiData?): () -> Unit {
    override fun invoke() {
        // The comparison with true turns a null data object or a null item list into false.
        val recoEnabled = recommendationUiData?.items?.isNotEmpty() == true
        // The tunnel flag needs non-null data, isUiEnabled set and a non-empty list; for example,
        // an enabled UI with null items gives false.
        val tunnelEnabled = tunnelUiData != null && tunnelUiData.isUiEnabled && tunnelUiData.items?.isNotEmpty() == true
        player.onReplayOptionsUpdated(recoEnabled, tunnelEnabled)
    }
}
