/*
 * Sends an element from non-suspending code. A successful trySend returns at once; otherwise the
 * current thread blocks in runBlocking until send finishes.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.runBlocking

@OptIn(InternalCoroutinesApi::class)
fun <E> SendChannel<E>.trySendBlocking(element: E): ChannelResult<Unit> =
    trySend(element)
        .onSuccess { return ChannelResult.success(Unit) }
        .let {
            runBlocking {
                try {
                    send(element)
                    ChannelResult.success(Unit)
                } catch (e: Throwable) {
                    // Any throwable from send, including a closed channel, comes back as a closed
                    // result rather than being thrown.
                    ChannelResult.closed(e)
                }
            }
        }
