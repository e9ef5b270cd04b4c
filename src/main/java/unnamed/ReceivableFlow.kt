/*
 * Reads elements of type E as a snapshot, a subscription, the next element or an iterator, and
 * cancels with an optional cause; @UnsafeVariance lets covariant E appear in these positions.
 */
package unnamed

import java.util.concurrent.CancellationException

interface ReceivableFlow<out E : Any> {
    val value: Any?
    suspend fun receiveSnapshot(): ReceiveResult<@UnsafeVariance E>
    fun openSubscription(): ChannelsGateway<ReceiveResult<@UnsafeVariance E>>
    suspend fun receiveNext(): @UnsafeVariance E
    fun iterator(): ReceiveIterator<@UnsafeVariance E>
    fun cancel(cause: CancellationException?)
}
