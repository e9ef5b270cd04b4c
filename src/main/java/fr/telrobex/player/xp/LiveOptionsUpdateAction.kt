/*
 * Tells the player that live options changed, passing whether zapette data exists and a tab count.
 */
package fr.telrobex.player.xp

import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData

internal class LiveOptionsUpdateAction(
    private val player: XpFtvPlayerImpl,
    private val zapetteUiData: ZapetteUiData?,
) : Function1<Boolean, Unit> {
    override fun invoke(next: Boolean) {
        val hasZapette = zapetteUiData != null
        // Number of zapette tabs holding items
        val zapetteState = when {
            // A filled second tab alone gives 0, not 1, because it counts only alongside a
            // non-empty first tab; null data gives 0.
            !zapetteUiData?.firstTabItems.isNullOrEmpty() && !zapetteUiData?.secondTabItems.isNullOrEmpty() -> 2
            !zapetteUiData?.firstTabItems.isNullOrEmpty() -> 1
            else -> 0
        }
        player.onLiveOptionsUpdated(hasZapette, zapetteState, next)
    }
}
