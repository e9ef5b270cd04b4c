/*
 * Builds a producer coroutine backed by a Channel and returns the coroutine itself as the Channel2
 * seen by consumers.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class)
fun <E> CoroutineScope.produce(context: CoroutineContext = EmptyCoroutineContext, capacity: Int = 0, start: CoroutineStart = CoroutineStart.DEFAULT, onCompletion: ((Throwable?) -> Unit)? = null, block: suspend ChannelSource<E>.() -> Unit): Channel2<E> {
	val newContext = newCoroutineContext(context)
	val channel = Channel<E>(capacity)
	// A lazy start uses ChannelProducerCoroutine, which is given the block; every other start mode
	// uses ChannelCoroutine.
	val coroutine = if (start.isLazy) ChannelProducerCoroutine(newContext, channel, block) else ChannelCoroutine(newContext, channel, true)
	// The handler is registered before start, so it cannot miss completion.
	if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
	coroutine.start(start, coroutine, block)
	return coroutine
}
