/*
 * Each collect call wraps the collector in a SafeCollector for the caller's coroutine context,
 * hands it to collectImpl, then releases it.
 */
package unnamed

import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T : Any?> internal constructor() : Flow<T> {
    public final override suspend fun collect(collector: FlowCollector<T>): Unit {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectImpl(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun collectImpl(collector: FlowCollector<T>)
}
