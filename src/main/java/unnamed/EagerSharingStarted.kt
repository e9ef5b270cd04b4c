/*
 * A SharingStarted strategy whose command flow emits START once and ignores subscriptionCount, so
 * sharing begins immediately and is never told to stop.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

private class EagerSharingStarted : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)
    override fun toString(): String = "SharingStarted.Eagerly"
}
