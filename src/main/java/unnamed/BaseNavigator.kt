/*
 * Turns navigation requests into a flow: goTo launches a coroutine on its own scope that sends the
 * action into a rendezvous channel, and navigationFlow hands each action to whichever collector
 * receives it.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
public abstract class BaseNavigator(
    defaultDispatcher: CoroutineDispatcher
) {

    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    /**
     * With no buffer, send suspends until a collector takes the action, which is why goTo sends
     * from a launched coroutine instead of the caller.
     */
    protected val navigationChannel: Channel<NavigationAction> = Channel()
    public val navigationFlow: Flow<NavigationAction> = navigationChannel.receiveAsFlow()

    public open fun goTo(item: NavigationAction) {
        scope.launch {
            navigationChannel.send(item)
        }
    }

    public fun goBack() {
        goTo(NavigationAction.NavigateUp)
    }
}
