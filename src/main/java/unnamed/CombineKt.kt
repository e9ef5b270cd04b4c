/*
 * Combines several flows by keeping the latest value from each. One collector coroutine per flow
 * pushes indexed values into a shared channel, and the last collector to finish closes it. The
 * receiving loop drains the channel in batches and calls transform once every flow has emitted at
 * least once. If there are no flows, it returns at once without emitting.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@Suppress("UNCHECKED_CAST")
suspend fun <R, T> combineInternal(
    collector: FlowCollector<R>,
    flows: Array<out Flow<T>>,
    arrayFactory: () -> Array<T?>?,
    transform: suspend FlowCollector<R>.(Array<T>) -> Any?
) {
    coroutineScope {
        val size = flows.size
        if (size == 0) return@coroutineScope
        val latestValues = arrayOfNulls<Any>(size)
        // UNINITIALIZED marks slots whose flow has not emitted yet; the check below compares
        // against it by identity.
        latestValues.fill(UNINITIALIZED)
        val resultChannel = Channel<IndexedValue<T>>(size)
        val nonClosed = AtomicInteger(size)
        for (i in 0 until size) {
            launch {
                try {
                    flows[i].collect { value ->
                        resultChannel.send(IndexedValue(i, value))
                        yield()
                    }
                } finally {
                    // This runs in finally, so a collector that fails also counts toward closing;
                    // the channel closes only after all size collectors have ended.
                    if (nonClosed.decrementAndGet() == 0) {
                        resultChannel.close()
                    }
                }
            }
        }

        var remainingAbsentValues = size
        // Received plus counter mark which indexes appeared in the current batch, so batches need
        // no clearing; the Byte counter wraps after 256 batches.
        val received = ByteArray(size) { 0 }
        var counter: Byte = 0
        while (true) {
            counter++
            var element = resultChannel.receiveCatching().getOrNull() ?: break // Channel is closed
            do {
                val index = element.index
                val previous = latestValues[index]
                latestValues[index] = element.value
                if (previous === UNINITIALIZED) {
                    remainingAbsentValues--
                }

                // A second value for the same index ends the batch after being stored. For
                // example, with (0,3) and then (0,4) queued, slot 0 ends as 4, transform runs
                // once, and later elements stay queued.
                if (received[index] == counter) break
                received[index] = counter
                element = resultChannel.tryReceive().getOrNull() ?: break
            } while (true)
            if (remainingAbsentValues != 0) {
                continue
            }

            val results = arrayFactory()
            // A null factory passes the shared latestValues array itself, which the next batch
            // overwrites; a non-null factory gets its own copy.
            if (results == null) {
                collector.transform(latestValues as Array<T>)
            } else {
                latestValues.copyInto(results as Array<Any?>)
                collector.transform(results as Array<T>)
            }
        }
    }
}
