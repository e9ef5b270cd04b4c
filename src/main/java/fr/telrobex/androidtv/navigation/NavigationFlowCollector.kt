/*
 * Flow collector that routes each navigator item either to the player activity or to the router.
 * LaunchedNavigationEffect hands it to the navigation flow, and every emitted item passes through
 * handleNavigatorItem.
 */
package fr.telrobex.androidtv.navigation

import android.app.Activity
import fr.telrobex.androidtv.player.presentation.PlayerActivity
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.Router
import kotlinx.coroutines.flow.FlowCollector

class NavigationFlowCollector(
    private val activity: Activity,
    private val router: Router
) : FlowCollector<NavigatorItem> {
    /**
     * Emission only delegates, so handleNavigatorItem can also be called directly with the same
     * result.
     */
    override suspend fun emit(value: NavigatorItem) {
        handleNavigatorItem(value)
    }

    suspend fun handleNavigatorItem(item: NavigatorItem) {
        // Player screens open a dedicated activity instead of going through the router
        if (item is NavigatorItem.ItemSafeType && item.screen is TVNavigationScreen.Player) {
            // Only ItemSafeType items can reach this branch; every other item kind always goes to
            // the router.
            PlayerActivity.start(
                context = activity,
                screen = item.screen
            )
        } else {
            router.navigate(item)
        }
    }
}
