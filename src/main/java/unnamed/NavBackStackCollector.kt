/*
 * Logs each navigation event together with the routes on the back stack before it is applied, then
 * passes the event to the router.
 */
package unnamed

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

class NavBackStackCollector(
    private val controller: NavHostController,
    private val router: Router,
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        controller.currentBackStack.value.map { it.destination.route }.let {
            Logger2.instance.log("Nav to $value, backstack: $it")
        }
        router.navigate(value)
    }
}
