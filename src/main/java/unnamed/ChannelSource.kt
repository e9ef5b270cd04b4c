/*
 * Combines a receivable flow with a coroutine scope and exposes the channel it receives from.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public interface ChannelSource<E> : ReceivableFlow<E>, CoroutineScope {
    public val channel: ReceiveChannel<E>
}
