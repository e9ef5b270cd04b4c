/*
 * Clears the menu selection flag first, then forwards the clicked recommendation to the player's
 * onRecommendationClick.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState
import fr.telrobex.player.core.init.Recommendation

internal class RecommendationClickHandler(private val player: XpFtvPlayerImpl, private val isMenuItemSelected: MutableState<Boolean>):(Recommendation) -> Unit {
    override fun invoke(recommendation: Recommendation) {
        isMenuItemSelected.value = false
        player.onRecommendationClick(recommendation)
    }
}
