/*
 * Turns navigation requests into a flow: each goTo launches a coroutine that sends its item into a
 * channel that collectors of current read.
 */
package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseNavigator(
    defaultDispatcher: CoroutineDispatcher,
) {
    protected val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)
    /**
     * With RENDEZVOUS, each send suspends until a collector takes the item, so goTo sends from a
     * launched coroutine and never blocks its caller.
     */
    protected val currentNavigation = Channel<NavigatorItem>(Channel.RENDEZVOUS)
    /**
     * A flow made by receiveAsFlow shares one channel, so when there are several collectors, each
     * item goes to only one of them.
     */
    val current = currentNavigation.receiveAsFlow()

    open fun goTo(item: NavigatorItem) {
        scope.launch {
            currentNavigation.send(item)
        }
    }

    fun navigateUp() {
        goTo(NavigatorItem.NavigateUp)
    }

    fun popBackStack(properties: NavigatorItem.PopBackStack.Properties? = null) {
        goTo(NavigatorItem.PopBackStack(properties))
    }
}
