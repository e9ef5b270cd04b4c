/*
 * Handles closing the menu by clearing the selection flag. A recommendation close is reported to
 * the player with true only when the cue-point flag is true and no item was picked since the last
 * close. A null cue-point flag counts as false.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class MenuItemClosedHandler(private val player: XpFtvPlayerImpl, private val isMenuItemSelected: MutableState<Boolean>, private val recommendationCanDisplayViaCuePoint: State<Boolean?>, private val playerHasSelectedMenuItem: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        isMenuItemSelected.value = false
        // Closing a cue-point recommendation without a menu pick counts as a dismissal
        if (recommendationCanDisplayViaCuePoint.value == true){
            if (!playerHasSelectedMenuItem.value) {
                player.onRecommendationClose(true)
            }
        }
        // Resetting here makes the next open start as "not picked"; MenuItemSelectedHandler sets
        // it back to true.
        playerHasSelectedMenuItem.value = false
    }
}
