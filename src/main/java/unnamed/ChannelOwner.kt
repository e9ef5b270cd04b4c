/*
 * A coroutine scope that also exposes a ByteChannel.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

interface ChannelOwner : CoroutineScope {
    val channel: ByteChannel
}
