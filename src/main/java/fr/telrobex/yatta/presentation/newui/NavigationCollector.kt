/*
 * Collects navigation items from a flow and hands each one to the router. Before each navigation
 * it logs the back stack as it stands.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.navigation.NavHostController
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.Router
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class NavigationCollector(
    private val navController: NavHostController,
    private val router: Router
) : FlowCollector<NavigatorItem> {

    override suspend fun emit(value: NavigatorItem) = navigateAndLog(value)

    private suspend fun navigateAndLog(item: NavigatorItem) {
        // The route list is captured before router.navigate runs, so the log shows the stack the
        // item was navigated from.
        val backStack = navController.currentBackStack.value.map { it.destination.route }
        Timber.d("Nav to $item backstack: $backStack")
        router.navigate(item)
    }
}
